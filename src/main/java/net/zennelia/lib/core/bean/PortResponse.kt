/*
 * A Response carrying a FlowStaffBelongBean list, empty until something assigns it.
 */
package net.zennelia.lib.core.bean

class PortResponse : Response() {

    var list: List<FlowStaffBelongBean> = ArrayList()
}
