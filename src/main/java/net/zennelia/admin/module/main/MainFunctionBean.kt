/*
 * Pairs a Function with the layout resource of its tab, and equality compares both fields.
 */
package net.zennelia.admin.module.main

data class MainFunctionBean(
        val function: Function,
        val tabLayoutId: Int
)
