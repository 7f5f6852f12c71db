/*
 * Lists one row per SixStockSku. Depending on mHasSize, a row shows either a size column or a
 * spacer, followed by sales and stock strings chosen according to shopId. A row click passes the
 * SKU to the hosting GoodsAnalysisActivity. Holder fields are filled through @BindView and read
 * with !!.
 */
package net.zennelia.admin.module.analysis.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.legacy.widget.Space
import butterknife.BindView
import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter
import net.zennelia.admin.module.analysis.GoodsAnalysisActivity
import net.zennelia.lib.core.bean.SixStockSku

class StockItemContentAdapter(context: Context, arr: List<SixStockSku>,
                              private val mHasSize: Boolean,
                              private val shopId: Long) :
        MRecyclerBaseAdapter<SixStockSku, StockItemContentAdapter.ViewHolder>(context, arr) {
    /**
     * mContext must be a GoodsAnalysisActivity, or this cast throws ClassCastException when the
     * adapter is constructed.
     */
    private val mGoodsAnalysisActivity: GoodsAnalysisActivity = mContext as GoodsAnalysisActivity
    override fun getHolder(convertView: View): ViewHolder? {
        return ViewHolder(convertView)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_stock_item_content
    }

    override fun getItemView(holder: ViewHolder, item: SixStockSku, position: Int) {
        // Exactly one of the size text and the spacer is visible. Both are set on every bind
        // because holders are recycled between rows.
        if (mHasSize) {
            holder.mTvSize!!.visibility = View.VISIBLE
            holder.mSpace!!.visibility = View.GONE
            holder.mTvSize!!.text = item.sizeName
        } else {
            holder.mTvSize!!.visibility = View.GONE
            holder.mSpace!!.visibility = View.VISIBLE
        }
        // With shopId 0, sales come from salesStr, while stock is still looked up under key 0.
        // With shopId 5, for example, both values come from the per-shop maps under key 5.
        if (shopId == 0L) {
            holder.mTvSales!!.text = item.salesStr
            holder.mTvStock!!.text = item.shopSealableStockStr[shopId]
        } else {
            holder.mTvSales!!.text = item.shopSalesStr[shopId]
            holder.mTvStock!!.text = item.shopSealableStockStr[shopId]
        }
    }

    override fun onItemClick(holder: ViewHolder, item: SixStockSku, position: Int) {
        mGoodsAnalysisActivity.onGoodsStockSkuClick(item)
    }

    /**
     * The binding class fills these fields, and getItemView expects them to be non-null.
     */
    inner class ViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @BindView(R.id.tvSize)
        @JvmField
         var mTvSize: TextView? = null

        @BindView(R.id.space)
        @JvmField
         var mSpace: Space? = null

        @BindView(R.id.tvSales)
        @JvmField
         var mTvSales: TextView? = null

        @BindView(R.id.tvStock)
        @JvmField
         var mTvStock: TextView? = null

    }

}
