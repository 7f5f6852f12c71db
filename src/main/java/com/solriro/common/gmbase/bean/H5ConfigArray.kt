/*
 * Parses a JSON list of H5Config items and indexes them by code, so getH5UrlByCode sees only the
 * latest translateData result.
 */
package com.solriro.common.gmbase.bean

import com.google.gson.reflect.TypeToken
import com.solriro.common.gmbase.objects.H5Config
import com.solriro.zennelia.common.utils.JsonUtils
import net.selderix.mcxd.gmbase.bean.GMBaseArray

class H5ConfigArray : GMBaseArray<H5Config>("h5_config_array") {

  val map = mutableMapOf<String, H5Config>()

  override fun translateData(data: String?): MutableList<H5Config> {
    val list = if (data.isNullOrEmpty() || data == "null") {
      mutableListOf()
    } else {
      JsonUtils.getGson().fromJson<MutableList<H5Config>>(data,
          object : TypeToken<MutableList<H5Config>>() {}.type)
    }
    // Cleared so stale codes vanish; a repeated code keeps the last item.
    map.clear()
    for (item in list) {
      map[item.code] = item
    }
    return list
  }

  fun getH5UrlByCode(code: String): String {
    // Unknown codes give an empty string.
    return map[code]?.url ?: ""
  }
}
