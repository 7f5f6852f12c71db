/*
 * Holds a list of T rebuilt by each setData call, which turns the incoming map's "data" entry into
 * JSON through JsonUtils and lets the subclass's translateData parse it; all() hands out a fresh
 * copy.
 */
package net.selderix.mcxd.gmbase.bean

import com.solriro.zennelia.common.utils.JsonUtils

abstract class GMBaseArray<T>(var file_name: String) {

    private val source = mutableMapOf<String, Any>()

    private var data = listOf<T>()

    @Synchronized
    fun all(): List<T> {
        return mutableListOf<T>().apply {
            addAll(data)
        }
    }

    fun query(column_name: String, value: String) {
    }

    @Synchronized
    fun setData(newData: Map<String, Any>) {
        source.clear()
        source.putAll(newData)
        this.data = translateData(JsonUtils.toJson(source["data"]))
    }

    abstract fun translateData(json: String?): List<T>

}
