/*
 * Carries a receipt's ID and type together with a document ID.
 */
package net.zennelia.lib.core.bean

data class FunShareBean(
    val receiptsID: String,
    val receiptsType: String,
    val docID: String,
)
