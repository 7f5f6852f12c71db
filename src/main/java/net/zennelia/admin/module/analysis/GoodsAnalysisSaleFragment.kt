/*
 * Hosts one page per shop in a nested ViewPager for a single analysis tab. onViewCreated reads the
 * tab position from the arguments set by newInstance. initFragment then builds a
 * GoodsAnalysisSaleShopFragment for each shop index in GoodsManager and wires them through
 * BaseFragmentPagerAdapter on the child fragment manager. It also registers this fragment as the
 * page-change listener, so each selected page index is posted as a sticky RxBus event.
 */
package net.zennelia.admin.module.analysis

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.BaseFragment
import net.zennelia.admin.base.callback.OnRxBusCallback
import net.zennelia.admin.base.pagerAdapter.BaseFragmentPagerAdapter
import net.zennelia.admin.module.goods.GoodsManager
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus

@SuppressLint("ValidFragment")
class GoodsAnalysisSaleFragment(val viewPager: ViewPager? = null) : BaseFragment(), ViewPager.OnPageChangeListener {

    /**
     * Tab index read from arguments in onViewCreated; it must be set before initFragment runs
     * because every child page is created with it.
     */
    var tabPosition: Int = 0
    var position = -1

    @BindView(R.id.viewPager)
    lateinit var mViewPager: ViewPager

    /**
     * Runs only when arguments exist; each child page gets its shop's index (0 to shops.size - 1)
     * as SHOP_POSITION, so pager order matches the order of GoodsManager's shop list.
     */
    private fun initFragment() {
        val fragments = ArrayList<Fragment>()
        if (arguments != null) {
            val shops = GoodsManager.getInstance().shops
            for (shopid in shops.indices) {
                fragments.add(GoodsAnalysisSaleShopFragment.newInstance(tabPosition, shopid, mViewPager) as GoodsAnalysisSaleShopFragment)
            }
            // childFragmentManager is used because the pages live inside this fragment; the third
            // argument is passed as null.
            val mFragmentPagerAdapter = BaseFragmentPagerAdapter(childFragmentManager, fragments, null)

            // Stores each page's index in its position field, e.g. the third shop page gets
            // position 2.
            for (index in fragments.indices) {
                val fragment = fragments[index]
                if (fragment is GoodsAnalysisSaleShopFragment) {
                    fragment.position = index

                }else if (fragment is GoodsAnalysisStockShopFragment) {
                    fragment.position = index

                }
            }
            mViewPager?.adapter = mFragmentPagerAdapter
            mViewPager?.addOnPageChangeListener(this)
            // Keeps up to shops.size pages alive on each side of the current one, so every shop
            // page keeps its view while swiping; with zero shops ViewPager falls back to its
            // minimum of 1.
            mViewPager?.offscreenPageLimit = shops.size
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Posts the selected page index, e.g. 1 after swiping to the second shop, under
        // EVENT_GOODS_ANALYSIS_SET_INDICATOR.
        RxBus.getDefault().postSticky(BaseEventSticky<Int>(Event.EVENT_GOODS_ANALYSIS_SET_INDICATOR, position))
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_goods_analysis_sale
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribes before the pager is built; the subscription is handed to addDisposable.
        receiveGoodsSendEventStick()
        arguments?.let {
            tabPosition = it.getInt(GoodsAnalysisActivity.TAB_POSITION)
            initFragment()
        }

    }

    /**
     * 设置当前的页码
     */
    fun setCurrentPage(position: Int) {
        // Jumps without animation; ViewPager still calls onPageSelected when the index changes, so
        // the indicator event is posted too.
        mViewPager?.setCurrentItem(position, false)
    }

    /**
     * 订阅粘性事件，目前不处理任何事件码
     */
    private fun receiveGoodsSendEventStick() {
        RxBus.getDefault().toObservableSticky(BaseEventSticky::class.java).doOnSubscribe { addDisposable(it) }.subscribe(object : OnRxBusCallback<BaseEventSticky<*>>() {
            override fun onResponse(response: BaseEventSticky<*>) {
                response.eventCode
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(tabPosition: Int, viewPager: ViewPager): Fragment {
            val fragment = GoodsAnalysisSaleFragment(viewPager)
            val bundle = Bundle()
            bundle.putInt(GoodsAnalysisActivity.TAB_POSITION, tabPosition)
            fragment.arguments = bundle
            return fragment
        }
    }

}
