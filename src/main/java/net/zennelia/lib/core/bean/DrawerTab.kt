/*
 * Pairs a tab's display name with its biKey, both defaulting empty.
 */
package net.zennelia.lib.core.bean

data class DrawerTab(
        var biKey: String = "",
        var name: String = "",
)
