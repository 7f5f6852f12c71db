/*
 * Gson maps a category lookup response onto these classes: a Response subclass holding a list of
 * Data entries. Each entry carries its ID, level, leaf flag and parent IDs as one string, plus its
 * children both as bare IDs and as id/name pairs.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Gson can use the no-arg constructor and missing
 * keys keep these defaults.
 */
data class Category1688Response(
    @SerializedName("data")
    val data: List<Data> = listOf(), // 分类数据列表

) : Response() {
    data class Data(
        @SerializedName("categoryID")
        val categoryID: Long = 0L, // 分类的唯一标识
        @SerializedName("name")
        val name: String = "", // 分类名称
        @SerializedName("level")
        val level: String = "", // 分类层级
        @SerializedName("isLeaf")
        val isLeaf: Boolean = false, // 是否是叶子节点
        @SerializedName("parentIDs")
        val parentIDs: String = "", // 父分类ID
        @SerializedName("childIDs")
        val childIDs: List<Long> = emptyList(), // 子分类ID列表
        @SerializedName("childCategorys")
        val childCategorys: List<ChildCategory> = emptyList(), // 子分类列表

    ) {
        /**
         * Only id and name, with no further nesting below it.
         */
        data class ChildCategory(
            @SerializedName("id")
            val id: Long = 0L, // 子分类的唯一标识
            @SerializedName("name")
            val name: String = "", // 子分类名称
        )
    }
}
