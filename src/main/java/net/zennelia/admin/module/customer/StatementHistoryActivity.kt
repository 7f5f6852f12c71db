/*
 * Shows one customer's statement history as a paged list whose header holds quantity and price
 * totals, a date range chooser and a sort spinner. onCreate reads the customer id, sets it as the
 * drawer's client_id filter, builds the views, then calls create with the scene key; once the
 * filters arrive, onGetFilterListener calls fresh. fresh and loadMore merge the drawer's current
 * params with client_id, spinnerParams and the date range, then pass them to the presenter's load
 * or more. The presenter answers through loadSuccess, which replaces the rows on a refresh and
 * appends them otherwise. Sort changes, date changes and closing the drawer with filters set all
 * go through startRefresh, whose onRefresh calls fresh.
 */
package net.zennelia.admin.module.customer

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import butterknife.BindView
import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.module.customer.adapter.StatementHistoryAdapter
import net.zennelia.admin.module.customer.presenter.StatementHistoryPresenter
import net.zennelia.admin.module.customer.presenter.StatementHistoryView
import net.zennelia.admin.module.drawer.DrawerBaseActivity
import net.zennelia.admin.module.drawer.data.SceneProtocol
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.widget.daterangechooser.DateRangeChooseListener
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter
import net.zennelia.admin.widget.refreshLayout.RefreshContainer
import net.zennelia.admin.widget.refreshLayout.RefreshLayout
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.Order
import net.zennelia.lib.core.bean.OrderResponse
import java.math.BigDecimal
import java.util.Date

/**
 * Acts as the presenter's view and as the listener of its own header's date range chooser.
 */
class StatementHistoryActivity : DrawerBaseActivity<StatementHistoryPresenter>(), StatementHistoryView, DateRangeChooseListener{

    @BindView(R.id.dk_toolbar)
    lateinit var mDKToolbar: DKToolbar

    @BindView(R.id.refresh_container)
    lateinit var mRefreshContainer: RefreshContainer

    @BindView(R.id.list)
    lateinit var list: ListView
    lateinit var statementAdapter: StatementHistoryAdapter
    /**
     * Owned by the adapter built in initList; loadSuccess changes it in place and then notifies,
     * so the adapter keeps seeing this same list.
     */
    private var data =  ArrayList<Order>()

    /**
     * Stays -1 when the intent has no customer_id extra, and -1 is still sent as client_id.
     */
    var customerId: Long = -1

    lateinit var mSpinner : Spinner

    // Views of the list header
    lateinit var tvNum : TextView
    lateinit var tvPrice : TextView
    lateinit var mTvFilterTitle : TextView
    lateinit var dateRangeChooser: DateRangeChooser

    // Sort params chosen in the spinner
    val spinnerParams = HashMap<String, String>()

    /**
     * Starts true, so load more does nothing until the first loadSuccess copies the server's flag.
     */
    var isLast = true

    // Reloads the list once the drawer filters are fetched
    internal var onGetFilterListener: DrawerBaseActivity.OnGetFilterListener = object : DrawerBaseActivity.OnGetFilterListener {
        override fun onSuccess() {
            fresh()
        }
    }


    override fun getContentLayoutId(): Int {
        return R.layout.activity_base_content_statement_history
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //before initView
        customerId = intent.getLongExtra("customer_id",-1)
        initDrawerLayout()
        initView()
        // Matches spinner position 0, so the first request sorts by ctime with no isasc.
        spinnerParams["order"] = "ctime"
        mRefreshContainer.setRefreshStyle(100)
        // The listener passed here calls fresh once the filter data is fetched, which makes the
        // first load.
        create(SceneProtocol.CLIENT_STATEMENT_LIST.biKey, onGetFilterListener)
        registerForContextMenu(list)
    }

    override fun onDestroy() {
        unregisterForContextMenu(list)
        super.onDestroy()
    }

    private fun getSpinnerList() : ArrayList<String>{
        val list = ArrayList<String>()
        list.add(getString(R.string.Sort_tradeDefault))
        list.add(getString(R.string.Sort_tradeNumMax))
        list.add(getString(R.string.Sort_tradeNumMin))
        list.add(getString(R.string.Sort_tradeMax))
        list.add(getString(R.string.Sort_tradeMin))
        return list
    }

    private fun initDrawerLayout() {
        showBottomTab(false)
        setFilter(HashMap<String, String>(1).apply {
            this["client_id"] = customerId.toString()
        })
    }

    private fun initHeadView() {

        // Inflated with the list as parent but not attached, then added as a header, so it scrolls
        // with the rows and sits before them in the ListView.
        val view = layoutInflater.inflate(
                R.layout.item_activity_statement_history_head, list, false)

        list.addHeaderView(view)

        mTvFilterTitle = view.findViewById(R.id.tv_filter_title)
        tvNum = view.findViewById(R.id.tv_num)
        tvPrice = view.findViewById(R.id.tv_price)
        dateRangeChooser = view.findViewById(R.id.dateRange_chooser)
        dateRangeChooser.setOnDateRangeChooseListener(this)
        mSpinner = view.findViewById(R.id.spinner)
        // The order of these labels must match the positions handled in spinnerChanged.
        val adapter = ArrayAdapter(this, R.layout.tiem_spinner, R.id.text, getSpinnerList())
        mSpinner.adapter = adapter
        // Converts 56dp to pixels for the drop-down offset.
        mSpinner.dropDownVerticalOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, resources.displayMetrics).toInt()
        mSpinner.setSelection(0)
        // Each selection rewrites spinnerParams, then starts a refresh whose onRefresh callback
        // calls fresh with the new sort.
        mSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>, view: View?, i: Int, l: Long) {
                spinnerChanged(i)
                mRefreshContainer.startRefresh()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {

            }

        }

    }

    private fun initList() {
        statementAdapter = StatementHistoryAdapter(this,data)
        list.adapter = statementAdapter
    }

    private fun initToolBar() {
        // The drawer stays locked until showDrawer finds a shop or employee filter with more than
        // one option.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        mDKToolbar.setLeftIconVisible(false)
        mDKToolbar.setRightSecondIconDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_statement_history))
        mDKToolbar.setRightSecondIconVisible(!AppTypeUtils.isForeign())
        mDKToolbar.setTitle(R.string.Client_order_checkBill)
        mDKToolbar.setLeftIconListener(View.OnClickListener { drawerStateChange() })
        mDKToolbar.setRightIconListener(View.OnClickListener { finish() })
        mDKToolbar.setRightSecondIconListener( View.OnClickListener { toStatement() })
    }

    private fun initView(){

        mRefreshContainer.initFloatView()
        initToolBar()
        initHeadView()
        mRefreshContainer.setOnRefreshListener(object : OnRefreshListenerAdapter() {
                    override fun onLoadMore(refreshLayout: RefreshLayout) {
                        super.onLoadMore(refreshLayout)
                        // On the last page no request is made, and finishLoadMore only stops the
                        // footer animation.
                        if (!isLast) {
                            loadMore()
                        } else {
                            refreshLayout.finishLoadMore()
                        }
                    }

                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        super.onRefresh(refreshLayout)
                        fresh()
                    }
                }
        )
        initList()
    }

    override fun pullToRefresh() {

    }

    private fun loadMore() {
        // processDateParams writes client_id, sort and date keys into the map returned by
        // getCurrentParams.
        val map = processDateParams(getCurrentParams() as MutableMap<String, String>)
        mPresenter?.more(map as MutableMap<String, String>)
    }

    private fun showDrawer(){
        val shopFilterBean = getFilterBean("shop_id");
        val employeeFilterBean = getFilterBean("add_id");
        // Unlocks the drawer and shows its icon only when there is a real choice, meaning more
        // than one shop or more than one employee.
        if((shopFilterBean!=null && shopFilterBean.options!!.size > 1) ||
                (employeeFilterBean!=null&&employeeFilterBean.options!!.size > 1)){
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            mDKToolbar.setLeftIconVisible(true)
        }
    }

    /**
     * Maps the selected sort option to the order params.
     * @param position
     */
    private fun spinnerChanged(position:Int){
        // Cleared first so an isasc from an earlier choice does not leak into the default sort.
        // Picking 3 gives order=price, isasc=0, and going back to 0 leaves only order=ctime. A
        // position outside 0–4 leaves the map empty.
        spinnerParams.clear()
        when(position){
             0 ->{
                 spinnerParams["order"] = "ctime"
            }
            1->{
                spinnerParams["order"] = "quantity"
                spinnerParams["isasc"] = "0"
            }
            2 ->{
                spinnerParams["order"] = "quantity"
                spinnerParams["isasc"] = "1"
            }
            3 ->{
                spinnerParams["order"] = "price"
                spinnerParams["isasc"] = "0"
            }
            4 ->{
                spinnerParams["order"] = "price"
                spinnerParams["isasc"] = "1"
            }
        }
    }

    private fun toStatement() {
        val intent = Intent(this, StatementActivity::class.java)
        intent.putExtra("customer_id", customerId)
        startActivity(intent)
    }

    override fun drawerClosed() {
    // Starts a refresh only when isParamsFilter reports that filter params are set.
    if (isParamsFilter()) {
            mRefreshContainer.startRefresh()
        }
    }

    override fun endPullToRefresh() {
        mRefreshContainer.finishRefreshing()
        mRefreshContainer.finishLoadmore()
    }

    fun fresh(){
        showDrawer()
        val map = processDateParams(getCurrentParams() as MutableMap<String, String>)
        mPresenter?.load(map as MutableMap<String, String>)
    }

    override fun loadSuccess(response: OrderResponse, refresh:Boolean) {
        // Updated on every response, so a later load more also uses the newest flag.
        isLast = response.isLast
        // A refresh replaces the rows and updates the filter title and float count. A load more
        // only appends.
        if(refresh){
            mTvFilterTitle.text = getShowTitle()
            data.clear()
            mRefreshContainer.setFloatNum(response.listNum)
        }
        val total = response.total

        // A missing total shows "0" formatted with the same quantity and price strategies.
        if(total != null){
            tvNum.text = PrecisionStrategyHelper.stringToString(total.quantity_total, BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true)
            tvPrice.text = PrecisionStrategyHelper.stringToString(total.price_total, BigDecimal.ZERO, PrecisionAndStrategy.PRICE, true)
        }else{
            tvNum.text = PrecisionStrategyHelper.stringToString("0", BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true)
            tvPrice.text = PrecisionStrategyHelper.stringToString("0", BigDecimal.ZERO, PrecisionAndStrategy.PRICE, true)
        }
        endPullToRefresh()
        // A null or empty page adds nothing, but the adapter is still notified, so an empty
        // refresh shows an empty list.
        if(response.list != null && response.list.isNotEmpty()){
            data.addAll(response.list)
        }
        statementAdapter.notifyDataSetChanged()
    }

    /**
     * [DateRangeChooseListener]
     */
    override fun onChange(type: Int, startDate: Date?, endDate: Date?) {
        mRefreshContainer.startRefresh()
    }

    fun processDateParams(builder: MutableMap<String, String>): Map<String, String> {
        // Put again on every request, so client_id is present whatever getCurrentParams returns.
        // spinnerParams comes after it and overwrites any order or isasc already in the map.
        builder["client_id"] = customerId.toString()
        builder.putAll(spinnerParams)
        // The chooser adds its own date params to the map, and "type" is passed as the key name it
        // uses.
        return dateRangeChooser.getReqParams(builder,"type")
    }


}
