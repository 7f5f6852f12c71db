/*
 * Parses a JSON list of CountryAreaBean for the GMBaseArray and offers lookups of a country name
 * by key or by area code over all(), returning an empty string when nothing matches.
 */
package com.solriro.common.gmbase.bean

import com.google.gson.reflect.TypeToken
import com.solriro.zennelia.common.utils.JsonUtils
import net.selderix.mcxd.gmbase.bean.GMBaseArray

class CountryArray : GMBaseArray<CountryAreaBean>("country_array") {
    override fun translateData(jsonObj: String?): List<CountryAreaBean> {
        // A null Gson result, as for the JSON text "null", falls back to an empty list.
        return if (jsonObj.isNullOrEmpty()) arrayListOf() else JsonUtils.getGson().fromJson<List<CountryAreaBean>>(jsonObj, object : TypeToken<List<CountryAreaBean>>() {}.type) ?: arrayListOf()
    }

    fun queryCountryNameByKey(key: String): String {
        // Scans linearly; with duplicate keys, the first match wins.
        return all().firstOrNull { it.key == key }?.name ?: ""
    }

    fun queryCountryNameByAreaCode(areaCode: String): String {
        return all().firstOrNull { it.area_code == areaCode }?.name ?: ""
    }
}
