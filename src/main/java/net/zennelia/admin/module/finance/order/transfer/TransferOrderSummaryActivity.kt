/*
 * Shows a paged list of transfer-order products, either for transfer-out or transfer-in depending
 * on a flag read from the launching Intent. The flag decides the toolbar title, the drawer filter
 * scene, the order_type request value and which detail action a tapped row opens. Every request is
 * built fresh by getParamsBuilder, which merges the drawer filters, the spinner's sort pair and
 * the date range. The request goes to TransferOrderSummaryPresenter.load, which answers through
 * onLoadData. The isLast flag from that answer decides whether a later load-more asks for another
 * page.
 */
package net.zennelia.admin.module.finance.order.transfer

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import java.util.Date

import net.zennelia.admin.R
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.module.drawer.DrawerBaseActivity
import net.zennelia.admin.module.drawer.data.SceneProtocol
import net.zennelia.admin.module.main.MainHelper
import net.zennelia.admin.module.reservation.ShippingGoodsDetailActivity
import net.zennelia.admin.module.search.SearchActivity
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.widget.LineDivider
import net.zennelia.admin.widget.daterangechooser.DateRangeChooseListener
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser
import net.zennelia.admin.widget.daterangechooser.DateRangeData
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter
import net.zennelia.admin.widget.refreshLayout.RefreshContainer
import net.zennelia.admin.widget.refreshLayout.RefreshLayout
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.TransferOrderProductBean

/**
 * 调货商品汇总页面
 *
 */
class TransferOrderSummaryActivity :
    DrawerBaseActivity<TransferOrderSummaryPresenter>(), DateRangeChooseListener,
    TransferOrderSummaryView {

    @BindView(R.id.date_chooser)
    lateinit var dateRangeChooser: DateRangeChooser

    @BindView(R.id.layout_head)
    lateinit var headLayout: LinearLayout

    @BindView(R.id.layout_title)
    lateinit var titleLayout: TransferOrderProductTitleView

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.refresh_container)
    lateinit var refreshContainer: RefreshContainer

    @BindView(R.id.dk_toolbar)
    lateinit var mDKToolbar: DKToolbar

    @BindView(R.id.tv_filter_title)
    lateinit var mTvFilterTitle: TextView

    @BindView(R.id.spinner)
    lateinit var mSpinner: Spinner

    private val spinnerParams = HashMap<String, String>()
    private var dateRangeData: DateRangeData? = null
    private var isTransferOut: Boolean = false
    private var isLast: Boolean = false
    lateinit var transferOrderAdapter: TransferOrderAdapter

    override fun getContentLayoutId(): Int {
        return R.layout.activity_transfer_order_product_content
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isTransferOut = intent.getBooleanExtra(IS_TRANSFER_OUT, false)
        // A missing extra gives null here, and initDateRange passes it on to the chooser; an extra
        // of another type would throw ClassCastException.
        dateRangeData = intent.getSerializableExtra(DATE_RANGE_USE_DATA) as DateRangeData?
        initToolBar()
        // Must run after isTransferOut is read, since the adapter, the title view and the drawer
        // scene key all depend on it.
        initView()
    }


    override fun pullToRefresh() {

    }

    override fun endPullToRefresh() {
        // Both indicators are finished because this one callback ends both refresh and load-more
        // requests.
        refreshContainer.finishLoadMore()
        refreshContainer.finishRefreshing()
    }

    /**
     * 加载更多
     */
    private fun loadMore() {
        // Passing false makes the presenter request page + 1 and keep its page counter until that
        // page arrives.
        mPresenter.load(false, getParamsBuilder())
    }

    /**
     * 刷新
     */
    private fun refresh() {
        // Passing true resets the presenter to page 1, and its answer starts with a totals header
        // row.
        mPresenter.load(true, getParamsBuilder())
    }

    private fun initRecyclerView() {
        transferOrderAdapter = TransferOrderAdapter(this, isTransferOut)
        transferOrderAdapter.setListener(object : TransferOrderAdapter.OnTransferOrderProductClickListener {
            override fun onItemClick(goodId: String?) {
                // The two branches differ only in Intent action and client_type: 2 for
                // transfer-out, 1 for transfer-in.
                if (isTransferOut) {
                    startActivity(Intent(mContext, ShippingGoodsDetailActivity::class.java).apply {
                        action = "part.shipping.manage"
                        // The sticky event is posted while the Intent is still being built, so it
                        // exists before startActivity is called; contains_finish is taken from the
                        // same parameters the list request uses.
                        RxBus.getDefault()
                            .postSticky(
                                BaseEventSticky(
                                    119,
                                    ParamsBuilder().put("goods_id", goodId)
                                        .put(
                                            "client_type",
                                            2
                                        )
                                        .put(
                                            "contains_finish",
                                            MainHelper.getContainsFinishValue(
                                                getParamsBuilder()
                                                    .build()
                                            )
                                        )
                                        .build()
                                )
                            )
                    })
                } else {
                    startActivity(Intent(mContext, ShippingGoodsDetailActivity::class.java).apply {
                        action = "part.receiving.manage"
                        RxBus.getDefault()
                            .postSticky(
                                BaseEventSticky(
                                    119,
                                    ParamsBuilder().put("goods_id", goodId)
                                        .put(
                                            "client_type",
                                            1
                                        )
                                        .put(
                                            "contains_finish",
                                            MainHelper.getContainsFinishValue(
                                                getParamsBuilder()
                                                    .build()
                                            )
                                        )
                                        .build()
                                )
                            )
                    })
                }
            }
        })
        recyclerView.addItemDecoration(LineDivider(mContext, 1))
        recyclerView.adapter = transferOrderAdapter
    }


    private fun initRefreshLayout() {
        refreshContainer.initFloatView()
        refreshContainer.setTargetView(recyclerView)
        refreshContainer.setRefreshStyle(100)
        refreshContainer.setOnRefreshListener(object : OnRefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Once a page came back with is_last == 1, load-more stops its indicator without
                // sending a request.
                if (!isLast) {
                    loadMore()
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh()
            }

        })
    }

    private fun initDateRange() {
        dateRangeChooser.setViewType(3)
        dateRangeChooser.setDateRangeData(dateRangeData)
        dateRangeChooser.setOnDateRangeChooseListener(this)
    }

    /**
     * The arguments are ignored because getParamsBuilder reads the current range back from
     * dateRangeChooser.
     */
    override fun onChange(type: Int, startDate: Date?, endDate: Date?) {
        refresh()
    }

    /**
     * Positions must line up with spinnerChanged: 0–1 sort by stock_num, 2–3 by shipped_num and
     * 4–5 by unshipped_num. The plugin setting changes only the labels of the first two entries,
     * not what they sort by.
     */
    private fun getSpinnerArray(): MutableList<String> {
        val items = mutableListOf<String>()
        if (mPresenter.getShowMoreStockInfoEnable()){
            items.add(getString(R.string.Product_instoreStockNumberMost)) //部分仓/门店库存最多
            items.add(getString(R.string.Product_storeLeast))  //部分仓/门店库存最少
        }else{
            items.add(getString(R.string.Product_stockUp))  //库存最多
            items.add(getString(R.string.Product_stockLeast)) //库存最少
        }
        items.add(getString(R.string.Sort_receivedMax)) //已收货最多
        items.add(getString(R.string.Sort_receivedMin)) //已收货最少
        items.add(getString(R.string.Sort_unreceivedMax)) //待收货最多
        items.add(getString(R.string.Sort_unreceivedMin)) //待收货最少
        return items
    }

    private fun spinnerChanged(checkId: Int) {
        // Cleared first so the previous sort cannot linger. A position outside 0–5 leaves no sort
        // keys, so only the drawer filters decide the order.
        spinnerParams.clear()
        when (checkId) {
            0 -> {
                // Labels ending in "most" send isasc "0" and those ending in "least" send "1". For
                // example, position 3 gives order=shipped_num and isasc=1.
                spinnerParams.put("order", "stock_num")
                spinnerParams.put("isasc", "0")
            }
            1 -> {
                spinnerParams.put("order", "stock_num")
                spinnerParams.put("isasc", "1")
            }
            2 -> {
                spinnerParams.put("order", "shipped_num")
                spinnerParams.put("isasc", "0")
            }
            3 -> {
                spinnerParams.put("order", "shipped_num")
                spinnerParams.put("isasc", "1")
            }
            4 -> {
                spinnerParams.put("order", "unshipped_num")
                spinnerParams.put("isasc", "0")
            }
            5 -> {
                spinnerParams.put("order", "unshipped_num")
                spinnerParams.put("isasc", "1")
            }
        }
    }


    private fun initSpinner() {
        val adapter = ArrayAdapter(
            mContext,
            R.layout.tiem_spinner,
            getSpinnerArray()
        )

        mSpinner.adapter = adapter
        val sizeInDp = 56f

        // Converts 56dp to pixels using the screen density; at density 3.0 this is 168px, which
        // pushes the dropdown below the spinner.
        val dropdownVerticalOffset = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, sizeInDp, resources
                .displayMetrics
        ).toInt()

        mSpinner.dropDownVerticalOffset = dropdownVerticalOffset
        mSpinner.setSelection(0)
        mSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {
            }

            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                spinnerChanged(position)
                // Goes through the refresh container rather than load-more, so the new sort is
                // applied to the list from page one.
                refreshContainer.startRefresh()
            }

        }
    }


    internal var onGetFilterListener: DrawerBaseActivity.OnGetFilterListener =
        object : DrawerBaseActivity.OnGetFilterListener {
            override fun onSuccess() {
                // Refreshes once the drawer has produced its filters, so the first load uses them.
                refreshContainer.startRefresh()
            }
        }

    private fun setCurrentKey(): String {
        return if (isTransferOut) SceneProtocol.TRANSFER_OUT_PRODUCT.biKey else return SceneProtocol.TRANSFER_IN_PRODUCT.biKey
    }


    override fun drawerClosed() {
        // Closing the drawer refreshes only when isParamsFilter() reports true; otherwise the list
        // is left as it is.
        if (isParamsFilter()) {
            refreshContainer.startRefresh()
        }
    }


    private fun initView() {
        // Order matters: the spinner and date chooser are set up before anything can call
        // getParamsBuilder, and the lateinit adapter exists before onLoadData can run.
        initDrawerLayout()
        initSpinner()
        initDateRange()
        initRecyclerView()
        initRefreshLayout()
        // Registers this screen's filter scene, chosen by direction, with the drawer base class.
        create(setCurrentKey(), onGetFilterListener)
        titleLayout.setTitle(mPresenter.getShowMoreStockInfoEnable(),isTransferOut);
    }


    private fun getParamsBuilder(): ParamsBuilder {
        // Spinner keys are added after the drawer filters, so putAll lets the sort pair override
        // any order or isasc the filters already hold.
        val params = getCurrentParams() as MutableMap<String, String>
        params.putAll(spinnerParams)
        val builder = ParamsBuilder()
        builder.append(params)
        // The chooser writes its own range parameters into the builder, using "date_type" as the
        // key name it is given.
        dateRangeChooser.getReqParams(builder, "date_type")
        // Direction goes to the server as order_type: 7 for transfer-out and 2 otherwise.
        builder.put("order_type", if (isTransferOut) 7 else 2)
        return builder
    }

    override fun onLoadData(
        transferOrderProductBeanList: MutableList<TransferOrderProductBean>,
        isRefresh: Boolean,
        isLast: Boolean,
        listNum: Int,
    ) {
        // The filter title and floating count change only on refresh, where listNum comes from the
        // response's list_num.
        if (isRefresh){
            mTvFilterTitle.text = getShowTitle()
            refreshContainer.setFloatNum(listNum)
        }

        // Stored for the next load-more: true means no more pages exist.
        this.isLast = isLast
        // The refresh flag is passed on with the rows; on refresh the presenter has already put
        // the totals row (type 1) first.
        transferOrderAdapter.addTransferOrderList(transferOrderProductBeanList, isRefresh)
    }

    private fun initDrawerLayout() {
        showBottomTab(false)
    }


    @SuppressLint("WrongConstant")
    private fun initToolBar() {
        mDKToolbar.setTitle(if (isTransferOut) R.string.transfer_out_product else R.string.transfer_in_product)
        mDKToolbar.setLeftIconListener {
            // The left icon opens the filter drawer, and the right icon closes the screen.
            drawer.openDrawer(Gravity.START)
        }
        mDKToolbar.setRightIconListener {
            finish()
        }
        mDKToolbar.setRightSecondIconVisible(false)
        mDKToolbar.setRightSecondIconListener {
            // The fast-double-click guard stops repeated taps from opening several search screens.
            if (!AndroidUtil.isFastDoubleClick()) {
                mContext.startActivity(
                    Intent(
                        mContext,
                        SearchActivity::class.java
                    ).apply {
                        val currentParams = getCurrentParams()
                        action = "goods.search"
                        // Current filters go to the search screen as a JSON string, together with
                        // the displayed filter title.
                        putExtra(
                            "search_filter_params",
                            GsonUtils.getInstance().beanToJson(currentParams)
                        )
                        putExtra("search_filter_title", getShowTitle())
                    }
                )
            }
        }
    }

    companion object {
        const val IS_TRANSFER_OUT: String = "is_transfer_out"
        const val DATE_RANGE_USE_DATA: String = "date_range_use_data"
        /**
         * Starts the screen instead of returning an instance. The date range travels as a
         * Serializable extra, matching the getSerializableExtra read in onCreate.
         */
        fun getInstance(
            context: Context,
            isTransferOut: Boolean,
            dateRangeData: DateRangeData,
        ) {
            context.startActivity(
                Intent(context, TransferOrderSummaryActivity::class.java).apply {
                    putExtra(IS_TRANSFER_OUT, isTransferOut)
                    putExtra(DATE_RANGE_USE_DATA, dateRangeData)
                }
            )
        }
    }
}
