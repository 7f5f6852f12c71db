/*
 * Parses a JSON plugin list and indexes it by plugins_id, so lookups and the enable check read the
 * map filled by the latest translateData call.
 */
package com.solriro.common.gmbase.bean

import com.google.gson.reflect.TypeToken
import com.solriro.zennelia.common.utils.JsonUtils
import net.selderix.mcxd.gmbase.bean.GMBaseArray

class PluginArray : GMBaseArray<Plugin>("plugin_array") {

  val map = mutableMapOf<Int, Plugin>()

  override fun translateData(data: String?): MutableList<Plugin> {
    val list = if (data.isNullOrEmpty()) {
      mutableListOf()
    } else {
      // A null Gson result, such as for the text "null", falls back to an empty list.
      JsonUtils.getGson().fromJson<MutableList<Plugin>>(data,
          object : TypeToken<MutableList<Plugin>>() {}.type) ?: mutableListOf()
    }
    map.clear()
    for (item in list) {
      map[item.plugins_id] = item
    }
    return list
  }

  fun getPluginById(id : Int) = map[id]

  fun isPluginEnable(id : Int):Boolean{
    val plugin = getPluginById(id)
    // Unknown ids count as disabled.
    return plugin != null && plugin.isEnable
  }
}
