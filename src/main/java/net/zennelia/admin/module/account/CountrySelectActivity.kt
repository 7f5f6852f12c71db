/*
 * Shows every country from DataCenterManager in a list sorted by the first pinyin letter of its
 * name, with a SideBar letter index that jumps the list and follows it while the user scrolls. The
 * TYPE extra decides which RxBus event carries the chosen CountryAreaBean: EVENT_COUNTRY_AREA_CODE
 * for CountryNumber, EVENT_COUNTRY_CODE for anything else. The screen closes after a pick here, or
 * after a search result from CountrySearchActivity, which gets the same type and the country list
 * as a sticky event. sourceDateList is the adapter's backing list, so its indexes are list
 * positions.
 */
package net.zennelia.admin.module.account

import android.content.Intent
import android.os.Bundle
import android.widget.AbsListView
import android.widget.ListView
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView

import com.github.stuxuhai.jpinyin.PinyinException
import com.github.stuxuhai.jpinyin.PinyinHelper
import com.solriro.common.gmbase.bean.CountryAreaBean
import com.solriro.common.letterSearch.comment.PinyinComparator
import com.solriro.common.letterSearch.comment.SideBar
import com.solriro.common.letterSearch.comment.SortModel

import java.util.ArrayList
import java.util.Collections
import java.util.Locale

import net.selderix.mcxd.gmbase.DataCenterManager
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.module.account.adapter.CountryListAdapter
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.widget.toolbar.DKToolbar

class CountrySelectActivity : MvpBaseActivity<CountrySelectPresent>(),CountrySelectView{
    companion object {
        const val Type = "TYPE"
        /**
         * Values for the Type extra; CountryNumber (0) is also the default when the extra is
         * absent.
         */
        const val CountryNumber = 0
        const val Country = 1
        const val COUNTRY_SPECIFIED="COUNTRY_SPECIFIED"
    }
    var type=0
    var isSpecified=false

    private lateinit var selectorAdapter: CountryListAdapter
    /**
     * Filled in place by initData and passed to each new adapter, so list positions and indexes
     * here match.
     */
    private var sourceDateList = ArrayList<SortModel<*>>()
    /**
     * Raw country list kept so the search button can hand it to CountrySearchActivity.
     */
    private var countryBeanList: List<CountryAreaBean> = mutableListOf()
    @BindView(R.id.dk_toolbar)
    lateinit var toolBar: DKToolbar

    @BindView(R.id.listView)
    lateinit var listView: ListView

    @BindView(R.id.sideBar)
    lateinit var sideBar: SideBar

    @BindView(R.id.tvShow)
    lateinit var tvShow: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = intent.getIntExtra(Type, 0)
        isSpecified = intent.getBooleanExtra(COUNTRY_SPECIFIED, false)
        receiveEvent()
        initToolbar()
        initView()
        // Runs after initView, so the letter listener can fire before the adapter exists; it
        // checks isInitialized for that.
        initData()
    }

    override fun onReceiveEvent(what: Int, baseEvent: BaseEvent<*>) {
        when (what) {
            // Reposts the search result under the same type-dependent event a direct pick uses, so
            // listeners cannot tell the two paths apart.
            Event.EVENT_COUNTRY_AREA_CODE_SEARCH_RESULT -> {
                finish()
                RxBus.getDefault()
                    .post(BaseEvent(if (isCountryNumber()) Event.EVENT_COUNTRY_AREA_CODE else Event.EVENT_COUNTRY_CODE, baseEvent.data))
            }
        }
    }

    private fun initToolbar() {
        toolBar.setLeftTextListener { v -> finish() }
        toolBar.setRightIconListener {
            val intent = Intent(this, CountrySearchActivity::class.java)
            intent.putExtra(Type, type)
            startActivity(intent)
            // Posted as sticky so the search screen can still receive the list if it subscribes
            // after this post.
            RxBus.getDefault()
                .postSticky(BaseEventSticky(Event.EVENT_COUNTRY_INFO, countryBeanList))
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }

    private fun initView() {
        sideBar.setSelectColor(ContextCompat.getColor(mContext, R.color.primary_normal))
        sideBar.setUnSelectColor(ContextCompat.getColor(mContext, R.color.primary_normal))
        sideBar.setOnLetterChangedListener { s ->
            // 列表数据尚未初始化时忽略
            if (this::selectorAdapter.isInitialized) {
                // Sections are keyed by the letter's char code, e.g. "C" gives 67; -1 means no row
                // has that letter and the list stays put.
                val position = selectorAdapter.getPositionForSection(
                    s[0].code)
                if (position != -1) {
                    listView.setSelection(position)
                }
            }
        }
        sideBar.setTextView(tvShow)
        listView.setOnScrollListener(object : AbsListView.OnScrollListener{
            private var scrollState = 0
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // Only user-driven scrolling updates the SideBar, and not while it is flinging
                // itself, so a jump started from the SideBar does not feed back into it.
                if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                    || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) && !sideBar.isFling) {
                    updateSideBar(false)
                }
            }
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                this.scrollState = scrollState
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !sideBar.isFling) {
                    sideBar.OnStopFling()
                }
            }
        })
    }


    /**
     * Rebuilds the adapter and list from scratch; onCreate and both refresh callbacks call it, and
     * each call attaches the click listener again.
     */
    private fun initData() {
        sourceDateList.clear()
        selectorAdapter =
            CountryListAdapter(
                type,
                sourceDateList,
                mContext
            )
        listView.adapter = selectorAdapter
        countryBeanList = DataCenterManager.getCountryArray().all()
        for (countryBean in countryBeanList) {
            val date = SortModel<CountryAreaBean>()
            date.name = countryBean.name
            setSortLetter(date, countryBean.name)
            date.data = countryBean
            sourceDateList.add(date)
        }

        // Sorted before notifyDataSetChanged, so rows appear in sort order.
        Collections.sort(sourceDateList, PinyinComparator())
        selectorAdapter.notifyDataSetChanged()

        selectorAdapter.setOnCountryItemClickListener(object : OnItemClickListener {
            override fun onItemClick(i: Int, bean: CountryAreaBean) {
                RxBus.getDefault()
                    .post(BaseEvent(if (isCountryNumber()) Event.EVENT_COUNTRY_AREA_CODE else Event.EVENT_COUNTRY_CODE, bean))
                finish()
            }
        })

    }

    override fun refreshCountryNumberSuccess() {
        initData()
    }

    override fun refreshCountrySuccess() {
        initData()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_country_select
    }

    /**
     * 设置拼音
     */
    fun setSortLetter(date: SortModel<*>, data: String?) {
        var pinyin = "#"
        try {
            if (data?.isNotEmpty() == true) {
                pinyin = PinyinHelper.getShortPinyin(data).substring(0, 1).uppercase(Locale.getDefault())
            }
        } catch (e: PinyinException) {
            e.printStackTrace()
        }
        if (pinyin.isNotEmpty() && pinyin[0] in 'A'..'Z') {
            date.sortLetters = pinyin
        } else {
            date.sortLetters = "#"
        }
    }

    private fun isCountryNumber(): Boolean {
        return type == CountryNumber
    }

    /**
     * Finds the sort letter of the first visible row and starts the SideBar fling at each index
     * whose letter equals it; with no match the SideBar is left as is.
     */
    private fun updateSideBar(smooth: Boolean) {
        val firstCurrVieWVisible = listView.firstVisiblePosition
        val firstSource = sourceDateList[firstCurrVieWVisible]
        val letter = firstSource.sortLetters
        val letters = sideBar.letters
        var i = 0
        while (i < letters.size) {
            if (letter == letters[i]) {
                sideBar.OnStartFling(i, false, false)
            }
            i++
        }
    }
}
