/*
 * Immutable value holding a document id with its DocType and DocAction.
 */
package net.zennelia.admin.module.flutter.base

data class OrderDetail(
    val id: String,
    val type: DocType,
    val action: DocAction
    )
