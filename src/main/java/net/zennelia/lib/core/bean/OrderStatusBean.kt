package net.zennelia.lib.core.bean

/**
 * An order state of the order filter (modified, price changed, remarked).
 */
class OrderStatusBean : FilterBean()
