package net.zennelia.lib.core.bean

/**
 * An import date of the goods filter.
 */
class MaskDateBean : FilterBean()
