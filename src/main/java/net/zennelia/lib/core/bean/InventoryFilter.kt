package net.zennelia.lib.core.bean

/**
 * The inventory document filter switches, each "1" or "0".
 */
data class InventoryFilter(
    var inventory_sku: String? = null,
    var un_inventory_sku: String? = null,
    var inventory_profit: String? = null,
    var inventory_losses: String? = null,
    var inventory_confirm: String? = null,
    var origin_num_equal_0: String? = null,
    var origin_num_over_0: String? = null,
    var origin_num_less_0: String? = null,
    var inventory_num_equal_0: String? = null,
    var inventory_num_over_0: String? = null,
    var inventory_num_less_0: String? = null
)
