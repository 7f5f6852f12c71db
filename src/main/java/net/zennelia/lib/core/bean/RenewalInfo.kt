/*
 * Holds two strings and keeps info as an untyped Gson JsonObject tree.
 */
package net.zennelia.lib.core.bean

import com.google.gson.JsonObject

data class RenewalInfo(
    val doc_status: String,
    val info: JsonObject,
    val pay_channel: String
)
