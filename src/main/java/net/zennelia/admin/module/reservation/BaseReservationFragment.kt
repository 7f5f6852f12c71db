/*
 * Shows a paged list of reservation or shipping records under a header of running totals, a sort
 * spinner and one or two date-range choosers. The `action` argument picks an `IGoodsManage`
 * strategy, and that strategy supplies the labels, the spinner entries and whether the second
 * chooser is shown. Pull-to-refresh and load-more call the abstract `refresh()` and `loadMore()`.
 * Subclasses build requests from `paramsBuilds` and feed the results back through
 * `refresh(response)` or `loadMoreList(response)`. `onViewCreated` must find the refresh container
 * before `afterOnCreate` runs. Most lateinit fields are set only inside `initView`, which runs
 * only when arguments exist and the fragment is attached to an activity.
 */
package net.zennelia.admin.module.reservation

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.legacy.widget.Space

import butterknife.BindView
import butterknife.ButterKnife

import com.solriro.zennelia.common.utils.BigDecimalUtils

import io.flutter.plugin.common.MethodChannel

import java.math.BigDecimal
import java.util.Date

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.base.IPresenter
import net.zennelia.admin.base.MvpBaseFragment
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.core.PluginManager
import net.zennelia.admin.module.drawer.DrawerBaseActivity
import net.zennelia.admin.module.drawer.adapter.BaseDrawerAdapter
import net.zennelia.admin.module.drawer.data.DrawerDataHandle
import net.zennelia.admin.module.drawer.data.SceneProtocol
import net.zennelia.admin.module.goods.GoodsEditActivity
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.module.main.MainActivity
import net.zennelia.admin.module.reservation.adapter.BaseReservationAdapter
import net.zennelia.admin.module.reservation.config.GoodsManageData
import net.zennelia.admin.module.reservation.config.GoodsManageFactory
import net.zennelia.admin.module.reservation.config.IGoodsManage
import net.zennelia.admin.module.reservation.presenter.ReservationPresenter
import net.zennelia.admin.util.ResourceUtil
import net.zennelia.admin.util.Tuple2
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.widget.daterangechooser.DateRangeChooseListener
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter
import net.zennelia.admin.widget.refreshLayout.RefreshContainer
import net.zennelia.admin.widget.refreshLayout.RefreshLayout
import net.zennelia.admin.widget.refreshLayout.RefreshUtils
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.ReservationGoodsResponse
import net.zennelia.lib.core.bean.ReservationInfo

/**
 * Subclasses supply the search, the data loading and the item-click behaviour. The base class
 * keeps all header, sorting, filtering and paging state.
 */
abstract class BaseReservationFragment<T : IPresenter<*>> : MvpBaseFragment<T>(),
    ReservationPresenter.ReservationView, DateRangeChooseListener {
    @BindView(R.id.list)
    lateinit var list: ListView

    @BindView(R.id.dk_toolbar)
    lateinit var mDKToolbar: DKToolbar
    /**
     * Copied from each response. While true, load-more ends the spinner at once instead of calling
     * `loadMore()`.
     */
    private var isLast = false
    /**
     * Comes from the strategy's initial data. It provides the title, the total labels, the spinner
     * entries and the all-time label.
     */
    lateinit var goodsManageData: GoodsManageData
    var mRefreshContainer: RefreshContainer? = null
    /**
     * Built around the inflated header in `initView`. Reading any header view before that throws
     * an uninitialized-property error.
     */
    lateinit var holder: ViewHolder
    lateinit var tipSpace: Space
    /**
     * Set to -1 when the arguments lack "customer_id". It keeps 0 when there are no arguments at
     * all.
     */
    var customerId: Long = 0
    lateinit var mAdapter: BaseReservationAdapter
    /**
     * Picks the strategy, the filter scene key, and the branches that fill and colour the totals.
     */
    var action: String? = null

    var filterAdapter: BaseDrawerAdapter? = null
    /**
     * Sort parameters sent with every request. Each spinner entry contributes its own order and
     * isasc key names with their values, and those pairs are written here on selection.
     */
    val orderMap = HashMap<String, String>()

    lateinit var tipTvMore: TextView

    /**
     * The first value says whether the pre-sell stock column is shown. The second holds that
     * column's label text.
     */
    var tabTuple2 = Tuple2(false, "")

    lateinit var mIGoodsManage: IGoodsManage

    override fun pullToRefresh() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_base_content_history
    }

    /**
     * Registers for events before reading arguments. `initView` must finish before
     * `initPreSellTab`, because the latter uses `tipTvMore` and `holder`, which only `initView`
     * assigns.
     */
    private fun afterOnCreate(savedInstanceState: Bundle?) {
        receiveEvent()
        val extras = arguments
        if (extras != null) {
            customerId = extras.getLong("customer_id", -1)
            action = extras.getString("action")
            // A null action reaches the factory as an empty string.
            mIGoodsManage = GoodsManageFactory.create(action ?: "")
            goodsManageData = mIGoodsManage.getManageInitData()
            mIGoodsManage.addressList = extras.getParcelableArrayList("addressList")
            initView()
            initPreSellTab()
        }
    }

    /**
     * Shows the extra stock column only for "pre.sell.manage". `onPluginSync` runs this again so
     * the label can follow a changed plugin setting.
     */
    private fun initPreSellTab() {
        when (action) {
            "pre.sell.manage" -> tabTuple2._1 = true
            else -> tabTuple2._1 = false
        }

        // A missing plugin setting counts as disabled, so the stock label is used instead of the
        // in-store one.
        val instorePluginEnable =
            PluginManager.getMutableStockPluginSetting()?.isPartShippingEanble() ?: false
        tabTuple2._2 =
            getString(if (instorePluginEnable) R.string.Product_instore else R.string.Product_stock)
        tipTvMore.text = tabTuple2._2

        tipTvMore.visibility = if (tabTuple2._1) View.VISIBLE else View.GONE
        holder.tvHeadStock.visibility = if (tabTuple2._1) View.VISIBLE else View.GONE
    }

    private fun initView() {
        mRefreshContainer?.initFloatView()
        initToolBar()
        // If the fragment is not attached, this whole block is skipped. In that case `holder`,
        // `mAdapter` and `tipTvMore` stay unset.
        activity?.run {
            val extView =
                layoutInflater.inflate(
                    R.layout.item_goods_list_time_select_header,
                    list,
                    false
                )
            tipSpace = extView.findViewById<View>(R.id.tip_space) as Space
            val tvLeft = extView.findViewById<View>(R.id.tv_left) as TextView
            val tvCenter = extView.findViewById<View>(R.id.tv_center) as TextView
            val tvRight = extView.findViewById<View>(R.id.tv_right) as TextView
            tipTvMore = extView.findViewById<View>(R.id.tv_more) as TextView
            tvLeft.text = goodsManageData.totalText.totalLeftText
            tvCenter.text = goodsManageData.totalText.totalCenterText
            tvRight.text = goodsManageData.totalText.totalRightText

            val imgLeft = extView.findViewById<View>(R.id.img_left) as ImageView
            val imgCenter = extView.findViewById<View>(R.id.img_center) as ImageView
            val imgRight = extView.findViewById<View>(R.id.img_right) as ImageView
            // An explain icon is made visible and clickable only when its text is non-empty.
            // Otherwise it keeps the visibility set in the layout.
            val explain = mIGoodsManage.titleExplain
            if (explain != null) {
                if (explain.totalLeftText.isNotEmpty()) {
                    imgLeft.visibility = View.VISIBLE
                    imgLeft.setOnClickListener { view: View ->
                        showExplain(
                            view,
                            explain.totalLeftText
                        )
                    }
                }
                if (explain.totalCenterText.isNotEmpty()) {
                    imgCenter.visibility = View.VISIBLE
                    imgCenter.setOnClickListener { view: View ->
                        showExplain(
                            view,
                            explain.totalCenterText
                        )
                    }
                }
                if (explain.totalRightText.isNotEmpty()) {
                    imgRight.visibility = View.VISIBLE
                    imgRight.setOnClickListener { view: View ->
                        showExplain(
                            view,
                            explain.totalRightText
                        )
                    }
                }
            }
            // The header is added before `setAdapter`, which older platform versions of `ListView`
            // require.
            list.addHeaderView(extView)
            // This local list shadows the `ListView` field, which is why the field is reached
            // through the qualified `this@` below. The click handler reads this same instance that
            // is handed to the adapter.
            val list = ArrayList<ReservationInfo>()
            mAdapter = BaseReservationAdapter(list, mContext, action)
            this@BaseReservationFragment.list.adapter = mAdapter
            holder = ViewHolder(extView)
            filterAdapter = goodsListFilter
            holder.tvFilterTitle.text = filterAdapter?.getTitle()
            mRefreshContainer?.setRefreshStyle(100)
            mRefreshContainer?.setOnRefreshListener(object : OnRefreshListenerAdapter() {

                // Resets paging to the first page before asking the subclass to reload. Nothing
                // loads while the presenter is still null.
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    super.onRefresh(refreshLayout)
                    mRefreshContainer?.refreshConfig?.resetPagerIndex()
                    if (this@BaseReservationFragment.mPresenter == null) return
                    this@BaseReservationFragment.refresh()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    super.onLoadMore(refreshLayout)
                    if (!isLast) {
                        this@BaseReservationFragment.loadMore()
                    } else this@BaseReservationFragment.mRefreshContainer?.finishLoadMore()
                }
            })
            mRefreshContainer?.startRefresh()
            // Positions count the header as 0. For example, a tap at position 3 opens `list[2]`.
            this@BaseReservationFragment.list.setOnItemClickListener { _, _, position, _ ->
                // position 0 is the header view
                if (position > 0) {
                    val info = list[position - 1]
                    itemClick(info)
                }
            }

            initDateRange()

            val spannerStrList: List<String> = goodsManageData.getSpannerStrList()
            val spannerArray = goodsManageData.spannerArray
            val size = spannerArray.size
            holder.spinner.adapter = ArrayAdapter(mContext, R.layout.tiem_spinner, R.id.text, spannerStrList)
            // Converts 56dp to pixels for the drop-down offset. At a display density of 2.0 this
            // gives 112 px.
            holder.spinner.dropDownVerticalOffset = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                56f,
                resources.displayMetrics
            ).toInt()
            val spinnerType = DataManager.getInstance().getGoodsSpinnerType(action)
            // Restores the stored choice for this action. A stored index past the end falls back
            // to 0; for example, 6 with five entries selects 0.
            holder.spinner.setSelection(if (spinnerType > spannerStrList.size - 1) 0 else spinnerType)
            // Seeds the sort parameters from entry 0, so the first request has an order before any
            // selection callback runs.
            orderMap[spannerArray[0].order] = spannerArray[0].orderValue
            orderMap[spannerArray[0].isasc] = spannerArray[0].isascValue
            holder.spinner.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // Positions that have no matching `spannerArray` entry are ignored
                        // entirely.
                        if (position >= size) return
                        // Stored before the labels are updated, because `isShowShippedPrice` reads
                        // it when the next response is drawn.
                        currentSpinnerPosition = position
                        mAdapter.setCurrentSpinnerPosition(position)
                        val totalTextList = goodsManageData.totalTextList
                        // When per-entry labels exist, they are indexed by spinner position. The
                        // list must therefore be at least as long as the spinner's entries.
                        if (totalTextList != null && totalTextList.isNotEmpty()) {
                            tvLeft.text = totalTextList[position].totalLeftText
                            tvCenter.text =
                                totalTextList[position].totalCenterText
                            tvRight.text = totalTextList[position].totalRightText
                        }
                        DataManager.getInstance().setGoodsSpinnerType(position, action)
                        orderMap[spannerArray[position].order] =
                            spannerArray[position].orderValue
                        orderMap[spannerArray[position].isasc] =
                            spannerArray[position].isascValue
                        // Every sort change persists the choice and restarts loading from the top.
                        mRefreshContainer?.startRefresh()
                    }

                    override fun onNothingSelected(parent: AdapterView<*>) {}
                }
        }
    }

    var currentSpinnerPosition = 0

    /**
     * Both choosers report to this fragment's `onChange`. The second one is shown and wired only
     * when the strategy asks for it.
     */
    private fun initDateRange() {
        holder.dateRangeChooser.setViewType(5)
        holder.dateRangeChooser.setOnDateRangeChooseListener(this)
        holder.dateRangeChooser.setSelecteTimeText(goodsManageData.allTimeText)
        if (mIGoodsManage.showSecondDateChoose()) {
            holder.secondDateRangeChooser.visibility = View.VISIBLE
            holder.secondDateRangeChooser.setViewType(15)
            holder.secondDateRangeChooser.setOnDateRangeChooseListener(this)
            holder.secondDateRangeChooser.setSelecteTimeText(mIGoodsManage.allTimeText2)
        }
    }

    /**
     * Handles a first-page result. When present, the totals block rewrites the header cells;
     * `isLast` and the list rows are updated either way.
     */
    fun refresh(response: ReservationGoodsResponse) {
        mRefreshContainer?.setFloatNum(response.list_num)
        response.total?.let { bean ->
            holder.tvSold.text = PrecisionStrategyHelper.stringToString(
                bean.shippedQuantityTotal,
                BigDecimal.ZERO,
                PrecisionAndStrategy.QUANTITY,
                true
            )
            // While shipped prices are shown, the unsold cell is blanked and the reservation cell
            // shows the shipped price total instead.
            if (isShowShippedPrice) {
                holder.tvUnsold.text = ""
            } else {
                holder.tvUnsold.text = PrecisionStrategyHelper.stringToString(
                    bean.unshippedQuantityTotal,
                    BigDecimal.ZERO,
                    PrecisionAndStrategy.QUANTITY,
                    true
                )
            }
            // Actions that are not listed leave the reservation cell unchanged.
            when (action) {
                "receive.history", "shipping.history", "part.receiving.manage", "part.shipping.manage" -> if (isShowShippedPrice) {
                    holder.tvReservation.text = PrecisionStrategyHelper.stringToString(
                        bean.shippedPriceTotal,
                        BigDecimal.ZERO,
                        PrecisionAndStrategy.PRICE,
                        true
                    )
                } else {
                    holder.tvReservation.text = PrecisionStrategyHelper.stringToString(
                        bean.oneNumTotal,
                        BigDecimal.ZERO,
                        PrecisionAndStrategy.QUANTITY,
                        true
                    )
                }
                "pre.buy.history", "pre.buy.manage", "pre.sell.manage", "pre.sell.history" -> holder.tvReservation.text =
                    PrecisionStrategyHelper.stringToString(
                        bean.reserveQuantityTotal,
                        BigDecimal.ZERO,
                        PrecisionAndStrategy.QUANTITY,
                        true
                    )
            }
            // On the shipping side, a positive unshipped total turns the cell orange; for example,
            // "3" gives orange and "0" gives black. The call passes 0.0 as the fallback.
            // Receiving-side actions always use black.
            when (action) {
                "shipping.history", "pre.sell.manage", "part.shipping.manage", "pre.sell.history" -> if (BigDecimalUtils.stringToDoubleNoLimit(
                        bean.unshippedQuantityTotal,
                        0.0
                    ) > 0
                ) {
                    holder.tvUnsold.setTextColor(
                        ResourceUtil.getColor(
                            R.color.orange
                        )
                    )
                } else holder.tvUnsold.setTextColor(ResourceUtil.getColor(R.color.black))
                "part.receiving.manage", "pre.buy.history", "receive.history", "pre.buy.manage" -> holder.tvUnsold.setTextColor(
                    ResourceUtil.getColor(R.color.black)
                )
            }

            holder.tvHeadStock.text = PrecisionStrategyHelper.stringToString(
                bean.packNumTotal,
                BigDecimal.ZERO,
                PrecisionAndStrategy.QUANTITY,
                true
            )
        }
        isLast = response.isLast
        RefreshUtils.refreshListView(
            mRefreshContainer?.refreshConfig,
            mRefreshContainer,
            mAdapter.list,
            response.list,
            mAdapter
        )
    }

    /**
     * Appends a later page. Header totals are redrawn only when the pager still reads page 1.
     * Unlike `refresh`, it ignores `isShowShippedPrice` and leaves the cell colour alone.
     */
    fun loadMoreList(response: ReservationGoodsResponse) {
        val container = mRefreshContainer
        val config = container?.refreshConfig
        val isFirstPage = container != null && config != null && config.pagerIndex == 1
        if (isFirstPage) {
            response.total?.let {
                holder.tvSold.text = PrecisionStrategyHelper.stringToString(
                    it.shippedQuantityTotal,
                    BigDecimal.ZERO,
                    PrecisionAndStrategy.QUANTITY,
                    true
                )
                holder.tvUnsold.text = PrecisionStrategyHelper.stringToString(
                    it.unshippedQuantityTotal,
                    BigDecimal.ZERO,
                    PrecisionAndStrategy.QUANTITY,
                    true
                )
                when (action) {
                    "receive.history", "shipping.history", "part.receiving.manage", "part.shipping.manage" -> {
                        holder.tvReservation.text = PrecisionStrategyHelper.stringToString(
                            it.oneNumTotal,
                            BigDecimal.ZERO,
                            PrecisionAndStrategy.QUANTITY,
                            true
                        )
                    }
                    "pre.buy.history", "pre.buy.manage", "pre.sell.manage", "pre.sell.history" -> holder.tvReservation.text =
                        PrecisionStrategyHelper.stringToString(
                            it.reserveQuantityTotal,
                            BigDecimal.ZERO,
                            PrecisionAndStrategy.QUANTITY,
                            true
                        )
                }

                holder.tvHeadStock.text = PrecisionStrategyHelper.stringToString(
                    it.packNumTotal,
                    BigDecimal.ZERO,
                    PrecisionAndStrategy.QUANTITY,
                    true
                )
            }
        }
        isLast = response.isLast
        RefreshUtils.loadMoreListView(
            mRefreshContainer?.refreshConfig,
            mRefreshContainer,
            mAdapter.list,
            response.list,
            mAdapter
        )
    }

    /**
     * The container must be looked up first, because `initView` configures it through the nullable
     * field.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRefreshContainer = view.findViewById(R.id.refresh_container)
        afterOnCreate(savedInstanceState)
    }

    /**
     * Without arguments, only the title and drawer icon are wired. A `goods_list_type` of -1 makes
     * the right icon close the activity; any other value turns it into a create button.
     */
    private fun initToolBar() {
        mDKToolbar.setTitle(title())
        // This cast assumes the host is `MainActivity`. Any other host throws when the icon is
        // tapped.
        mDKToolbar.setLeftIconListener { (activity as MainActivity).showDrawerMenu() }
        val bundle =  arguments
        if(bundle != null){
            val goods_list_type = bundle.getInt("goods_list_type", -1)
            if(goods_list_type == -1){
                mDKToolbar.setRightIconListener { activity?.finish() }
            }else{
                mDKToolbar.setRightIconResource(R.mipmap.ic_bt_add_create)
                mDKToolbar.setRightIconListener {
                    gotoGoodsCreate()
                }
            }
            mDKToolbar.setRightSecondIconListener { search() }
        }
    }

    abstract fun search()

    /**
     * Asks the Flutter handler for goods groups. If every entry shares one `goods_group_id`,
     * creation opens for the first entry. Otherwise the Flutter group picker opens with request
     * code 103. `onReceiveEvent` handles a click payload with the same keys.
     */
    private fun gotoGoodsCreate() {
        DataManager.getInstance().shops
        val methodCallHandler = FlutterMethodHandlerHelper.flutterBaseMethodCallHandler
        methodCallHandler.getGroupInfo("goods_group", object : MethodChannel.Result {
            override fun success(result: Any?) {
                var goodsGroupData = arrayListOf<HashMap<*, *>>()
                if (result is List<*>) {
                    for (data in result) {
                        // Each element must be a `HashMap`. A null element or an element of
                        // another type throws here.
                        var map = HashMap::class.java.cast(data)!!
                        goodsGroupData.add(map)
                    }
                }
                // A non-list or empty result leaves the screen unchanged. So does notImplemented
                // below; error shows its message.
                if (goodsGroupData.isEmpty()) {
                    return
                }else{
                    // Stops at the first id that differs from the first one seen. For example, ids
                    // 7, 7, 7 keep one group, while 7, 9 breaks at 9.
                    var hasOneGoodsData = true
                    var oneGroupId = -1L
                    for(item in goodsGroupData){
                        // The value is converted through `toString()`, so a missing or non-numeric
                        // id throws `NumberFormatException`.
                        val groupId = item["goods_group_id"].toString().toLong()
                        if(oneGroupId == -1L){
                            oneGroupId = groupId
                        }else{
                            if(groupId == oneGroupId){
                                
                            }else{
                                hasOneGoodsData = false
                                break
                            }
                        }
                    }
                    if(hasOneGoodsData){
                        //选择第一个
                        var selectData = goodsGroupData[0]
                        var name = selectData["name"].toString()
                        var shopId = selectData["id"].toString().toLong()
                        var groupId = selectData["goods_group_id"].toString().toLong()
                        // `isUseFlutter` is true here, so the controller name is not forwarded.
                        insertActivity(groupId, shopId, true, null)
                    } else{

                        FlutterJumpHelper.jumpSelectGroup(mContext, "goods_group", 103)
                    }
                }
            }

            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                // Shows the channel's message, falling back to the error code when the message is
                // null.
                Toast.makeText(mContext, errorMessage ?: errorCode, Toast.LENGTH_SHORT).show()
            }

            override fun notImplemented() {
            }
        })
    }

    abstract fun refresh()
    abstract fun itemClick(info: ReservationInfo)

    private fun toInsertActivity() {
        val goodsGroupId: Long
        val shops = DataManager.getInstance().shops
        if (shops.isEmpty()) {
            return
        }
        var hasOneGoodsData = true
        var oneGroupId = -1L
        for(item in shops){
            val groupId = item.goodsGroupId
            if(oneGroupId == -1L){
                oneGroupId = groupId
            }else{
                if(groupId == oneGroupId){
                    
                }else{
                    hasOneGoodsData = false
                    break
                }
            }
        }
        if (hasOneGoodsData) {
            goodsGroupId = shops[0].goodsGroupId
            insertActivity(goodsGroupId)
        } else {
            val strs = arrayOfNulls<String>(shops.size)
            for (i in shops.indices) strs[i] = shops[i].name
            AlertDialog.Builder(mContext)
                .setItems(strs) { dialog, which ->
                    insertActivity(shops[which].goodsGroupId)
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.Cancel, null).show()
        }
    }

    /**
     * With the new Flutter product flag, opens the Flutter create screen (request 101) and passes
     * the controller name only when `isUseFlutter` is false. Otherwise it starts the native editor
     * with request code 34 and a slide-in animation.
     */
    private fun insertActivity(goodsGroupId: Long, shopId: Long, isUseFlutter: Boolean, controllerName: String?) {
        if (DataManager.getInstance().environment.isNewFlutterCustomAttributeProduct) {
            FlutterJumpHelper.jumpGoodsCreate(mContext, goodsGroupId, if (isUseFlutter) null else controllerName, 101)
            return
        }
        startActivityForResult(
            Intent(activity, GoodsEditActivity::class.java).apply {
                putExtra("goods_group_id", goodsGroupId)
                putExtra("shop_id", shopId)
            }, 34
        )
        // `activity!!` throws if the fragment has been detached by this point.
        activity!!.overridePendingTransition(R.anim.slide_in_bottom, 0)
    }

    private fun insertActivity(shopId: Long) {
        startActivityForResult(
            Intent(activity, GoodsEditActivity::class.java).apply {
                putExtra("shop_id", shopId)
            }, 34
        )
        activity?.overridePendingTransition(R.anim.slide_in_bottom, 0)
    }

    /**
     * True only outside the foreign app type, for the two shipping actions, and with spinner
     * position 4 or 5. For example, "shipping.history" at position 4 gives true, while at position
     * 3 it gives false.
     */
    private val isShowShippedPrice: Boolean
        get() {
            if (!AppTypeUtils.isForeign()) {
                if ("part.shipping.manage" == action || "shipping.history" == action) {
                    if (currentSpinnerPosition == 4 || currentSpinnerPosition == 5) {
                        return true
                    }
                }
            }
            return false
        }

    /**
     * Needs `goodsManageData`, so calling this before `afterOnCreate` throws.
     */
    fun title(): String {
        return goodsManageData.title
    }

    abstract fun loadMore()

    /**
     * Stops both indicators, whichever one was running.
     */
    override fun endPullToRefresh() {
        finishRefreshing()
        finishLoadMore()
    }

    fun finishRefreshing() {
        mRefreshContainer?.finishRefreshing()
    }

    fun finishLoadMore() {
        mRefreshContainer?.finishLoadMore()
    }

    /**
     * 显示说明
     */
    private fun showExplain(v: View, msg: String) {
        // The content view wraps its text. Both focus and outside touch are enabled, so the popup
        // can close when the user taps elsewhere.
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.layout_explain, null)
        val tvText = contentView.findViewById<View>(R.id.text) as TextView
        tvText.text = msg
        val popWindow = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        popWindow.isFocusable = true
        popWindow.isOutsideTouchable = true
        popWindow.isTouchable = true
        // The empty `BitmapDrawable` gives the window a background, which outside-touch dismissal
        // relies on in older platform versions.
        popWindow.setBackgroundDrawable(BitmapDrawable())
        popWindow.showAsDropDown(v)
    }

    /**
     * Reads the primary chooser's title, so it requires `holder` to be set.
     */
    val timeFormat: String
        get() = holder.dateRangeChooser.dateTitle

    /**
     * Builds a fresh set of request parameters on each read. It appends the drawer filter string,
     * then the sort map, fixed page size 80, goods "all", and the date ranges. The second chooser
     * writes its range under the shipping key names.
     */
    val paramsBuilds: ParamsBuilder
        get() {
            val builder = ParamsBuilder()
            val appendParamsStr = DrawerDataHandle.appendParamsStr(goodsListBiKey)
            builder.append(appendParamsStr)
            builder.append(orderMap)
            builder.put("page_num", 80)
            builder.put("goods_id", "all")
            holder.dateRangeChooser.getReqParams(builder)
            if (mIGoodsManage.showSecondDateChoose()) {
                holder.secondDateRangeChooser.getReqParams(
                    builder,
                    "shipping_type",
                    "shipping_sday",
                    "shipping_eday"
                )
            }
            // The page number is added only when the container and its config both exist.
            // Otherwise requests carry no page value.
            if (mRefreshContainer != null) {
                val config = mRefreshContainer!!.refreshConfig
                if (config != null) {
                    builder.put("page", config.pagerIndex)
                }
            }
            return builder
        }

    /**
     * Date changes trigger a reload only after the drawer filter adapter has been found.
     */
    override fun onChange(type: Int, startDate: Date?, endDate: Date?) {
        if (filterAdapter != null) mRefreshContainer?.startRefresh()
    }

    /**
     * The payload must be a map with numeric "goods_group_id" and "id" plus a "name" entry. A null
     * payload throws on `!!`. Because `isUseFlutter` is false, the name goes through as the
     * controller name.
     */
    override fun onReceiveEvent(event: Int, baseEvent: BaseEvent<Any>) {
        super.onReceiveEvent(event, baseEvent)
        if (event == Event.EVENT_SHOPS_GROUPS_CLICK) {
            val data = baseEvent.data
            var res = data as HashMap<*, *>?
            insertActivity(res!!["goods_group_id"].toString().toLong(),res["id"].toString().toLong(), false, res["name"].toString());
        }
    }

    /**
     * Retries the filter lookup, refreshes the filter title, then reloads with whatever filter is
     * now set.
     */
    fun onDrawerClosed() {
        // 侧边菜单没取到时，在这里再加载一次
        if (filterAdapter == null) {
            filterAdapter = goodsListFilter
        }
        if (holder != null) {
            holder.tvFilterTitle.text = filterAdapter?.getTitle()
        }
        mRefreshContainer?.startRefresh()
    }

    /**
     * Returns null when `action` is null. Unknown actions fall back to the delivery scene. The
     * host must be a `MainActivity`, or the cast throws.
     */
    private val goodsListFilter: BaseDrawerAdapter?
        get() {
            val drawerBaseActivity: DrawerBaseActivity<*> = activity as MainActivity
            val key = action ?: return null
            val biKey = when (key) {
                "part.receiving.manage" -> SceneProtocol.PRODUCT_LIST_RECEIPT.biKey
                "pre.buy.manage" -> SceneProtocol.PRODUCT_LIST_BOOKING.biKey
                "pre.sell.manage" -> SceneProtocol.PRODUCT_LIST_PRESALE.biKey
                "part.shipping.manage" -> SceneProtocol.PRODUCT_LIST_DELIVERY.biKey
                else -> SceneProtocol.PRODUCT_LIST_DELIVERY.biKey
            }
            return drawerBaseActivity.getAdapter(biKey)
        }

    fun onPluginSync() {
        initPreSellTab()
    }

    /**
     * Uses the same action-to-scene mapping as `goodsListFilter`, but a null action yields the
     * delivery key instead of null.
     */
    private val goodsListBiKey: String
        get() {
            val key = action ?: return SceneProtocol.PRODUCT_LIST_DELIVERY.biKey

            return when (key) {
                "part.receiving.manage" -> SceneProtocol.PRODUCT_LIST_RECEIPT.biKey
                "pre.buy.manage" -> SceneProtocol.PRODUCT_LIST_BOOKING.biKey
                "pre.sell.manage" -> SceneProtocol.PRODUCT_LIST_PRESALE.biKey
                "part.shipping.manage" -> SceneProtocol.PRODUCT_LIST_DELIVERY.biKey
                else -> SceneProtocol.PRODUCT_LIST_DELIVERY.biKey
            }
        }


    /**
     * Holds the views of the list header that `initView` inflates. ButterKnife binds them by id.
     */
    class ViewHolder(view: View) {
        @BindView(R.id.spinner)
        lateinit var spinner: AppCompatSpinner

        @BindView(R.id.tv_filter_title)
        lateinit var tvFilterTitle: TextView

        @BindView(R.id.spinner_layout)
        lateinit var spinnerLayout: FrameLayout

        @BindView(R.id.tv_head_total)
        lateinit var tvHeadTotal: TextView

        @BindView(R.id.tv_sold)
        lateinit var tvSold: TextView

        @BindView(R.id.tv_unsold)
        lateinit var tvUnsold: TextView

        @BindView(R.id.tv_reservation)
        lateinit var tvReservation: TextView

        @BindView(R.id.tv_stock)
        lateinit var tvHeadStock: TextView

        @BindView(R.id.dateRange_chooser)
        lateinit var dateRangeChooser: DateRangeChooser

        @BindView(R.id.dateRange_chooser_second)
        lateinit var secondDateRangeChooser: DateRangeChooser

        @BindView(R.id.tv_left)
        lateinit var tvLeft: TextView

        @BindView(R.id.tv_center)
        lateinit var tvCenter: TextView

        @BindView(R.id.tv_right)
        lateinit var tvRight: TextView

        init {
            // Binding runs in the constructor, so every field is usable as soon as `holder` is
            // assigned.
            ButterKnife.bind(this, view)
        }
    }
}
