/*
 * One tab entry: its name, symbol, checked state (on by default) and whether it may be toggled.
 */
package net.zennelia.admin.module.analysis.widget

class TabCheckItem(var name: String?, var symbol: Int, var isCheck: Boolean = true, val changeable: Boolean = false)
