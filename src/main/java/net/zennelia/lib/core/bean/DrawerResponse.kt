/*
 * Wraps a map of DrawerBean entries, keyed by string, as a Response.
 */
package net.zennelia.lib.core.bean

class DrawerResponse(bean: Map<String, DrawerBean>) : Response() {
    var data: Map<String, DrawerBean> = LinkedHashMap()

    init {
        data = bean
    }
}
