/*
 * Pairs an id with a read flag; data class equality compares both.
 */
package net.zennelia.lib.core.bean.version

data class VersionReadTag(var id: String, var isRead: Boolean)
