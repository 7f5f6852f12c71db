/*
 * Mutable pair of staff id and name, both kept as strings.
 */
package net.zennelia.lib.core.bean

data class StaffInfo(var id: String, var name: String)
