/*
 * Holds a name, id and description, each an empty string unless given.
 */
package net.zennelia.lib.core.bean

data class CatInfoBean(
    var name: String = "",
    var id: String = "",
    var desc: String = ""
)
