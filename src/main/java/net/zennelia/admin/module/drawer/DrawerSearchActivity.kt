/*
 * Shows one drawer filter's options as a searchable list that the user picks from, then sends the
 * edited filter back. A sticky EVENT_FILTER_SEARCH supplies the filter and its position. The
 * filter is cloned, and its leading DrawerSearchBean is held aside. Search text debounced from
 * etSearch filters a display copy of the options. Taps update the shared option beans. updateData
 * reinserts the held-out entry, posts EVENT_FILTER_SEARCH_REFRESH with the same position, and
 * finishes the screen.
 */
package net.zennelia.admin.module.drawer

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent

import io.reactivex.android.schedulers.AndroidSchedulers

import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter
import net.zennelia.admin.base.callback.OnRxViewCallback
import net.zennelia.admin.module.drawer.data.DrawerDataHandle
import net.zennelia.admin.util.CloneUtils
import net.zennelia.admin.util.Tuple2
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.util.rxUtil.RxViewUtils
import net.zennelia.admin.util.rxUtil.functions.RxFunction
import net.zennelia.admin.widget.LineDivider
import net.zennelia.admin.widget.refreshLayout.RefreshContainer
import net.zennelia.lib.core.bean.DrawerFilterBean
import net.zennelia.lib.core.bean.DrawerOptionBean
import net.zennelia.lib.core.bean.DrawerSearchBean

class DrawerSearchActivity : BaseActivity() {
    @BindView(R.id.refresh_container)
    lateinit var mRefreshContainer: RefreshContainer

    @BindView(R.id.list)
    lateinit var list: RecyclerView

    @BindView(R.id.et_search)
    lateinit var etSearch: EditText

    @BindView(R.id.tv_confirm)
    lateinit var tvConfirm: TextView
    /**
     * After initView this is the same list object as sourceBean.options, so selection changes land
     * directly in the cloned filter.
     */
    private var options: MutableList<DrawerOptionBean> = mutableListOf()
    /**
     * Backing list of the adapter; rebuilt in place from options whenever the search text changes.
     */
    private var cacheData: MutableList<DrawerOptionBean> = mutableListOf()
    private var searchText: String = ""
    private var adapter: DrawerSearchAdapter? = null
    private lateinit var sourceBean: DrawerFilterBean
    override fun getLayoutId() = R.layout.activity_drawer_search

    /**
     * Kept out of the list so it is never shown; updateData puts it back at index 0.
     */
    private var searchOption: DrawerOptionBean? = null

    @OnClick(R.id.back)
    fun onBackClick() {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView, which reads the lateinit sourceBean; if the sticky event has
        // not been handled by then, that access throws.
        receiveEvent()
        initView()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onReceiveStickyEvent(event: Int, baseEvent: BaseEventSticky<*>) {
        super.onReceiveStickyEvent(event, baseEvent)
        when (event) {
            Event.EVENT_FILTER_SEARCH -> {
                val tuple = baseEvent.data as Tuple2<DrawerFilterBean, Int>
                // work on a copy so the caller's filter stays untouched until confirmed
                sourceBean = CloneUtils.clone(tuple._1) as DrawerFilterBean
                // Only index 0 is checked, so a search entry at any other position stays in the
                // list.
                if (sourceBean.options[0] is DrawerSearchBean) {
                    searchOption = sourceBean.options.removeAt(0)
                }
                position = tuple._2
            }
        }
    }

    private fun initView() {
        options = sourceBean.options
        mRefreshContainer.setEnableRefresh(false)
        mRefreshContainer.setEnableLoadMore(false)
        mRefreshContainer.setTargetView(list)
        list.addItemDecoration(LineDivider(this, 1))
        initCacheData()
        // The adapter keeps the cacheData list itself, which is why initCacheData and the filter
        // below mutate it in place instead of replacing it.
        adapter = DrawerSearchAdapter(this, cacheData, sourceBean.isSingleSelected)
        list.adapter = adapter
        RxViewUtils.textAfterChangedByDebounce(etSearch)
                .map(object : RxFunction<TextViewAfterTextChangeEvent, String>() {
                    override fun call(t: TextViewAfterTextChangeEvent): String {
                        return t.editable().toString().trim()
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : OnRxViewCallback<String>() {
                    // Example: with options named "Apple" and "Banana", typing " an " trims to
                    // "an" and leaves only "Banana"; empty text keeps everything and restores the
                    // "all" row.
                    override fun onResponse(response: String) {
                        searchText = response
                        initCacheData()
                        if (response.isNotEmpty()) {
                            val iterator = cacheData.iterator()
                            while (iterator.hasNext()) {
                                val bean = iterator.next()
                                // The match is a case-insensitive substring test on the displayed
                                // option name.
                                if (DrawerDataHandle.getOptionName(mContext, bean).uppercase().contains(response.uppercase()).not()) {
                                    iterator.remove()
                                }
                            }
                        }
                        adapter?.notifyDataSetChanged()
                    }
                })
        adapter?.setListener(object : DrawerSearchAdapter.ItemClickListener {
            override fun onItemClick(item: DrawerOptionBean, position: Int, single: Boolean, byText: Boolean) {
                // Text taps send byText=true, and single mode hides the checkbox area, so these
                // taps select exactly one option and confirm at once.
                if (single || byText) {
                    options.forEach {
                        if (it == item) {
                            it.isSelected = true
                        } else {
                            it.isSelected = false
                        }
                    }
                    sourceBean.isSelectedAll = false
                    updateData()
                } else {
                    // The total row only exists when nothing is being searched, so cacheData here
                    // is that row plus every option.
                    if (item.isTotal) {
                        sourceBean.isSelectedAll = !sourceBean.isSelectedAll
                        cacheData.forEach {
                            it.isSelected = sourceBean.isSelectedAll
                        }
                    } else {
                        // cacheData holds the same bean references as options, so this toggle
                        // already reaches options; the loop also copies it to any other bean that
                        // compares equal.
                        item.isSelected = !item.isSelected
                        options.forEach {
                            if (it == item) {
                                it.isSelected = item.isSelected
                            }
                        }
                        updateTotalSelected()
                    }
                    adapter?.notifyDataSetChanged()
                }
            }
        })
        tvConfirm.visibility = if (sourceBean.isSingleSelected) {
            View.GONE
        } else
            View.VISIBLE
        tvConfirm.setOnClickListener {
            updateData()
        }

    }

    /**
     * Called from the confirm button or from a single or text pick. Reinserting searchOption
     * restores the original option order before the filter is posted back.
     */
    private fun updateData() {
        searchOption?.let {
            options.add(0, it)
        }
        sourceBean.options = this.options
        //更新
        RxBus.getDefault().post(BaseEvent(Event.EVENT_FILTER_SEARCH_REFRESH, Tuple2(sourceBean, position)))

        // Closes the screen only when mContext is an Activity.
        if (mContext is Activity) {
            (mContext as Activity).finish()
        }
    }

    /**
     * Keeps the displayed "all" row's checkbox in step with isSelectedAll; does nothing while
     * searching or in single mode.
     */
    private fun updateTotal() {
        if (hasTotalItem()) {
            cacheData[0].isSelected = sourceBean.isSelectedAll
        }
    }

    /**
     * isSelectedAll becomes true only if every option is selected. For three options with one
     * unchecked, it is false. An empty options list yields true.
     */
    private fun updateTotalSelected() {
        val iterator = options.iterator()
        while (iterator.hasNext()) {
            if (!iterator.next().isSelected) {
                sourceBean.isSelectedAll = false
                updateTotal()
                return
            }
        }
        sourceBean.isSelectedAll = true
        updateTotal()
    }

    /**
     * Index received with the sticky event; it is not used here except to be echoed back unchanged
     * in the refresh event.
     */
    private var position: Int = 0

    /**
     * An "all" row is shown only for multi-select lists with no active search text.
     */
    private fun hasTotalItem() = !sourceBean.isSingleSelected && TextUtils.isEmpty(searchText)

    /**
     * The synthetic total row takes its checked state from sourceBean.allSelected and is marked
     * with total = 1.
     */
    private fun initCacheData() {
        cacheData.clear()
        cacheData.addAll(options)
        if (hasTotalItem()) {
            // leading "all" entry for multi-select lists when not searching
            cacheData.add(0, DrawerOptionBean(DrawerDataHandle.getCategoryTitle(mContext, sourceBean), selected = sourceBean.allSelected, total = 1))
        }
    }

    /**
     * Binds DrawerOptionBean rows; row taps are routed to ItemClickListener rather than the base
     * adapter's item click.
     */
    class DrawerSearchAdapter(mContext: Context, data: MutableList<DrawerOptionBean>, private var single: Boolean) : MRecyclerBaseAdapter<DrawerOptionBean, DrawerSearchAdapter.ViewHolder>(mContext, data) {
        var mListener: ItemClickListener? = null

        interface ItemClickListener {
            fun onItemClick(item: DrawerOptionBean, position: Int, single: Boolean, byText: Boolean)
        }

        fun setListener(listener: ItemClickListener) {
            mListener = listener
        }

        override fun getHolder(convertView: View): ViewHolder {
            return ViewHolder(convertView)
        }

        override fun getLayoutId(): Int = R.layout.item_drawer_search

        /**
         * Listeners are reattached on every bind so they capture the current item and index.
         */
        override fun getItemView(holder: ViewHolder, item: DrawerOptionBean, i: Int) {
            holder.run {
                mTextView.text = DrawerDataHandle.getOptionName(this@DrawerSearchAdapter.mContext, item)
                multipleLayout.visibility = if (single) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                // Sets the checkbox's selected state, not its checked state, from the bean.
                cbMultiple.isSelected = item.isSelected
                mTextView.setOnClickListener {
                    // Tapping the text of the total row does nothing; only its checkbox area
                    // reacts.
                    if (!item.isTotal) {
                        mListener?.onItemClick(item, i, single, true)
                    }
                }
                multipleLayout.setOnClickListener {
                    mListener?.onItemClick(item, i, single, false)
                }
            }

        }

        override fun onItemClick(holder: ViewHolder, item: DrawerOptionBean, i: Int) {
            super.onItemClick(holder, item, i)

        }

        class ViewHolder(itemView: View) : BaseRViewHolder(itemView) {
            @BindView(R.id.cb_multiple)
            lateinit var cbMultiple: CheckBox

            @BindView(R.id.text)
            lateinit var mTextView: TextView

            @BindView(R.id.multiple_layout)
            lateinit var multipleLayout: LinearLayout
        }

        /**
         * Disables the base adapter's own item-click handling, leaving only the two listeners set
         * in getItemView.
         */
        override fun itemClickAble(): Boolean = false
    }

}
