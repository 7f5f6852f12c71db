/*
 * Shows one shop's stock figures for the goods held by GoodsManager, in a fragment that builds its
 * content only when lazily loaded. lazyLoad runs initViews, which calls generateView to read the
 * shop index from the arguments, fill the totals row and stock list for that shop, and set up the
 * deleted-SKU entry. Each new view subscribes to sticky RxBus events, and the goods-sent event
 * rebuilds the content through refreshViews. onDestroyView resets the lazy-load state, and
 * onDestroy drops the sticky goods event.
 */
package net.zennelia.admin.module.analysis

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.R
import net.zennelia.admin.base.BaseFragment
import net.zennelia.admin.base.callback.OnRxBusCallback
import net.zennelia.admin.event.GoodsSendEventSticky
import net.zennelia.admin.module.analysis.adapter.StockAdapter
import net.zennelia.admin.module.goods.GoodsManager
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.lib.core.bean.Shop

/**
 * newInstance is the shown way to build this, with the tab and shop indexes passed in the
 * arguments bundle.
 */
class GoodsAnalysisStockShopFragment(val mViewPager: ViewPager? = null) : BaseFragment() {
    @BindView(R.id.list_view)
    lateinit var listView: ListView

    @BindView(R.id.tv1)
    lateinit var tv1: TextView

    @BindView(R.id.tv2)
    lateinit var tv2: TextView

    @BindView(R.id.tv3)
    lateinit var tv3: TextView

    @BindView(R.id.layout_total)
    lateinit var totalLayout: LinearLayout

    @BindView(R.id.layout_sku_delete)
    lateinit var deleteSkuLayout: LinearLayout

    /**
     * Assigned from GoodsManager only when generateView finds arguments.
     */
    private lateinit var shops: List<Shop>
    var position = -1
    lateinit var mGoodsAnalysisActivity: GoodsAnalysisActivity
    
    private fun generateView() {
        // The host must be a GoodsAnalysisActivity or this cast throws; the totals row forwards
        // its clicks to it.
        mGoodsAnalysisActivity = mContext as GoodsAnalysisActivity
        val bundle = arguments
        if (bundle != null) {
            bundle.getInt(GoodsAnalysisActivity.TAB_POSITION)
            // A missing SHOP_POSITION reads as 0, so the first shop is used; the index must lie
            // within GoodsManager's shop list or the lookup below throws.
            val shopPosition = bundle.getInt(GoodsAnalysisActivity.SHOP_POSITION)
            shops = GoodsManager.getInstance().shops
            val mShop = shops[shopPosition]
            // Totals and list are filled only when sixStockSkus is set; otherwise they keep
            // whatever an earlier build left in them.
            if (null != GoodsManager.getInstance().goods.sixStockSkus) {
                tv1.setText(R.string.Client_product_allNumber)
                // Sales and sellable-stock totals are looked up by the shop's id, not by its
                // position in the list.
                tv2.setText(GoodsManager.getInstance().goods.shopSalesAll[mShop.id])
                tv3.setText(GoodsManager.getInstance().goods.shopSealableStockAll[mShop.id])
                totalLayout.setOnClickListener { v: View? -> mGoodsAnalysisActivity.onGoodsStockClick() }
                // Each build installs a fresh StockAdapter over the current goods items, limited
                // to this shop through its id as a string.
                listView.setAdapter(
                    StockAdapter(
                        mContext,
                        GoodsManager.getInstance().goods,
                        GoodsManager.getInstance().goods.items,
                        mShop.id.toString(),
                        GoodsManager.getInstance().goods.colorList
                    )
                )
                listView.setDividerHeight(0)
            }
        }
        // The click listener below captures this reference, so a click uses the goods object that
        // was current at the last build.
        val goods = GoodsManager.getInstance().goods
        deleteSkuLayout.visibility =
            if (goods.hasDeleteSku()) View.VISIBLE else View.GONE
        // Opens the deleted-SKU detail screen; goods.itemRef must be non-null when clicked because
        // of the !! below.
        deleteSkuLayout.setOnClickListener { view: View? ->
            val itemRef = goods.itemRef
            FlutterJumpHelper.jumpSkuDeleteDetail(
                mContext,
                itemRef!!,
                mContext.getString(R.string.deleted_sku) + "SKU",
                goods.id
            )
        }
    }

    private fun receiveGoodsSendEventStick() {
        // Subscribes again on each view creation and ends with the view (onDestroyView disposes
        // the fragment's disposables); only eventCode 127 triggers a rebuild.
        RxBus.getDefault().toObservableSticky(
            BaseEventSticky::class.java
        ).doOnSubscribe { addDisposable(it) }.subscribe(object : OnRxBusCallback<BaseEventSticky<*>>() {
            override fun onResponse(response: BaseEventSticky<*>) {
                if (response.eventCode == Event.EVENT_GOODS_ANALYSIS_SEND_GOODS) {
                    refreshViews()
                }
            }
        })
    }

    /**
     * The first lazy load builds the content; later rebuilds come through refreshViews.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        initViews()
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_goods_analysis_stock_shop
    }

    fun initViews() {
        generateView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Asks RxBus to drop its sticky GoodsSendEventSticky once the fragment itself, not only its
     * view, is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().removeStickyEvent(GoodsSendEventSticky::class.java)
    }

    /**
     * Puts lazy loading back to its first-time state, so a recreated view goes through lazyLoad
     * again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        setLazyLoadIsFirst()
    }

    override fun onViewCreatedMethod(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreatedMethod(view, savedInstanceState)
        receiveGoodsSendEventStick()
    }

    /**
     * Events before the first lazy load are ignored; that load reads GoodsManager then and so
     * picks up the latest goods anyway.
     */
    fun refreshViews() {
        if (hasLazyLoad()) {
            initViews()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(tabPosition: Int, shopPosition: Int, mViewPager: ViewPager): Fragment {
            val bundle = Bundle()
            val fragment: Fragment = GoodsAnalysisStockShopFragment(mViewPager)
            bundle.putInt(GoodsAnalysisActivity.TAB_POSITION, tabPosition)
            bundle.putInt(GoodsAnalysisActivity.SHOP_POSITION, shopPosition)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
