/*
 * Gson maps a newer category response onto a Response subclass whose Data entries form a tree.
 * Each entry holds its children in the unannotated data field, which Gson matches by field name.
 * Parent IDs are a list of Long here, while categoryId is a String.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class Category1688V2Response(
    @SerializedName("data")
    val data: List<Data> = emptyList(), // 数据列表，包含多个子项分类信息

) : Response() {
    /**
     * isTopLevel treats an entry as top level when parentIds is empty or its first ID is 0, so [0,
     * 5] is top level and [12] is not.
     */
    data class Data(
        @SerializedName("fullName")
        val fullName: String = "", // 全名，分类的完整名称

        @SerializedName("name")
        val name: String = "", // 名称，分类的基本名称

        @SerializedName("categoryId")
        val categoryId: String = "0", // 分类 ID，唯一标识符

        @SerializedName("parentIds")
        val parentIds: List<Long> = emptyList(), // 父分类 ID 列表

        @SerializedName("childIds")
        val childIds: List<Long> = emptyList(), // 子分类 ID 列表

        @SerializedName("isLeaf")
        val isLeaf: Boolean = false, // 是否为叶子节点

        val data: List<Data> = emptyList(), // 子分类数据列表，递归结构

    ) {
        /**
         * 判断当前分类是否为顶层
         */
        fun isTopLevel(): Boolean = (parentIds.firstOrNull() ?: 0L) == 0L

        /**
         * 返回该分类的字符串表示，通常是其全名
         */
        override fun toString(): String {
            // Printing or showing a Data entry as text yields only its full name.
            return fullName
        }
    }
}
