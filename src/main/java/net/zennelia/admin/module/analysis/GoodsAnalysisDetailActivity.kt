/*
 * Shows a paged detail list for one goods analysis report, with behaviour chosen by the launching
 * intent's action. onCreate reads intent extras into Arguments, looks up the shop name, and
 * subscribes to sticky date-change events that rewrite the header and time filter. judgeAction
 * then sets the column titles and picks an IAnalysisDetailHandler, which builds the adapter, sends
 * requests and fills the list. Pull-to-refresh and load-more call handler.doRequest with the page
 * index from RefreshConfig. Results come back through onDataRefresh and go straight on to the
 * handler.
 */
package net.zennelia.admin.module.analysis

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import butterknife.BindView

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout

import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.event.DateChangeEventSticky
import net.zennelia.admin.util.Tuple2
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.util.rxUtil.functions.RxConsumer
import net.zennelia.admin.widget.refreshLayout.RefreshConfig
import net.zennelia.admin.widget.refreshLayout.RefreshContainer
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.Response

class GoodsAnalysisDetailActivity : MvpBaseActivity<GoodsAnalysisDetailPresenter>(), AdapterView.OnItemClickListener, GoodsAnalysisDetailPresenter.GoodsAnalysisDetailView {

    /**
     * Column headers. judgeAction sets their text per action; the client and supplier actions
     * leave tv2 as it is.
     */
    @BindView(R.id.tv1) lateinit var tv1: TextView //value1
    @BindView(R.id.tv2) lateinit var tv2: TextView //value2
    @BindView(R.id.tv3) lateinit var tv3: TextView //value3
    @BindView(R.id.tv4) lateinit var tv4: TextView //value4

    @BindView(R.id.tv_total_left) lateinit var mTvTotalLeft: TextView //左侧内容
    @BindView(R.id.tv_total_right) lateinit var mTvTotalRight: TextView //右侧总计实际内容

    @BindView(R.id.list) lateinit var list: ListView
    @BindView(R.id.dk_toolbar) lateinit var mDKToolbar: DKToolbar
    @BindView(R.id.tv_shop_name_time) lateinit var mTvShopNameTime: TextView
    @BindView(R.id.head) lateinit var head: LinearLayout //整个头部

    @BindView(R.id.refresh_container) lateinit var refreshContainer: RefreshContainer

    /**
     * Copied from refreshContainer in onCreate. It holds the page index that load-more advances
     * and refresh resets.
     */
    lateinit var refreshConfig: RefreshConfig

    /**
     * Filled from intent extras in onCreate. getShopName and the date-change handler read it, so
     * it must be set before they run.
     */
    internal lateinit var arguments: Arguments

    /**
     * Stays null when the intent action matches no case in judgeAction. Every call through it then
     * does nothing.
     */
    internal var handler: IAnalysisDetailHandler? = null

    internal var adapter: BaseAdapter? = null    //列表的适配器

    /**
     * Set by judgeAction to 1 to 5, one value per action, in the order its cases appear. It stays
     * 0 for any other action.
     */
    internal var currentType: Int = 0

    /**
     * While true, load-more sends no request and only ends the loading indicator.
     */
    internal var isLast = false

    internal var clientShowType = ClientShowMode.All   //客户状态

    override fun getLayoutId(): Int {
        return R.layout.activity_goods_analysis_detail
    }

    /**
     * 获取当前选中店铺的名字
     */
    private fun getShopName() {
        // If more than one shop has the id, the last match's name is kept. If none match, shopName
        // is left as it was.
        DataManager.getInstance().shops.filter {
            it.id == arguments.shopId
        }.forEach {
            arguments.shopName = it.name
        }
    }

    private fun initToolbar() {
        if (!TextUtils.isEmpty(arguments.titleString)) {
            mDKToolbar.setTitle(arguments.titleString)
        }
        // Runs after the title so the handler exists before handler.initToolbar is called on the
        // next line.
        judgeAction()
        handler?.initToolbar()
    }

    private fun initViews() {
        handler?.initView()
        list.adapter = adapter
        list.onItemClickListener = this
    }

    /**
     * 根据view.action区分不同类型的详情跳转
     */
    private fun judgeAction() {
        when (arguments.action) {
            "view.sales.goods.analysis.detail" -> {
                tv1.setText(R.string.Option_standard)
                tv2.setText(R.string.Price)
                tv3.setText(R.string.Sales)
                tv4.setText(R.string.date)
                currentType = 1
                handler = TradingAnalysisHandler(mPresenter, this)
            }
            "view.purchase.goods.analysis.detail" -> {
                tv1.setText(R.string.Option_standard)
                tv2.setText(R.string.Price)
                tv3.setText(R.string.Product_purchaseNumber)
                tv4.setText(R.string.date)
                currentType = 2
                handler = TradingAnalysisHandler(mPresenter, this)
            }
            "view.client.goods.analysis.detail" -> {
                tv1.setText(R.string.Client)
                tv3.setText(R.string.Purchases)
                tv4.setText(R.string.date)
                currentType = 3
                handler = ClientAnalysisHandler(mPresenter, this)
            }
            "view.supplier.goods.analysis.detail" -> {
                tv1.setText(R.string.Client_supplierClient)
                tv3.setText(R.string.Supply_quantity)
                tv4.setText(R.string.date)
                currentType = 4
                handler = ClientAnalysisHandler(mPresenter, this)
            }
            "view.staff.analysis.detail" -> {
                tv1.setText(R.string.Color)
                tv2.setText(R.string.Price)
                tv3.setText(R.string.Sales)
                tv4.setText(R.string.date)
                currentType = 5
                handler = StaffAnalysisHandler(mPresenter, this)
            }
        }
        // Called from inside judgeAction, so loading starts as soon as the toolbar is set up.
        loadData()
    }

    private fun loadData() {
        refreshContainer.startRefresh()
    }

    @Suppress("UNCHECKED_CAST")
    private fun receiveDateChangeEvent() {
        // The sticky subscription also delivers the most recent event posted before it. The header
        // can therefore pick up a date chosen on an earlier screen.
        var disposable = RxBus.getDefault().toObservableSticky(DateChangeEventSticky::class.java)
                .subscribe(object : RxConsumer<DateChangeEventSticky<*>>() {
                    override fun call(baseEventSticky: DateChangeEventSticky<*>) {
                        //时间选择变更事件
                        if (baseEventSticky.eventCode == Event.EVENT_GOODS_ANALYSIS_DATE_CHANGE) {
                            // The payload is cast without a check, so it must be a Tuple2 of the
                            // request time map and the header date text.
                            var tuple2 = baseEventSticky.data as Tuple2<Map<String, String>, String>
                            var params = tuple2._1  //重新获取选择器中的timeType
                            arguments.timeType = params
                            var dateType = tuple2._2  //显示在头部的日期
                            // Header text is shop name, then colour name if present, then the
                            // date, joined by "·". For example, shop "Main", colour "Red" and date
                            // text "This week" give "Main·Red·This week".
                            var result = StringBuilder()
                            result.append(arguments.shopName).append("·")
                            if (arguments.colorName != null) {
                                result.append(arguments.colorName).append("·")
                            }
                            result.append(dateType)
                            mTvShopNameTime.text = result.toString()
                        }
                    }
                })
        // Kept in the inherited subscriptions collection rather than held here.
        subscriptions.add(disposable)
    }

    override fun pullUpToRefresh() {
    }

    override fun endPullUpToRefresh() {
        // Ends both indicators, so whichever gesture started the request stops animating.
        refreshContainer.finishRefreshing()
        refreshContainer.finishLoadMore()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //get args
        intent?.let {
            // Each optional extra becomes null when it is absent.
            val middleName = if (intent.hasExtra("middle_name")) intent.getStringExtra("middle_name") else null
            val skuId = if (intent.hasExtra("sku_id")) intent.getStringExtra("sku_id") else null
            val clientVip = if (intent.hasExtra("client_vip_level")) intent.getSerializableExtra("client_vip_level") as Pair<String, String> else null
            var clientMiddle: String? = middleName

            // The middle label takes the last one present, in this order: middle_name, then the
            // client VIP pair's second value, then the supplier pair's second value.
            clientVip?.let {
                clientMiddle = clientVip.second
            }
            val supplierId = if (intent.hasExtra("supplier_id")) intent.getSerializableExtra("supplier_id") as Pair<String, String> else null
            if (supplierId != null) {
                clientMiddle = supplierId.second
            }
            val staffId = if (intent.hasExtra("STAFF_ID")) intent.getSerializableExtra("STAFF_ID") as Pair<String, String> else null
            // The shop id defaults to 0 when missing. The time map starts as type "all" until a
            // date-change event replaces it.
            arguments = Arguments(
                    intent.getStringExtra("title"),
                    intent.getStringExtra("good_id"),
                    intent.getLongExtra("shop_id", 0),
                    clientMiddle,
                    mapOf(Pair("type", "all")),
                    skuId = skuId,
                    action = intent.action,
                    client = clientVip,
                    supplier = supplierId,
                    staff = staffId)
        }
        // This call and those after it read arguments, so they must come after the extras are
        // read.
        getShopName()
        receiveDateChangeEvent()
        initToolbar()
        initViews()

        // The refresh listener is attached here, after initToolbar, and judgeAction has already
        // called startRefresh before this point.
        refreshConfig = refreshContainer.refreshConfig
        refreshContainer.setRefreshStyle(100)
        //UI操作
        refreshContainer.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                //上拉加载
                if (!isLast) {
                    // The page index is advanced before the request, so the handler asks for the
                    // next page. The false flag tells it to append rather than replace.
                    refreshConfig.incrementAndGetPagerIndex()
                    handler?.doRequest(false)
                } else {
                    // On the last page the load-more indicator is closed without any request.
                    refreshContainer.finishLoadmore()
                }
            }

            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                //下拉刷新
                refreshContainer.refreshConfig.resetPagerIndex()
                handler?.doRequest(true)
            }
        })
    }

    override fun onDataRefresh(response: Response, columunSecondValue: Int) {
        // columunSecondValue comes from the presenter unchanged; how it is used is up to the
        // chosen handler.
        handler?.updateView(response, columunSecondValue)
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Only the row position is passed on; the handler maps it to its own data.
        handler?.onItemClick(position)
    }

}
