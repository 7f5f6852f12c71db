/*
 * Row view for one colour of a goods item, showing a picture, the colour name and a column of
 * per-size figures that ends in a subtotal row. initView must run first: it inflates the
 * container, binds the fields and adds the size rows. setMutableSizeItem then fills those rows
 * from SKU data, choosing sales or purchase strings by tabPosition and whole-store or per-shop
 * values by shopId. It also wires each size row to open the detail screen with goods, shop and SKU
 * extras.
 */
package net.zennelia.admin.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.module.analysis.GoodsAnalysisDetailActivity
import net.zennelia.admin.widget.fresco.widget.FrescoImageView
import net.zennelia.lib.core.bean.GoodsBean
import net.zennelia.lib.core.bean.SixStockSku

/**
 * fuction：货品分析-货号尺码销售额列表
 */
class GoodsAnalysisSalesWithSizeItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.fiv_pic)
    lateinit var mFivPic: FrescoImageView

    @BindView(R.id.tv_color_name)
    lateinit var mTvColorName: TextView

    @BindView(R.id.container)
    lateinit var mContainer: LinearLayout

    var shopId: Long = 0
    var tabPosition: Int = 0
    var goods: GoodsBean? = null


    fun initView(subtotal: Int) {
        // Clears earlier content, so calling initView again rebuilds the rows instead of stacking
        // a second container.
        removeAllViews()
        ButterKnife.bind(this, View.inflate(context, R.layout.item_goods_analysis_sales_with_size_container, this))
        //初始化尺寸
        for (i in 0..subtotal) {
            if (i == subtotal) {
                View.inflate(context, R.layout.item_goods_analysis_sales_with_size_sub_total, mContainer)
            } else {
                View.inflate(context, R.layout.item_goods_analysis_sales_with_size, mContainer)
            }
        }
    }

    fun loadView(uri: Uri?) {
        mFivPic.loadView(uri)
    }

    fun setTextWithColorName(colorName: String) {
        mTvColorName.text = colorName
    }

    /**
     * Rows are matched to list entries by position, so the list needs at least one entry per size
     * row. A null list leaves the rows untouched.
     */
    fun setMutableSizeItem(list: List<SixStockSku>?) {
        if (list == null) {
            return
        }
        val childCount = mContainer.childCount
        for (i in 0 until childCount) {
            val isSubTotal = i == mContainer.childCount - 1
            val root=mContainer.getChildAt(i)
            val tvSizeName = root.findViewById<TextView>(R.id.tv_size_name)
            val tvNum = root.findViewById<TextView>(R.id.tv_num)
            if (isSubTotal) {
                tvSizeName.text = ConstantKeyManager.getKeyText(R.string.Product_smallAdd)
                // Unlike the size rows, any tab other than 0 shows purchase figures here, and the
                // per-shop map is read even when shopId is 0.
                if (tabPosition == 0) {
                    tvNum.text = list[0].currentColorSkuSalesStr[shopId]
                } else {
                    tvNum.text = list[0].currentColorSkuPurchaseStr[shopId]
                }
                // Keeps the subtotal row from opening the detail screen.
                root.setOnClickListener(null)
            } else {
               val item=list[i]
                tvSizeName.text = item.sizeName

                // shopId 0 uses the item's totals, while any other id looks up that shop in the
                // per-shop maps. Tabs other than 0 and 2 leave tvNum unchanged.
                if (shopId == 0L) { //总店处理
                    if (tabPosition == 0) { //销售
                        tvNum.text = item.salesStr
                    } else if (tabPosition == 2) {//采购
                        tvNum.text = item.purchaseStr
                    }
                } else {
                    if (tabPosition == 0) {
                        tvNum.text = item.shopSalesStr[shopId]
                    } else if (tabPosition == 2) {
                        tvNum.text = item.shopPurchaseStr[shopId]
                    }
                }
                root.setOnClickListener { onGoodsSaleDetailClick(it,item) }
            }
        }
    }

    private fun onGoodsSaleDetailClick(view: View,sku: SixStockSku?) {
        val intent = Intent(view.context, GoodsAnalysisDetailActivity::class.java);
        //处理进入sku分析分析详情页面
        if (tabPosition == 0) {
            intent.action = "view.sales.goods.analysis.detail"
        } else if (tabPosition == 2) {
            intent.action = "view.purchase.goods.analysis.detail"
        }
        intent.putExtra("title", goods?.itemRef)
        intent.putExtra("shop_id", shopId);
        // When no goods is set, "-1" is sent as the id.
        intent.putExtra("good_id", goods?.id ?: "-1");
       sku?.let {
           intent.putExtra("sku_id", it.id)
           intent.putExtra("middle_name", it.colorName)
       }
        view.context.startActivity(intent)
    }


}
