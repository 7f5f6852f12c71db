/*
 * String constants for media types and for category codes "1" and "2".
 */
package net.zennelia.admin.util

class ResultBean {

    companion object {
        val TYPE_IMAGE: String = "image"
        val TYPE_VIDEO: String = "video"
        val CATEGORY_PRIVATE: String = "1"
        val CATEGORY_PUBLIC: String = "2"
    }
}
