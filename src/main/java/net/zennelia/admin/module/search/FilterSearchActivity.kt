/*
 * Lets the user pick one filter option from a section of a shared filter menu, narrowing the
 * choices by typed text. The menu state arrives as a sticky event. afterOnCreate then removes the
 * head entry of that section's list and shows the remaining options. The removed entry has to be
 * put back before the screen goes away. Back, item click and a destroy caused by a configuration
 * change each re-insert it at index 0. A click also records the choice and posts a refresh event
 * with the same menu object.
 */
package net.zennelia.admin.module.search

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import com.pellavo.lib.ui.widget.IconTextView

import io.reactivex.android.schedulers.AndroidSchedulers

import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter
import net.zennelia.admin.base.callback.OnRxViewCallback
import net.zennelia.admin.module.main.BaseMenuAdapter
import net.zennelia.admin.util.Tuple2
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.util.rxUtil.RxViewUtils
import net.zennelia.admin.util.rxUtil.functions.RxFunction
import net.zennelia.admin.widget.LineDivider
import net.zennelia.admin.widget.refreshLayout.RefreshContainer
import net.zennelia.lib.core.bean.FilterBean

class FilterSearchActivity : BaseActivity() {


    @BindView(R.id.et_search)
    lateinit var etSearch: EditText

    @BindView(R.id.refresh_container)
    lateinit var mRefreshContainer: RefreshContainer

    @BindView(R.id.list)
    lateinit var list: RecyclerView


    /**
     * Assigned only in onReceiveStickyEvent. Its mSections value under mSectionsKey is a Tuple2
     * whose second element is the list that this screen mutates.
     */
    lateinit var filterSearchBean: BaseMenuAdapter.FilterSearchBean

    /**
     * Holds the entry removed in afterOnCreate. Each exit path adds it back at index 0, so the
     * shared list ends up in its starting order.
     */
    lateinit var searchBean: FilterBean

    /**
     * Backing list handed to the adapter. Each query refills it from originData before filtering,
     * so deleting characters widens the results again.
     */
    val data: MutableList<FilterBean> = mutableListOf()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        afterOnCreate(savedInstanceState)
    }

    @OnClick(R.id.iv_back)
    fun onBackClick() {
        // Goes through onBackPressed so the back icon also restores the search entry.
        onBackPressed()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // put the search entry back at the head of the shared section list
        val originData =
                (filterSearchBean.mSections[filterSearchBean.mSectionsKey] as Tuple2<FilterBean, List<FilterBean>>)._2 as MutableList<FilterBean>
        originData.add(0, searchBean)
        finish()
    }


    /**
     * Only a configuration-change destroy restores here. Back and item click already re-insert
     * before finishing, and isChangingConfigurations is false then, so the entry is not added
     * twice. The isInitialized check covers a destroy before afterOnCreate assigned it.
     */
    override fun onDestroy() {
        // a recreated screen takes the search entry out again, so return it first
        if (isChangingConfigurations && ::searchBean.isInitialized) {
            val originData =
                    (filterSearchBean.mSections[filterSearchBean.mSectionsKey] as Tuple2<FilterBean, List<FilterBean>>)._2 as MutableList<FilterBean>
            originData.add(0, searchBean)
        }
        super.onDestroy()
    }

    override fun onReceiveStickyEvent(code: Int, baseEvent: BaseEventSticky<*>) {
        super.onReceiveStickyEvent(code, baseEvent)
        // Only EVENT_FILTER_SEARCH is handled; other codes reach super only.
        when (code) {
            Event.EVENT_FILTER_SEARCH -> {
                filterSearchBean = baseEvent.data as BaseMenuAdapter.FilterSearchBean
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun afterOnCreate(savedInstanceState: Bundle?) {
        super.afterOnCreate(savedInstanceState)
        // Must run before filterSearchBean is read below. Otherwise the lateinit is unset and the
        // read throws.
        receiveEvent()
        // Refresh and load-more are both off, so the container only wraps the list.
        mRefreshContainer.setEnableRefresh(false)
        mRefreshContainer.setEnableLoadMore(false)
        mRefreshContainer.setTargetView(list)

        // The cast does not copy, so removeAt below changes the menu's own list. An empty list
        // makes removeAt(0) throw.
        val originData =
                (filterSearchBean.mSections[filterSearchBean.mSectionsKey] as Tuple2<FilterBean, List<FilterBean>>)._2 as MutableList<FilterBean>

        // the first entry is the search entry itself, the rest are the filter options
        searchBean = originData.removeAt(0)
        // Starts with every option, so the full list shows before anything is typed.
        data.addAll(originData)
        list.addItemDecoration(LineDivider(this, 1))
        val adapter = SearchAdapter(this, data, filterSearchBean, searchBean)
        list.adapter = adapter

        // Debounced text is trimmed and handled on the main thread, where the adapter is notified.
        RxViewUtils.textAfterChangedByDebounce(etSearch)
                .map(object : RxFunction<TextViewAfterTextChangeEvent, String>() {
                    override fun call(t: TextViewAfterTextChangeEvent): String {
                        return t.editable().toString().trim()
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : OnRxViewCallback<String>() {
                    override fun onResponse(response: String) {
                        // Example: options Apple, Banana and Grape with the query "ap" keep only
                        // Grape, because contains is case-sensitive. An empty query keeps all
                        // three.
                        data.clear()
                        data.addAll(originData)
                        if (response.isNotEmpty()) {
                            val mutableIterator = data.iterator()
                            while (mutableIterator.hasNext()) {
                                val next = mutableIterator.next()
                                if (!next.name.contains(response)) {
                                    // Removing through the iterator avoids the
                                    // ConcurrentModificationException that removing during a
                                    // for-each loop would raise.
                                    mutableIterator.remove()
                                }
                            }
                        }
                        adapter.notifyDataSetChanged()
                    }
                })
    }

    /**
     * Shares the activity's data list. It keeps filterSearchBean and searchBean only so that a
     * click can restore the menu and report the choice.
     */
    class SearchAdapter(
        mContext: Context,
        data: List<FilterBean>,
        val filterSearchBean: BaseMenuAdapter.FilterSearchBean,
        val searchBean: FilterBean
    ) :
            MRecyclerBaseAdapter<FilterBean, SearchAdapter.ViewHolder>(mContext, data) {
        override fun getHolder(convertView: View): ViewHolder {
            return ViewHolder(convertView)
        }

        override fun getLayoutId(): Int {
            return R.layout.item_simple_list_2
        }

        override fun getItemView(holder: ViewHolder, item: FilterBean, position: Int) {
            holder.mTextView.text = item.name
            // Hides the toggle icon of the shared row layout; these rows show only a name.
            holder.mToggle.visibility = View.GONE
        }

        override fun onItemClick(holder: ViewHolder, item: FilterBean, pos: Int) {
            super.onItemClick(holder, item, pos)
            // The order is: restore the head entry, record the selection, post the refresh event,
            // then finish. Finishing here skips onBackPressed, so this is the only re-insert on
            // this path.
            val originData =
                    (filterSearchBean.mSections[filterSearchBean.mSectionsKey] as Tuple2<FilterBean, List<FilterBean>>)._2 as MutableList<FilterBean>
            originData.add(0, searchBean)
            filterSearchBean.selectedFilterBean = item
            RxBus.getDefault().post(BaseEvent(Event.EVENT_FILTER_SEARCH_REFRESH, filterSearchBean))
            // The finish call is skipped if the adapter was built with a non-Activity context.
            if (mContext is Activity) {
                (mContext as Activity).finish()
            }
        }

        class ViewHolder(itemView: View) : BaseRViewHolder(itemView) {
            @BindView(R.id.text)
            lateinit var mTextView: TextView

            @BindView(android.R.id.toggle)
            lateinit var mToggle: IconTextView
        }
    }
}
