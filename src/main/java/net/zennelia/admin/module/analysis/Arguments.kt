/*
 * Holds the mutable filters for an analysis detail query (goods, shop, colour, SKU, time type,
 * action, and client, supplier or staff pairs); shopId defaults to 0 and shopName to the
 * Option_chose_allShop text.
 */
package net.zennelia.admin.module.analysis

import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager

data class Arguments(
    var titleString: String?,
    var goodsId: String?,
    var shopId: Long = 0,
    var colorName: String?,
    var timeType: Map<String, String>?,
    var skuId: String?,
    var action: String?,
    var client: Pair<String, String>?,
    var supplier: Pair<String, String>?,
    var staff: Pair<String, String>?,
    var shopName: String = ConstantKeyManager.getKeyText(R.string.Option_chose_allShop)
)
