/*
 * Shows one shop's goods analysis for one tab as a RecyclerView list. The list is built lazily:
 * lazyLoad from BaseFragment calls initViews. initViews picks an adapter type by tab position and
 * takes the shop from GoodsManager. It creates that adapter on first use and afterwards only swaps
 * in the current goods and calls refreshView. A sticky RxBus subscription made when the view is
 * created reruns this on EVENT_GOODS_ANALYSIS_SEND_GOODS, and onDestroyView drops the adapters so
 * a recreated view starts over.
 */
package net.zennelia.admin.module.analysis

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.BaseFragment
import net.zennelia.admin.base.callback.OnRxBusCallback
import net.zennelia.admin.event.GoodsSendEventSticky
import net.zennelia.admin.module.analysis.adapter.GoodsAnalysisClientAdapter
import net.zennelia.admin.module.analysis.adapter.GoodsAnalysisSaleAdapter
import net.zennelia.admin.module.analysis.adapter.GoodsAnalysisSixStockAdapter
import net.zennelia.admin.module.analysis.adapter.GoodsAnalysisStaffAdapter
import net.zennelia.admin.module.analysis.adapter.GoodsAnalysisTranslateAdapter
import net.zennelia.admin.module.goods.GoodsManager
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.lib.core.bean.Shop

@SuppressLint("ValidFragment")
class GoodsAnalysisSaleShopFragment(val mViewPager: ViewPager? = null) : BaseFragment() {

    /**
     * Page index in the parent pager, assigned by GoodsAnalysisSaleFragment after creation; stays
     * -1 otherwise.
     */
    var position = -1

    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: RecyclerView
    private lateinit var shops: List<Shop>
    /**
     * Only the adapter matching this fragment's fixed tab position is ever created; the others
     * stay null.
     */
    private var goodsAnalysisSaleAdapter: GoodsAnalysisSaleAdapter? = null
    private var goodsAnalysisTranslateAdapter: GoodsAnalysisTranslateAdapter? = null
    private var goodsAnalysisClientAdapter: GoodsAnalysisClientAdapter? = null
    private var goodsAnalysisStaffAdapter : GoodsAnalysisStaffAdapter? = null
    private var goodsAnalysisSixStockAdapter: GoodsAnalysisSixStockAdapter? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private fun receiveGoodsSendEventStick() {
        RxBus.getDefault().toObservableSticky(BaseEventSticky::class.java).doOnSubscribe { addDisposable(it) }.subscribe(object : OnRxBusCallback<BaseEventSticky<*>>() {
            override fun onResponse(response: BaseEventSticky<*>) {
                // Only EVENT_GOODS_ANALYSIS_SEND_GOODS is handled; every other sticky event code
                // is ignored.
                when (response.eventCode) {
                    Event.EVENT_GOODS_ANALYSIS_SEND_GOODS -> {
                        refreshViews()
                    }
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_goods_analysis_sale_shop
    }

    private fun refreshViews() {
        // Skips the rebuild until hasLazyLoad() reports true, so an event arriving before the
        // first lazy load does not build the list early; lazyLoad builds it later anyway.
        if (hasLazyLoad()) {
            initViews()
        }
    }

    override fun onViewCreatedMethod(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreatedMethod(view, savedInstanceState)
        // Subscribes each time the view is created; the subscription is handed to addDisposable.
        receiveGoodsSendEventStick()
    }

    /**
     * 懒加载
     */
    override fun lazyLoad() {
        super.lazyLoad()
        // Builds or refreshes the list once BaseFragment decides to load this page.
        initViews()
    }

    /**
     * Both indices come from newInstance; shopPosition must be a valid index into the current shop
     * list, or shops[shopPosition] throws.
     */
    fun initViews() {
        val arguments = arguments
        if (arguments != null) {
            val tabPosition = arguments.getInt(GoodsAnalysisActivity.TAB_POSITION)
            val shopPosition = arguments.getInt(GoodsAnalysisActivity.SHOP_POSITION)
            shops = GoodsManager.getInstance().shops

            // Created once per view; onDestroyView clears it so a new view gets its own layout
            // manager.
            if (linearLayoutManager == null) {
                linearLayoutManager = LinearLayoutManager(activity)
                mRecyclerView.layoutManager = linearLayoutManager
            }

            // Tab position picks the adapter: 0 and 2 sale, 3 and 4 client, 1 staff, 6 translate,
            // and any other value (e.g. 5) the stock adapter. Each adapter gets the full goods
            // list, the shop's id and the tab position.
            when (tabPosition) {
                0, 2 -> {
                    if (goodsAnalysisSaleAdapter == null) {
                        goodsAnalysisSaleAdapter = GoodsAnalysisSaleAdapter(mContext, GoodsManager.getInstance().goods, shops[shopPosition].id, tabPosition)
                        mRecyclerView.adapter = goodsAnalysisSaleAdapter
                    } else {
                        goodsAnalysisSaleAdapter?.goods = GoodsManager.getInstance().goods
                        goodsAnalysisSaleAdapter?.refreshView()
                    }
                }
                3, 4 -> {
                    if (goodsAnalysisClientAdapter == null) {
                        goodsAnalysisClientAdapter = GoodsAnalysisClientAdapter(mContext, GoodsManager.getInstance().goods, shops[shopPosition].id, tabPosition)
                        mRecyclerView.adapter = goodsAnalysisClientAdapter
                    } else {
                        goodsAnalysisClientAdapter?.goods = GoodsManager.getInstance().goods
                        goodsAnalysisClientAdapter?.refreshView()
                    }
                }
                //为 职员
                1->{
                    if (goodsAnalysisStaffAdapter == null) {
                        goodsAnalysisStaffAdapter = GoodsAnalysisStaffAdapter(mContext, GoodsManager.getInstance().goods, shops[shopPosition].id, tabPosition)
                        mRecyclerView.adapter = goodsAnalysisStaffAdapter
                    } else {
                        goodsAnalysisStaffAdapter?.goods = GoodsManager.getInstance().goods
                        goodsAnalysisStaffAdapter?.refreshView()
                    }
                }
                6 -> {
                    if (goodsAnalysisTranslateAdapter == null) {
                        goodsAnalysisTranslateAdapter = GoodsAnalysisTranslateAdapter(mContext, GoodsManager.getInstance().goods, shops[shopPosition].id, tabPosition)
                        mRecyclerView.adapter = goodsAnalysisTranslateAdapter
                    } else {
                        goodsAnalysisTranslateAdapter?.goods = GoodsManager.getInstance().goods
                        goodsAnalysisTranslateAdapter?.refreshView()
                    }
                }
                else -> {
                    if (goodsAnalysisSixStockAdapter == null) {
                        goodsAnalysisSixStockAdapter = GoodsAnalysisSixStockAdapter(mContext, GoodsManager.getInstance().goods, shops[shopPosition].id, tabPosition)
                        mRecyclerView.adapter = goodsAnalysisSixStockAdapter
                    } else {
                        goodsAnalysisSixStockAdapter?.goods = GoodsManager.getInstance().goods
                        goodsAnalysisSixStockAdapter?.refreshView()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the lazy-load state so the next view created for this fragment loads again.
        setLazyLoadIsFirst()
        // Clearing these forces initViews to create and attach fresh ones; otherwise it would only
        // refresh an adapter bound to the destroyed RecyclerView, and the new list would get no
        // adapter.
        linearLayoutManager = null
        goodsAnalysisSaleAdapter = null
        goodsAnalysisTranslateAdapter = null
        goodsAnalysisClientAdapter = null
        goodsAnalysisStaffAdapter = null
        goodsAnalysisSixStockAdapter = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Done in onDestroy rather than onDestroyView, so the sticky GoodsSendEventSticky stays
        // available while only the view is recreated.
        RxBus.getDefault().removeStickyEvent(GoodsSendEventSticky::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    override fun onDetach() {
        super.onDetach()
    }

    companion object {
        @JvmStatic
        fun newInstance(tabPosition:Int,shopPosition:Int,mViewPager: ViewPager): Fragment {

            // Tab and shop indices go into the Bundle and are read back in initViews; the parent
            // pager is held through the constructor.
            val fragment = GoodsAnalysisSaleShopFragment(mViewPager)
            val bundle = Bundle()
            bundle.putInt(GoodsAnalysisActivity.TAB_POSITION,tabPosition)
            bundle.putInt(GoodsAnalysisActivity.SHOP_POSITION,shopPosition)
            fragment.arguments = bundle
            return fragment
        }
    }

}
