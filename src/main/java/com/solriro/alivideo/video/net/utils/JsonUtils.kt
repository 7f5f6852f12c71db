package com.solriro.alivideo.video.net.utils

import com.google.gson.Gson

object JsonUtils {
    private val gson = Gson()

    /**
     * Field names, or their SerializedName, become the JSON keys.
     */
    fun toJson(any: Any): String {
        return gson.toJson(any)
    }
}
