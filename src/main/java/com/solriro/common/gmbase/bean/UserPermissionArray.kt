/*
 * Parses a JSON list of Permission entries, indexes them by key, and offers typed readers for a
 * key's value as a switch, list, int or string. Every reader works on the map rebuilt by the
 * latest translateData call; missing keys mostly yield false, empty or zero.
 */
package com.solriro.common.gmbase.bean

import com.google.gson.reflect.TypeToken
import com.solriro.common.gmbase.objects.Permission
import com.solriro.zennelia.common.utils.JsonUtils
import net.selderix.mcxd.gmbase.bean.GMBaseArray

class UserPermissionArray : GMBaseArray<Permission>("user_permission_array") {

  val map = mutableMapOf<String, Permission>()

  override fun translateData(data: String?): MutableList<Permission> {
    val list = if (data.isNullOrEmpty() || data == "null") {
      mutableListOf()
    } else {
      JsonUtils.getGson().fromJson<MutableList<Permission>>(data,
          object : TypeToken<MutableList<Permission>>() {}.type)
    }
    map.clear()
    for (item in list) {
      map[item.key] = item
    }
    return list
  }

  /**
   * 有权限显示开关，否则就关闭
   */
  fun getSwitchByKey(key: String) = if (map[key] != null) "1" == map[key]?.value.toString() else false

  /**
   * A missing key or null value gives a new empty list; otherwise the value is cast unchecked to a
   * string list.
   */
  fun getMultiSelectByKey(key: String) = if (map[key] == null || map[key]!!.value == null) {
    mutableListOf()
  } else {
    map[key]!!.value as MutableList<String>
  }

  fun getSelectDefaultByKey(key: String) = map[key]?.defaultValue!!

  /**
   * The stored string is parsed, so "3" gives 3; a missing key or null value gives 0.
   */
  fun getSelectByKeyAsInt(key: String) = if (map[key] == null || map[key]!!.value == null) {
    0
  } else {
    (map[key]!!.value as String).toInt()
  }

  fun getSelectByKey(key: String) = if (map[key] == null || map[key]!!.value == null) {
    ""
  } else {
    map[key]!!.value as String
  }

  fun getValueByKey(key: String) = if (map[key] != null) map[key]!!.value as String else ""
}
