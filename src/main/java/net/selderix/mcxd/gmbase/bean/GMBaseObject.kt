/*
 * Holds a string-keyed map of T tied to file_name, guarded by @Synchronized methods. setData
 * replaces the whole map from the "data" entry of the incoming map, then passes that entry as JSON
 * to translateData, which does nothing unless a subclass overrides it; setData calls no listener.
 * set, setBoolean and setValues change entries and, when DataCenterManager.mListener is set, pass
 * only the changed pairs with file_name to its saveData. get returns String values unchanged,
 * other values as JSON, and missing keys as an empty string.
 */
package net.selderix.mcxd.gmbase.bean

import com.solriro.zennelia.common.utils.JsonUtils
import net.selderix.mcxd.gmbase.DataCenterManager

abstract class GMBaseObject<T>(private var file_name: String) {

    companion object {
        const val ONE = "1"
        const val ZERO = "0"
    }

    private val source = mutableMapOf<String, Any>()

    private val data: MutableMap<String, T> = mutableMapOf()

    private var updatable = true

    @Synchronized
    operator fun get(key: String): String {
        return data[key]?.let {
            when (it) {
                is String -> {
                    it
                }
                else -> {
                    JsonUtils.toJson(it)
                }
            }
        } ?: ""
    }

    @Synchronized
    open fun getData(): MutableMap<String, T> {
        return mutableMapOf<String, T>().apply { putAll(data) }
    }

    @Synchronized
    operator fun set(key: String, value: T): Boolean {
        return if (updatable) { // false 表示写锁关闭
            data[key] = value
            val map = mutableMapOf<String, Any>()
            map[key] = value as Any
            DataCenterManager.mListener?.saveData(file_name, map)
            true
        } else {
            false
        }
    }

    fun setBoolean(key: String, value: Boolean){
        set(key, if(value) ONE as T else ZERO as T)
    }

    @Synchronized
    fun setData(newData: Map<String, Any>) {
        source.clear()
        source.putAll(newData)
        this.data.clear()
        // The "data" entry must be a map of T; if it is absent or of another type, this cast
        // throws.
        this.data.putAll(source["data"] as MutableMap<String, T>)
        translateData(JsonUtils.toJson(source["data"]))
    }

    @Synchronized
    fun setValues(map: Map<String, T>) {
        if (map.isEmpty()) {
            return
        }
        if (!updatable) {
            return
        }

        for (entry in map.entries) {
            data[entry.key] = entry.value
        }
        DataCenterManager.mListener?.saveData(file_name, map as MutableMap<String, Any>)
    }

    open fun translateData(json: String?) {

    }

}
