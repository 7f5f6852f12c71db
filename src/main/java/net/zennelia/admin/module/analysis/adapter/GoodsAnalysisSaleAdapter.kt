/*
 * Fills a RecyclerView with one summary row for a goods item, followed by one row per colour,
 * showing sales or purchase figures for either all shops or a single shop. Tapping a row opens
 * GoodsAnalysisDetailActivity. getItemCount and getItemViewType decide the rows,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder hands each holder to its own
 * bind method. Every bind reads the shared goods, shopId and tabPosition, so replacing goods must
 * be followed by refreshView. Only tabPosition 0 (sales) and 2 (purchase) produce figures or an
 * intent action.
 */
package net.zennelia.admin.module.analysis.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.analysis.GoodsAnalysisDetailActivity
import net.zennelia.admin.util.ZenneliaUtil
import net.zennelia.admin.widget.GoodsAnalysisSalesWithSizeItemView
import net.zennelia.admin.widget.fresco.widget.FrescoImageView
import net.zennelia.lib.core.bean.GoodsBean
import net.zennelia.lib.core.bean.SixStockSku

/**
 * goods is a var so callers can swap it; a shopId of 0 selects the all-shop figures in colour
 * rows.
 */
class GoodsAnalysisSaleAdapter(val context: Context, var goods: GoodsBean, private val shopId: Long, private val tabPosition: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // The extra row is the summary at position 0. Colour rows read colorList[position - 1], so
        // colorList needs at least as many entries as items; with 3 items, positions 1..3 read
        // colorList[0..2].
        return goods.items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            ITEM_TYPE_ALL
        } else {
            // The choice applies to every colour row at once: if the goods has any sizes, all
            // colour rows use the sized view, otherwise all use the plain layout.
            if (goods.sizeList.isEmpty()) ITEM_TYPE_SALES_NO_SIZE else ITEM_TYPE_SALES_WITH_SIZE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each holder from onCreateViewHolder is one of these three types, so exactly one branch
        // runs.
        if (holder is AllItemViewHolder) {
            bindAllItemViewHolder(holder, position)
        }
        if (holder is SalesNoSizeItemViewHolder) {
            bindSalesNoSizeItemViewHolder(holder, position)
        }
        if (holder is SalesWithSizeItemViewHolder) {
            bindSalesWithSizeItemViewHolder(holder, position)
        }
    }

    private fun bindAllItemViewHolder(holder: AllItemViewHolder, position: Int) {
        holder.getMTvAllName().setText(CommonMethod.INSTANCE.getTvAllName(tabPosition))
        // Tabs other than 0 and 2 leave the total text as it was; the lookup by shopId gives null
        // when that shop has no entry.
        if (tabPosition == 0) { // 销售
            holder.getMTvTotalNum().setText(goods.shopSalesAll[shopId])
        } else if (tabPosition == 2) { // 采购
            holder.getMTvTotalNum().setText(goods.shopPurchaseAll[shopId])
        }
        // A null sku means the intent carries only goods-level extras.
        holder.itemView.setOnClickListener { v: View -> onGoodsSaleDetailClick(v, null) }
    }

    private fun bindSalesNoSizeItemViewHolder(holder: SalesNoSizeItemViewHolder, position: Int) {
        // Row 0 is the summary, so position 2 maps to colorList[1]. Only the first sku of that
        // colour is shown; a colour missing from items leaves sku null, and every text it feeds is
        // set from null.
        val colorName = goods.colorList[position - 1]
        val skuList = goods.items[colorName]
        val sku = skuList?.get(0)
        // shopId 0 shows the sku's all-shop strings; any other id looks that shop up in the
        // per-shop maps.
        if (shopId == 0L) {
            if (tabPosition == 0) {
                holder.getMTvAllNum().setText(sku?.salesStr)
            } else if (tabPosition == 2) {
                holder.getMTvAllNum().setText(sku?.purchaseStr)
            }
        } else {
            if (tabPosition == 0) {
                holder.getMTvAllNum().setText(sku?.shopSalesStr?.get(shopId))
            } else if (tabPosition == 2) {
                holder.getMTvAllNum().setText(sku?.shopPurchaseStr?.get(shopId))
            }
        }
        val goodsSn = sku?.goodsSn ?: ""
        holder.getMTvGoodsSn().setText(goodsSn)
        // The serial text is always set, but it is visible only while DataManager reports plugin
        // 129 enabled.
        holder.getMTvGoodsSn().setVisibility(
            if (DataManager.getInstance().isPluginEnable(129)) View.VISIBLE else View.GONE)
        holder.getMFivPic().loadView(ZenneliaUtil.getFixedImageUri(sku?.img, true))
        holder.getMTvColorName().setText(colorName)
        holder.itemView.setOnClickListener { v: View -> onGoodsSaleDetailClick(v, sku) }
    }

    private fun bindSalesWithSizeItemViewHolder(holder: SalesWithSizeItemViewHolder, position: Int) {
        // onCreateViewHolder builds this holder type around a GoodsAnalysisSalesWithSizeItemView,
        // so the cast holds.
        val itemView = holder.itemView as GoodsAnalysisSalesWithSizeItemView
        val colorName = goods.colorList[position - 1]
        val skuList = goods.items[colorName]
        val sku = skuList?.get(0)
        // A colour missing from items gives a size of 0.
        itemView.initView(skuList?.size ?: 0)
        itemView.loadView(ZenneliaUtil.getFixedImageUri(sku?.img, true))
        itemView.setTextWithColorName(colorName)
        // These are reassigned on every bind because the same view is reused for other rows.
        itemView.goods = goods
        itemView.shopId = shopId
        itemView.tabPosition = tabPosition
        itemView.setMutableSizeItem(skuList)
    }

    private fun onGoodsSaleDetailClick(v: View, sku: SixStockSku?) {
        val intent = Intent(v.context, GoodsAnalysisDetailActivity::class.java)
        // Tabs other than 0 and 2 send the intent with no action.
        if (tabPosition == 0) { // 销售
            intent.setAction("view.sales.goods.analysis.detail")
        } else if (tabPosition == 2) { // 采购
            intent.setAction("view.purchase.goods.analysis.detail")
        }
        intent.putExtra("title", goods.itemRef)
        intent.putExtra("shop_id", shopId)
        intent.putExtra("good_id", goods.id)
        // Only colour rows pass a sku; the summary row passes null and adds neither extra.
        if (sku != null) {
            intent.putExtra("middle_name", sku.colorName)
            intent.putExtra("sku_id", sku.id)
        }
        v.context.startActivity(intent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            ITEM_TYPE_ALL -> {
                val allItem = inflater.inflate(
                    R.layout.item_goods_analysis_sales_all,
                    parent, false
                )
                viewHolder = AllItemViewHolder(allItem)
            }
            ITEM_TYPE_SALES_NO_SIZE -> {
                val salesNoSize = inflater.inflate(
                    R.layout.item_goods_analysis_sales_no_size,
                    parent, false
                )
                viewHolder = SalesNoSizeItemViewHolder(salesNoSize)
            }
            else -> {
                val salesWithSizeView = GoodsAnalysisSalesWithSizeItemView(context)
                viewHolder = SalesWithSizeItemViewHolder(salesWithSizeView)
            }
        }
        // Every branch assigns viewHolder, so this assertion cannot fail.
        return viewHolder!!
    }

    // Fields are bound by ButterKnife; the accessors fail like lateinit properties when unbound.
    class AllItemViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @JvmField
        @BindView(R.id.tv_all_name)
        var mTvAllName: TextView? = null

        @JvmField
        @BindView(R.id.tv_total_num)
        var mTvTotalNum: TextView? = null

        /**
         * The backing field stays nullable so that the binding's unbind can clear it.
         */
        fun getMTvAllName(): TextView =
            mTvAllName ?: throw UninitializedPropertyAccessException("lateinit property mTvAllName has not been initialized")

        fun getMTvTotalNum(): TextView =
            mTvTotalNum ?: throw UninitializedPropertyAccessException("lateinit property mTvTotalNum has not been initialized")

        fun setMTvAllName(mTvAllName: TextView) {
            this.mTvAllName = mTvAllName
        }

        fun setMTvTotalNum(mTvTotalNum: TextView) {
            this.mTvTotalNum = mTvTotalNum
        }
    }

    class SalesNoSizeItemViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @JvmField
        @BindView(R.id.fiv_pic)
        var mFivPic: FrescoImageView? = null

        @JvmField
        @BindView(R.id.tv_color_name)
        var mTvColorName: TextView? = null

        @JvmField
        @BindView(R.id.tv_goods_sn)
        var mTvGoodsSn: TextView? = null

        @JvmField
        @BindView(R.id.tv_all_num)
        var mTvAllNum: TextView? = null

        fun getMFivPic(): FrescoImageView =
            mFivPic ?: throw UninitializedPropertyAccessException("lateinit property mFivPic has not been initialized")

        fun getMTvAllNum(): TextView =
            mTvAllNum ?: throw UninitializedPropertyAccessException("lateinit property mTvAllNum has not been initialized")

        fun getMTvColorName(): TextView =
            mTvColorName ?: throw UninitializedPropertyAccessException("lateinit property mTvColorName has not been initialized")

        fun getMTvGoodsSn(): TextView =
            mTvGoodsSn ?: throw UninitializedPropertyAccessException("lateinit property mTvGoodsSn has not been initialized")

        fun setMFivPic(mFivPic: FrescoImageView) {
            this.mFivPic = mFivPic
        }

        fun setMTvAllNum(mTvAllNum: TextView) {
            this.mTvAllNum = mTvAllNum
        }

        fun setMTvColorName(mTvColorName: TextView) {
            this.mTvColorName = mTvColorName
        }

        fun setMTvGoodsSn(mTvGoodsSn: TextView) {
            this.mTvGoodsSn = mTvGoodsSn
        }
    }

    class SalesWithSizeItemViewHolder(itemView: View) : BaseRViewHolder(itemView)

    /**
     * Rebinds every row and re-reads the item count and view types; call after changing goods.
     */
    fun refreshView() {
        notifyDataSetChanged()
    }

    companion object {
        /**
         * View type ids returned by getItemViewType and matched in onCreateViewHolder.
         */
        private const val ITEM_TYPE_ALL = 0
        private const val ITEM_TYPE_SALES_NO_SIZE = 1
        private const val ITEM_TYPE_SALES_WITH_SIZE = 2
    }
}
