/*
 * Parses a JSON list of string-keyed maps for the GMBaseArray and keeps the latest parsed list in
 * list, which stays empty until translateData first runs.
 */
package com.solriro.common.gmbase.bean

import com.google.gson.reflect.TypeToken
import com.solriro.zennelia.common.utils.JsonUtils
import net.selderix.mcxd.gmbase.bean.GMBaseArray

class DocSaleConfigArray : GMBaseArray<Map<String, Any>>("doc_sale_config_array") {

    var list: List<Map<String, Any>> = mutableListOf()

    override fun translateData(jsonObj: String?): List<Map<String, Any>> {
        // Empty input or a null Gson result replaces list with an empty one, clearing the earlier
        // data.
        val list = if (jsonObj.isNullOrEmpty()) arrayListOf() else JsonUtils.getGson().fromJson<List<Map<String, Any>>>(jsonObj, object : TypeToken<List<Map<String, Any>>>() {}.type) ?: arrayListOf<Map<String, Any>>()
        this.list = list
        return list
    }

}
