/*
 * Parses a Plugin's setting into a typed bean with Gson. It first strips one leading and one
 * trailing quote and every backslash, so that JSON arriving as an escaped quoted string parses as
 * an object.
 */
package net.zennelia.admin.core

import com.solriro.common.gmbase.bean.Plugin
import net.zennelia.admin.util.GsonUtils

/**
 * @param T 对应的插件setting
 * 注意：后台返回的字段名称和插件setting实体类里需要保持一致
 *
 * @return 插件setting
 *
 */
inline fun <reified T : Any> Plugin.getSettings(): T? {
    return setting?.let {
        var setting = it.toString()
        if (setting.startsWith("\"")) {
            setting = setting.substring(1)
        }
        if (setting.endsWith("\"")) {
            setting = setting.substring(0, setting.length - 1)
        }
        val filtered = setting.replace("\\", "")
        GsonUtils.getInstance().jsonToBean(filtered, T::class.java)
    }
}
