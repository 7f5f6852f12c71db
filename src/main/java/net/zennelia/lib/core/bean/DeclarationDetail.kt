/*
 * Plain holder for three nullable lists, each defaulting to an empty list.
 */
package net.zennelia.lib.core.bean

class DeclarationDetail(
    val unowned_goods: List<GoodsBean>? = listOf(),
    val created_reserve_doc: List<Order>? = listOf(),
    val resource_doc: List<Order>? = listOf()
)
