/*
 * Gson fills name and address on this Response subclass, and absent keys leave them as empty
 * strings.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

class CheckVatResponse : Response() {
    @SerializedName("name")
    var name = ""

    @SerializedName("address")
    var address = ""
}
