/*
 * Setting keyed by code; option, when present, keeps its keys in insertion order.
 */
package net.zennelia.lib.core.bean

import java.util.LinkedHashMap

data class StaffSetting(var code: String, var option: LinkedHashMap<String, String>? = null, var setting: String)
