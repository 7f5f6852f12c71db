/*
 * Keys LocalSettingBean entries by string and starts with an empty map.
 */
package net.zennelia.lib.core.bean

data class LocalSettingResponse(val list: MutableMap<String, LocalSettingBean> = mutableMapOf()) : Response()
