/*
 * FilterBean subclass that adds one nullable type field, null by default.
 */
package net.zennelia.lib.core.bean

data class CustomCatBean(var type: String? = null) : FilterBean() {
}
