/*
 * Gson-mapped record of a uuid plus a string map read from extra_info.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

class IMInfo {
    var uuid: String = ""
    @SerializedName(value = "extra_info")
    var extraInfo:MutableMap<String, String> = hashMapOf()
}
