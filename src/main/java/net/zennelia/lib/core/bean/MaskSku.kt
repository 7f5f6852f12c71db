/*
 * Plain class rather than a data class, so two instances compare equal only when they are the same
 * object.
 */
package net.zennelia.lib.core.bean

class MaskSku(
    var color: String,
    var size: String,
    var id: String,
    var skuCode: String
)
