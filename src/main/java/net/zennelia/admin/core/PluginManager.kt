/*
 * Reads the settings of particular enabled plugins from DataManager and turns them into values the
 * app can use directly. Both functions treat a missing or disabled plugin as "off", and both rely
 * on Plugin.getSettings to parse the plugin's JSON setting.
 */
package net.zennelia.admin.core

import net.zennelia.lib.core.bean.MutableStockPluginSetting

object PluginManager {

    fun isShowCoverDetail(): Boolean {
        var enable = false
        val plugin = DataManager.getInstance().getPlugin(196)
        if (plugin != null && plugin.isEnable) {
            val setting: Map<*, *>? = plugin.getSettings<Map<*, *>>()
            if (setting != null && setting.containsKey("salesorder")) {
                val mobile = (setting["salesorder"]) as Map<*, *>
                try {
                    if (1.0 == (mobile["show_share_cover_detail"].toString()).toDouble()) {
                        //团队同享封面状态显示明细;
                        enable = true
                    }
                } catch (e: Exception) {
                }
            }
        }
        return enable
    }

    /**
     * 盘点插件
     */
    @JvmStatic
    fun getMutableStockPluginSetting(): MutableStockPluginSetting? {
        val stockPlugin = DataManager.getInstance().getPlugin(211)
        if (stockPlugin == null || !stockPlugin.isEnable) {
            return null
        }
        var pluginSetting = stockPlugin.getSettings<MutableStockPluginSetting>()
        //使用后台返回的settings，如果为空，则使用默认值
        if (pluginSetting == null) {
            pluginSetting = MutableStockPluginSetting()
        }
        return pluginSetting
    }
}
