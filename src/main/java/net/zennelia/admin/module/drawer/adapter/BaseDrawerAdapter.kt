/*
 * Drives a multi-level filter drawer list and keeps the user's filter selection stored under biKey
 * through DrawerDataHandle. It registers one node provider per row kind and maps each node class
 * to a view type. lastParams holds a snapshot of the stored selection, so isSame can tell whether
 * the selection has changed since then. saveLastParams and replaceLastParams write that snapshot
 * plus any non-empty pending texts from localSelectKeyTextOptionMap. getList refills a shared list
 * of top-level nodes that have children, and getFilterBean and the title builders read from it.
 * toSearch hands a bean to the search screen, and updateSearchResult puts the returned bean back
 * at its position.
 */
package net.zennelia.admin.module.drawer.adapter

import android.content.Context
import android.content.Intent

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode

import net.zennelia.admin.module.drawer.DrawerRootProvider
import net.zennelia.admin.module.drawer.DrawerSearchActivity
import net.zennelia.admin.module.drawer.DrawerSearchProvider
import net.zennelia.admin.module.drawer.DrawerSearchTextProvider
import net.zennelia.admin.module.drawer.DrawerSubItemProvider
import net.zennelia.admin.module.drawer.OnDrawerItemClickListener
import net.zennelia.admin.module.drawer.data.DrawerDataHandle
import net.zennelia.admin.util.Tuple2
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.lib.core.bean.DrawerFilterBean
import net.zennelia.lib.core.bean.DrawerFilterSelectedBean
import net.zennelia.lib.core.bean.DrawerOptionBean
import net.zennelia.lib.core.bean.DrawerSearchBean
import net.zennelia.lib.core.bean.DrawerSearchTextBean

class BaseDrawerAdapter(cont: Context, listOf: List<DrawerFilterBean>, key: String) : BaseNodeAdapter(listOf as MutableList<BaseNode>) {

    companion object {
        const val EXPAND_COLLAPSE_PAYLOAD = 110
    }
    /**
     * Storage key that every DrawerDataHandle call in this adapter uses for params and local text
     * options.
     */
    private var biKey:String=key
    internal var mContext: Context = cont

    private val drawerSubItemProvider = DrawerSubItemProvider()

    /**
     * Each provider renders the rows whose getItemType value matches its item type.
     * DrawerSubItemProvider is kept in a field so that setListener can reach it later.
     */
    init {

        addNodeProvider(DrawerRootProvider())

        addNodeProvider(drawerSubItemProvider)


        addNodeProvider(DrawerSearchProvider())

        addNodeProvider(DrawerSearchTextProvider())

    }

    /**
     * The bean and its position are posted as a sticky event before the activity starts. The
     * search screen therefore receives them even though it subscribes after this call.
     */
    fun toSearch(bean: DrawerFilterBean, i: Int) {
        RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_FILTER_SEARCH, Tuple2<DrawerFilterBean, Int>(bean, i)))
        val intent = Intent(mContext, DrawerSearchActivity::class.java)
        mContext.startActivity(intent)
    }



    /**
     * Filters map to 1, search rows to 2, options to 3 and search text to 4. Any other node class
     * yields -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when (data[position]) {
            is DrawerFilterBean -> {
                1
            }
            is DrawerSearchBean -> {
                2
            }
            is DrawerSearchTextBean->{
                4
            }
            is DrawerOptionBean -> {
                3
            }
            else -> {
                -1
            }
        }
    }

    /**
     * Only the top-level filters that have children are passed in for checking.
     */
    fun checkParams() {
        DrawerDataHandle.checkParams(biKey, getList())
    }

    /**
     * Filled from the stored params when the adapter is built. isSame compares against this
     * snapshot until a refresh or replace call changes it.
     */
    var lastParams: Map<String, DrawerFilterSelectedBean>? = getParams()

    /**
     * Re-reads the stored params into the snapshot, writes them back, then saves each pending
     * text. Empty texts are skipped: with {"name" -> "abc", "code" -> ""}, only "abc" is saved,
     * under "name".
     */
    fun saveLastParams() {
        refreshLastParams()
        DrawerDataHandle.saveParams(biKey, lastParams!!)
        for (e in localSelectKeyTextOptionMap.entries) {
            if (e.value.isNotEmpty()) {
                saveLocalTextOption(e.key, e.value)
            }
        }
    }

    fun getParams(): Map<String, DrawerFilterSelectedBean> {
        return DrawerDataHandle.getParams(biKey)
    }

    fun getRealParams(): Map<String, DrawerFilterSelectedBean> {
        return DrawerDataHandle.getParams(biKey, true)
    }

    fun getParamsStr(): Map<String, String> {
        return DrawerDataHandle.appendParamsStr(biKey)
    }

    /**
     * The raw text becomes a DrawerOptionBean whose only set field is optionKey.
     */
    fun saveLocalTextOption(selectKey: String, key: String) {
        val optionBean = DrawerOptionBean()
        optionBean.optionKey = key
        DrawerDataHandle.saveLocalTextOption(biKey, selectKey, optionBean)
    }

    /**
     * Pending free text, keyed by selectKey. It is not cleared after saving, so the same entries
     * are saved again on every saveLastParams or replaceLastParams call.
     */
    var localSelectKeyTextOptionMap: MutableMap<String, String> = mutableMapOf<String, String>()
    fun getLocalTextOptions(selectKey: String): List<String> = DrawerDataHandle.getLocalTextOptions(biKey, selectKey).map {
        it.optionKey
    }

    fun clearLocalTextOptions(selectKey: String) = DrawerDataHandle.clearLocalTextOption(biKey, selectKey)

    /**
     * lastParams starts non-null, so the first branch runs only after a caller has set it to null;
     * it then saves a fresh snapshot and reports a change.
     */
    fun isSame(): Boolean {
        if (lastParams == null) {
            saveLastParams()
            return false
        } else {
            return lastParams == getParams()
        }
    }

    fun refreshLastParams() {
        lastParams = getParams()
    }

    /**
     * Takes the caller's map as the snapshot and stores it as given, instead of re-reading stored
     * params. The same pending-text pass as saveLastParams follows.
     */
    fun replaceLastParams(filter: Map<String, DrawerFilterSelectedBean>) {
        lastParams = filter
        DrawerDataHandle.saveParams(biKey, lastParams!!)
        for (e in localSelectKeyTextOptionMap.entries) {
            if (e.value.isNotEmpty()) {
                saveLocalTextOption(e.key, e.value)
            }
        }
    }

    /**
     * Reused buffer: each getList call clears and refills it, so a list returned earlier changes
     * on the next call.
     */
    private val list = mutableListOf<DrawerFilterBean>()

    /**
     * Keeps only nodes with non-empty children. The cast assumes every such node is a
     * DrawerFilterBean and throws ClassCastException otherwise.
     */
    fun getList(): List<DrawerFilterBean> {
        list.clear()
        data.forEach {
            if (it.childNode?.isNotEmpty() == true) {
                list.add(it as DrawerFilterBean)
            }
        }
        return list
    }

    /**
     * A null or empty key returns null without scanning. getList is called to refill the buffer,
     * and the first filter with a matching selectKey is returned.
     */
    fun getFilterBean(selectKey: String?): DrawerFilterBean? {
        if (selectKey?.isEmpty() != false) {
            return null
        }
        getList()
        if (list.isEmpty()) return null

        list.forEach {
            if (it.selectKey == selectKey) {
                return it
            }
        }
        return null
    }

    fun setListener(listener: OnDrawerItemClickListener) {
        drawerSubItemProvider.setListener(listener)
    }

    fun getTitle(): String {
        return getTitleByParams(getParams())
    }

    /**
     * A subtitle comes only from the "shop_id" filter, and only when a stored param exists for it;
     * otherwise the result is empty.
     */
    fun getSubTitle(): String {
        val list = getList()
        if (list.isEmpty()) return ""
        val param = DrawerDataHandle.getParams(biKey)
        list.forEach {
            if (it.selectKey == "shop_id" && param[it.selectKey] != null) {
                return DrawerDataHandle.getSubTitle(mContext, it, true)
            }
        }
        return ""
    }

    /**
     * Parts are joined with "|". The "shop_id" filter is always included, whatever params hold;
     * other filters are included only when their entry has options selected. Example: shop
     * subtitle "A", brand selected "B", color unselected gives "A|B".
     */
    fun getTitleByParams(params: Map<String, DrawerFilterSelectedBean>): String {
        var title = ""
        val list = getList()
        if (list.isEmpty()) {
            return ""
        }
        list.forEach {
            val data: DrawerFilterSelectedBean? = params[it.selectKey]
            if (it.selectKey == "shop_id") {
                if (title.isNotEmpty()) {
                    title += ("|")
                }
                title += (DrawerDataHandle.getSubTitle(mContext, it, true))
            } else if (data != null && data.hasOptionsSelected()) {
                if (title.isNotEmpty()) {
                    title += ("|")
                }
                title += (DrawerDataHandle.getSubTitle(mContext, it, false))
            }
        }
        return title
    }

    /**
     * 从搜索返回后更新选项
     */
    fun updateSearchResult(tuple2: Tuple2<DrawerFilterBean, Int>) {
        // The bean is marked collapsed and the row at that position is collapsed before the bean
        // is swapped in. This removes the old children from the flat data list first.
        tuple2._1.isExpanded = false
        collapse(tuple2._2, false, true)
        data[tuple2._2] = tuple2._1
        saveParams()
        notifyItemChanged(tuple2._2 + 1)
    }

    /**
     * Stores the current filter beans themselves, whereas saveLastParams and replaceLastParams
     * store a params map.
     */
    fun saveParams() {
        DrawerDataHandle.saveParams(biKey, getList())
    }
}
