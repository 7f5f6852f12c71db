/*
 * Filter entry with a mutable selected flag, off by default.
 */
package net.zennelia.lib.core.bean

class OrderTagBean(
    var selected: Boolean = false
) : FilterBean()
