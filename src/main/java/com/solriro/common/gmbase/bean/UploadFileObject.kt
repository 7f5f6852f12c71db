/*
 * A string-valued GMBaseObject that reads an image format stored under p_format.
 */
package com.solriro.common.gmbase.bean

import net.selderix.mcxd.gmbase.bean.GMBaseObject

class UploadFileObject : GMBaseObject<String>("upload_file_object") {
    companion object {
        const val FORMAT = "p_format"
    }

    fun getImgFormat(): String {
        // An empty stored value falls back to "jpeg".
        return get(FORMAT).let { if (it.isEmpty()) "jpeg" else it }
    }
}
