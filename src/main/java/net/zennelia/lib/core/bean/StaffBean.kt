/*
 * Staff entry for filters; like ShopBean, id defaults to -1 and name to empty.
 */
package net.zennelia.lib.core.bean

class StaffBean(id: Long = -1L, name: String = "") : FilterBean(id, name)
