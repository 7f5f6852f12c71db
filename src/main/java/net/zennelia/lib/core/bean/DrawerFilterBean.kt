/*
 * Describes one filter group in a drawer as an expandable tree node whose child nodes are its
 * options. Integer flags hold its state: selectType picks single (1), special multi (2), multi
 * (3), search-text (4) or time (5) mode, while hasSearch, allSelected and memoryFilter use 1 and
 * 0. A single-select group gets a search row from addSearchBean only if hasSearch is already 1, so
 * initSearch must run first. A search-text group instead gets a DrawerSearchTextBean at index 0
 * from addDrawerSearchTextBean.
 */
package net.zennelia.lib.core.bean

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import java.io.Serializable

data class DrawerFilterBean(
    /**
     * 名称
     */
    var selectName: String = "",
    /**
     * 多语言key
     */
    var selectLangKey: String = "",
    /**
     * key
     */
    var selectKey: String = "",
    /**
     * 图标地址
     */
    var iconUrl: String = "",
    /**
     * 分类排序字段
     */
    var selectSort: Int = 0,
    /**
     *选择类型 1-单选,2-特殊多选(全部跟不全部),3-多选,4-drawerSearchTextBean,5-时间
     */
    var selectType: Int = 1,
    /**
     * 是否有搜索框 1-有 0-没有
     */
    var hasSearch: Int = 0,
    /**
     * 是否全选 1-全选 0-未全选
     */
    var allSelected: Int = 0,
    /**
     * 下级(二级)网点是否记忆主级网点 1-关闭记忆 0-开启记忆
     */
    var memoryFilter: Int = 1,
    /**
     * 筛选选项
     */
    var options: MutableList<DrawerOptionBean> = mutableListOf()

) : BaseExpandNode(), Serializable {

    init {
        // Every new group starts collapsed.
        isExpanded = false
    }

    /**
     * 是否选择全部
     */
    var isSelectedAll: Boolean
        get() = allSelected == 1
        set(selected) {
            allSelected = if (selected) 1 else 0
        }

    /**
     * 根据选项的选中状态初始化是否全选(搜索框不计入)
     */
    fun initSelectedAll() {
        // Search rows are skipped, and the first unselected real option ends the check with false;
        // an empty list therefore yields true.
        options.forEach { op ->
            if (op !is DrawerSearchBean && !op.isSelected) {
                isSelectedAll = false
                return
            }
        }
        isSelectedAll = true
        // A search-text group is never reported as all selected, even when every entry is
        // selected.
        if (isSearchTextType) {
            isSelectedAll = false
        }
    }

    /**
     * 多级筛选 是否记忆主数据
     */
    fun clearMemory(): Boolean {
        // The flag is inverted: memoryFilter 1 means memory is off, so this returns true for any
        // other value.
        return memoryFilter != 1
    }

    /**
     * 是否有筛选搜索框
     */
    fun hasSearchItem(): Boolean {
        return hasSearch == 1
    }

    /**
     * 初始化 是否有搜索框
     */
    fun initSearch() {
        // Example: 21 options set hasSearch to 1, while exactly 20 set it to 0.
        hasSearch = if (options.size > 20) 1 else 0
    }

    /**
     * 是否多选(特殊多选属于多选)
     */
    fun hasOptionMulti(): Boolean {
        // Special multi (2) counts as multi, alongside 3.
        return selectType == 3 || selectType == 2
    }

    /**
     * 是否是特殊多选
     */
    val isSpecialMulti: Boolean
        get() = selectType == 2

    /**
     * 单选是否没有选中项（折叠判断）
     */
    fun singleNoSelect(): Boolean {
        // For single select, this is true when no non-search option is selected; for other types,
        // it is true only for the time type.
        return if (isSingleSelected) {
            var noSelect = true
            options.forEach {
                if (it.isSelected && it !is DrawerSearchBean) {
                    noSelect = false
                    // return@forEach only moves on to the next item and does not stop the loop,
                    // but the result is the same.
                    return@forEach
                }
            }
            noSelect
        } else isTimeType
    }

    /**
     * 是否单选
     */
    val isSingleSelected: Boolean
        get() = selectType == 1

    /**
     * 是否为时间类型筛选
     */
    val isTimeType: Boolean
        get() = 5 == selectType

    /**
     * 是否为搜索筛选
     */
    val isSearchTextType: Boolean
        get() = 4 == selectType

    /**
     * 是否展示子项(选项少于200条)
     */
    fun showSubItem(): Boolean {
        // Groups with 200 or more options show no sub items and never receive a search row.
        return options.size < 200
    }

    /**
     * 选项作为子节点,无选项时返回 null
     */
    override val childNode: MutableList<BaseNode>?
        get() = if (options.isNotEmpty()) options as MutableList<BaseNode> else null

    /**
     * 添加搜索框
     */
    fun addSearchBean() {
        // Example: a multi-select group with 30 options gets a search row, a single-select one
        // only when hasSearch is 1, and search-text, time or 200-plus groups never do. Each call
        // inserts another row.
        if (!isSearchTextType && !isTimeType && showSubItem() && (!isSingleSelected || hasSearchItem())) {
            options.add(0, DrawerSearchBean(selectSort))
        }
    }

    /**
     * drawerSearchTextBean 搜索过滤列表
     */
    fun addDrawerSearchTextBean(optionBean: DrawerFilterSelectedBean?) {
        if (isSearchTextType) {
            val option: DrawerOptionBean = DrawerSearchTextBean(selectSort)
            // With a saved selection, its first string becomes both key and name; otherwise both
            // are empty. Either way the entry is marked selected.
            if (optionBean?.options?.isNotEmpty() == true) {
                option.selected = 1
                option.optionKey = optionBean.options[0]
                option.optionName = optionBean.options[0]
            } else {
                option.selected = 1
                option.optionKey = ""
                option.optionName = ""
            }
            options.add(0, option)
        }
    }
}
