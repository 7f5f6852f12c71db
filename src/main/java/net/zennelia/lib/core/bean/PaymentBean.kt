/*
 * Wraps an id and name as a FilterBean, defaulting the id to -1.
 */
package net.zennelia.lib.core.bean

class PaymentBean(
        id: Long = -1L,
        name: String = ""
) : FilterBean(id, name) {

}
