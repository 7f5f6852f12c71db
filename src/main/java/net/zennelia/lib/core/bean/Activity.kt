/*
 * Maps an activity configuration JSON object onto Kotlin data classes through Gson field names.
 * The top level holds activity strings, a version number and an optional AdminConfig. AdminConfig
 * holds an image, a title and optional left and right buttons, each with a title, word and border
 * colours as R, G and B integers, an action and a URL. Every constructor parameter has a default,
 * so Kotlin also emits a no-argument constructor, and Gson keeps those defaults for keys missing
 * from the JSON.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/**
 * A key sent as an explicit JSON null is still written into its field, even where the Kotlin type
 * is declared non-null.
 */
data class Activity(
    @SerializedName("activity")
    val activity: String = "",
    @SerializedName("activity_remind")
    val activityRemind: String = "0",
    @SerializedName("activity_open")
    val activityOpen: String = "",
    @SerializedName("activity_url")
    val activityUrl: String = "",
    @SerializedName("activity_version")
    val activityVersion: Int = -1,
    @SerializedName("admin_config")
    val adminConfig: AdminConfig? = null
) {
    data class AdminConfig(
        @SerializedName("img")
        val img: String = "",
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("left_button")
        val leftButton: LeftButton? = null,
        @SerializedName("right_button")
        val rightButton: RightButton? = null
    ) {
        data class LeftButton(
            @SerializedName("title")
            val title: String = "",
            @SerializedName("word_color")
            val wordColor: WordColor? = null,
            @SerializedName("bd_color")
            val bdColor: BdColor? = null,
            @SerializedName("action")
            val action: String = "",
            @SerializedName("url")
            val url: String = ""
        ) {
            /**
             * The JSON uses uppercase keys R, G and B, and each channel falls back to 0 when its
             * key is absent.
             */
            data class WordColor(
                @SerializedName("R")
                val r: Int = 0,
                @SerializedName("G")
                val g: Int = 0,
                @SerializedName("B")
                val b: Int = 0
            )

            data class BdColor(
                @SerializedName("R")
                val r: Int = 0,
                @SerializedName("G")
                val g: Int = 0,
                @SerializedName("B")
                val b: Int = 0
            )
        }

        /**
         * Has the same shape as LeftButton, but its nested colour classes are separate types, so a
         * LeftButton colour cannot be passed where a RightButton colour is expected.
         */
        data class RightButton(
            @SerializedName("title")
            val title: String = "",
            @SerializedName("word_color")
            val wordColor: WordColor? = null,
            @SerializedName("bd_color")
            val bdColor: BdColor? = null,
            @SerializedName("action")
            val action: String = "",
            @SerializedName("url")
            val url: String = ""
        ) {
            data class WordColor(
                @SerializedName("R")
                val r: Int = 0,
                @SerializedName("G")
                val g: Int = 0,
                @SerializedName("B")
                val b: Int = 0
            )

            data class BdColor(
                @SerializedName("R")
                val r: Int = 0,
                @SerializedName("G")
                val g: Int = 0,
                @SerializedName("B")
                val b: Int = 0
            )
        }
    }
}
