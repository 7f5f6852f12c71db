/*
 * Immutable record of ids, ctime and number, with quantity and price kept as strings.
 */
package net.zennelia.lib.core.bean

class Declaration(
    val id: Long,
    val shop_id: Long,
    val quantity: String,
    val price: String,
    val staff_id: Long,
    val ctime: Long,
    val number: String
)
