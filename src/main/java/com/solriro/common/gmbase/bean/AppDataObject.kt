/*
 * Declares a GMBaseObject with String values under the name "app_data_object", plus constants
 * naming the keys for app-wide values such as language, server environment, device serial,
 * versions, system locale and font scale.
 */
package com.solriro.common.gmbase.bean

import net.selderix.mcxd.gmbase.bean.GMBaseObject

class AppDataObject : GMBaseObject<String>("app_data_object") {
    companion object {
        const val LANGUAGE_KEY = "language_key"
        const val MOBILE_INFO = "mobile_info"
        const val TABBAR_HEIGHT = "tabbar_height"
        const val SERVER_ENV = "server_env"
        const val DEVICE_SN = "device_sn"
        const val APP_PID = "app_pid"
        const val APP_VERSION = "app_version"
        const val SYSTEM_LANG = "system_lang"
        const val SYSTEM_REGION = "system_region"
        const val FONT_SCALE = "font_scale"
        const val SCENE = "scene"
        const val TROJAN_VERSION = "trojan_version"
    }


}
