/*
 * Shows a screen explaining what each stock type is used for, making a row visible for each stock
 * type the current goods item has enabled. The goods item is read from the GoodsManager singleton
 * when the activity starts. Its stock switch object decides five of the rows on its own. The
 * saleable row also needs the mutable stock plugin's part-shipping setting. Leaving the screen, by
 * back press or by finishSelf, closes the activity with a fade transition.
 */
package net.zennelia.admin.module.analysis

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.base.callback.OnRxBusCallback
import net.zennelia.admin.core.PluginManager
import net.zennelia.admin.module.goods.GoodsManager
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.lib.core.bean.GoodsBean

/**
 * 库存用途说明页，按当前商品的库存开关显示对应条目
 */
class SixStockUseTipActivity : BaseActivity() {

    /**
     * Each bound row is only ever made visible in this class. A row whose flag is false keeps
     * whatever visibility the layout gives it.
     */
    @BindView(R.id.tv_store)
    lateinit var mTvStore: LinearLayout

    @BindView(R.id.tv_pre_sell)
    lateinit var mTvPreSell:LinearLayout

    @BindView(R.id.tv_pre_buy)
    lateinit var mTvPreBuy: LinearLayout

    @BindView(R.id.tv_sold)
    lateinit var mTvSold:LinearLayout

    @BindView(R.id.tv_onway)
    lateinit var mTvOnway:LinearLayout

    @BindView(R.id.tv_saleable)
    lateinit var mTvSaleable: LinearLayout

    private var goods : GoodsBean? = null
    private fun receiveGoodsSendEventStick(){
        RxBus.getDefault().toObservableSticky(BaseEventSticky::class.java).subscribe(object :OnRxBusCallback<BaseEventSticky<*>>(){
            override fun onResponse(response: BaseEventSticky<*>) {
                if (response.eventCode == Event.EVENT_GOODS_ANALYSIS_SEND_GOODS){
                    goods = GoodsManager.getInstance().goods
                }
            }
        })
    }

    override fun afterOnCreate(savedInstanceState: Bundle?) {
        super.afterOnCreate(savedInstanceState)
        // If GoodsManager holds no goods, or the goods have no sixStockSwitch, no row is changed.
        val goods = GoodsManager.getInstance().goods
        goods?.apply {
            if (this.sixStockSwitch != null){
                with(this.sixStockSwitch){
                    if (this.preSellStockEnable) mTvPreSell.visibility = View.VISIBLE
                    if (this.preBuyStockEnable) mTvPreBuy.visibility = View.VISIBLE
                    if (this.onwayStockEnable) mTvOnway.visibility = View.VISIBLE
                    if (this.soldStockEnable) mTvSold.visibility = View.VISIBLE
                    if (this.storeStockEnable) mTvStore.visibility = View.VISIBLE

                    // A missing plugin setting counts as false. So sealableStockEnable = true with
                    // no plugin setting leaves the saleable row unchanged, and only true and true
                    // shows it.
                    val partShippingEanble = PluginManager.getMutableStockPluginSetting()?.isPartShippingEanble()
                            ?: false
                    if (this.sealableStockEnable && partShippingEanble) mTvSaleable.visibility = View.VISIBLE
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        afterOnCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.activity_six_stock_use_tip

    /**
     * Takes a View so it fits the click-handler signature, and routes through onBackPressed to get
     * the same fade exit.
     */
    fun finishSelf(view: View){
        onBackPressed()
    }
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        // Must follow finish() to replace the default exit animation with the 300 fade pair.
        overridePendingTransition(R.anim.fade_in_300, R.anim.fade_out_300)
    }

}
