/*
 * Lists profit details page by page in a RecyclerView inside a refresh container, with
 * ProfitDetailsPresenter loading each page. onCreate reads the intent once to build fixed request
 * parameters, and the param getter merges them with the page number and order id for every
 * request. Refresh and load-more choose the page in nextPage, and getProfitDetailSuccess commits
 * it to page and replaces or extends the list.
 */
package net.zennelia.admin.module.analysis

import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.google.gson.reflect.TypeToken

import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.module.analysis.adapter.ProfitDetailsAdapter
import net.zennelia.admin.util.SimpleGson
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter
import net.zennelia.admin.widget.refreshLayout.RefreshContainer
import net.zennelia.admin.widget.refreshLayout.RefreshLayout
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.ProfitDetail

class ProfitDetailsActivity : MvpBaseActivity<ProfitDetailsPresenter>(), ProfitDetailsView {
   
    var isLast = false
   
    override fun getLayoutId(): Int {
        return R.layout.activity_profit_details
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing TYPE extra counts as opening from the summary; only other values turn summary
        // mode off.
        formSummary = intent.getIntExtra(TYPE, FROM_SUMMARY) == FROM_SUMMARY
        orderId = intent.getStringExtra(ORDER_ID)

        //有开始时间,结束时间
        if (formSummary) {
            // Null dates become empty, so the check below adds sday and eday only when both dates
            // are present.
            val startTime = intent.getStringExtra("start_date") ?: ""
            val endTime = intent.getStringExtra("end_date") ?: ""
            intent.getStringExtra("payment_name")
            val params = intent.getStringExtra("params")
            // The params extra is parsed as a JSON string map and held as mutable so the dates can
            // be added; it is merged into every request.
            defaultParams = SimpleGson.getInstance().fromJson<Map<String, String>>(
                params,
                object : TypeToken<Map<String, String>>() {}.type
            ) as MutableMap<String, String>?
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                defaultParams?.put("sday", startTime)
                defaultParams?.put("eday", endTime)
            }
        }
        // initView sets up the adapter and refresh listener before the first refresh is started.
        initView()
        refreshContainer.startRefresh()
    }

    /**
     * Built anew for each request: page goes in first, so a page key in defaultParams would
     * override it, then doc_id is added when an order id exists.
     */
    private val param: Map<String, String>
        get() {
            val map = ParamsBuilder().put("page", nextPage).build()
            defaultParams?.let {
                map.putAll(
                    it
                )
            }
            orderId?.let{
                map["doc_id"] = it
            }
            return map
        }

    private fun initView() {
        adapter = ProfitDetailsAdapter(this, mList)
        recyclerView.setAdapter(adapter)
        refreshContainer.setRefreshStyle(100)
        refreshContainer.setOnRefreshListener(object : OnRefreshListenerAdapter() {
            override fun onLoadMore(layout: RefreshLayout?) {
                // From page 2 this requests 3; page itself moves only when the response arrives,
                // so after a failed load the next load-more asks for the same page.
                if (!isLast) {
                    nextPage = page + 1
                    mPresenter!!.getProfitDetail(param)
                } else {
                    layout?.finishLoadMore()
                }
            }

            override fun onRefresh(layout: RefreshLayout?) {
                // Both counters go back to 1 so the response replaces the list instead of
                // appending to it.
                page = 1
                nextPage = 1
                mPresenter!!.getProfitDetail(param)
            }
        })
        adapter.onItemClickListener(object : ProfitDetailsAdapter.ProfitDetailClickListener {
            override fun onClick(profitDetail: ProfitDetail) {
                if (formSummary) {
                    toOrder(profitDetail)
                }
            }

        })
    }

    private fun toOrder(detail: ProfitDetail) {
    }

    override fun pullToRefresh() {

    }

    override fun endPullToRefresh() {
        refreshContainer.finishRefreshing()
        refreshContainer.finishLoadmore()
    }

    override fun getProfitDetailSuccess(details: List<ProfitDetail>, isNoMore: Boolean) {
        // Commits the requested page: page 1 clears the list first so a refresh replaces it, later
        // pages are appended, and isNoMore decides whether load-more asks again.
        page = nextPage
        isLast = isNoMore
        if (page == 1) {
            mList.clear()
        }
        mList.addAll(details)
        adapter.notifyDataSetChanged()
    }

    private lateinit var adapter: ProfitDetailsAdapter
    private val mList: MutableList<ProfitDetail> = ArrayList()
    var page = 1
    /**
     * The page asked for by the request in flight; page takes it once that page has arrived.
     */
    private var nextPage = 1
    private var defaultParams: MutableMap<String, String>? = null
    var formSummary = false

    @BindView(R.id.toolbar)
    lateinit var toolbar: DKToolbar

    @BindView(R.id.refresh_container)
    lateinit var refreshContainer: RefreshContainer

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView
    var orderId: String? = null

    companion object {
        const val TYPE = "TYPE"
        const val FROM_SUMMARY = 0
        const val FROM_ORDER = 1
        const val ORDER_ID = "order_id"
    }
}
