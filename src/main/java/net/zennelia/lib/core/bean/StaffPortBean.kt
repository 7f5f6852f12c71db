/*
 * Staff filter entry whose defaults, -1 and an empty name, pass straight to FilterBean.
 */
package net.zennelia.lib.core.bean

class StaffPortBean(id: Long = -1, name: String = ""): FilterBean(id, name)
