/*
 * Groups a header string array with an action and a notice string as one mutable value.
 */
package net.zennelia.admin.module.analysis

data class BundleData(var headStr: Array<String>, var action: String, var notice: String)
