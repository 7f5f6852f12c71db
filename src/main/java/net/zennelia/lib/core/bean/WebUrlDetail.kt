/*
 * Describes one web entry; WebUrl reads url and id_type to build docDetailUrl.
 */
package net.zennelia.lib.core.bean

data class WebUrlDetail(
    val name: String,
    val url: String,
    val desc: String,
    val id_type: String,
)
