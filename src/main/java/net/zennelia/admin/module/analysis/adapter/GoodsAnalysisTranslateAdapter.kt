/*
 * Feeds a RecyclerView with one goods item's transfer-out and transfer-in figures for one shop: a
 * total row, then for each color a head row followed by size rows. getItemCount, getItemViewType
 * and the three bind methods each work out the row layout again by walking goods.colorList and
 * goods.items, so they must agree on block lengths, which depend on the cached hasSize flag.
 * Clicking the total row or a sku row opens a web page of transfer records for that goods or sku
 * in this shop. After replacing goods, call refreshView.
 */
package net.zennelia.admin.module.analysis.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.zennelia.multilanguage.manager.LanguageManager

import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.web.NWebActivity
import net.zennelia.admin.util.ZenneliaUtil
import net.zennelia.admin.widget.fresco.widget.FrescoImageView
import net.zennelia.lib.core.bean.GoodsBean
import net.zennelia.lib.core.bean.SixStockSku

/**
 * 商品分析-调拨的adapter
 */
class GoodsAnalysisTranslateAdapter(val context: Context, var goods: GoodsBean, private val shopId: Long, private val tabPosition: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * When true, each color block is one row longer and ends with a subtotal row after its skus.
     */
    var hasSize: Boolean = false

    init {
        initItems()
    }


    /**
     * 初始化数据
     */
    private fun initItems() {
        hasSize = goods.hasSize()
    }

    class AllItemViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @BindView(R.id.tv_transfer_out_total)
        lateinit var tvTransferOutTotal: TextView

        @BindView(R.id.tv_transfer_in_total)
        lateinit var tvTransferInTotal: TextView

        @BindView(R.id.ll_all_num)
        lateinit var mLLAllNum: LinearLayout
    }

    class SixStockHeadViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @BindView(R.id.fiv_pic)
        lateinit var mFivPic: FrescoImageView

        @BindView(R.id.tv_color_name)
        lateinit var mTvColorName: TextView

        @BindView(R.id.tv_goods_sn)
        lateinit var mTvGoodsSn: TextView

        @BindView(R.id.tv_all_num)
        lateinit var mTvAllNum: TextView

        @BindView(R.id.ll_six_stock)
        lateinit var mLLSixStock: LinearLayout


        @BindView(R.id.tv_size_name)
        lateinit var mTvSizeName: TextView

        @BindView(R.id.tv_transfer_out_num)
        lateinit var tvTransferOutNum: TextView

        @BindView(R.id.tv_transfer_in_num)
        lateinit var tvTransferInNum: TextView

        @BindView(R.id.v_bottom_line)
        lateinit var mVBottomLine: View
    }

    class SixStockItemViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @BindView(R.id.tv_size_name)
        lateinit var mTvSizeName: TextView

        @BindView(R.id.tv_sku_transfer_out_num)
        lateinit var tvSkuTransferOutNum: TextView

        @BindView(R.id.tv_sku_transfer_in_num)
        lateinit var tvSkuTransferInNum: TextView

        @BindView(R.id.v_bottom_line)
        lateinit var mVBottomLine: View
    }


    override fun getItemCount(): Int {
        // The count uses sixStockSkus, but positions are mapped through goods.items, so both must
        // hold the same skus for the rows to line up.
        val size = goods.sixStockSkus?.size ?: 0
        val colorSize = goods.colorList.size
        // Example with sizes: colors of 2 and 3 skus give 1 + 5 + 2 = 8 rows.
        return 1 + size + if (hasSize) colorSize else 0
    }

    /**
     * Returns 0 for the total row, 1 for the first slot of a color block and 2 for the rest of the
     * block; a block spans skuSize slots, plus one when hasSize is true. With sizes and colors of
     * 2 and 3 skus, positions 1 and 4 are heads and positions 2, 3 and 5 to 7 are type 2.
     * Positions beyond every block get -1.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) return 0
        var tempPosition = 0
        for (color in goods.colorList) {
            val skuList = goods.items[color]
            val skuSize = skuList?.size ?: 0
            val newPosition = position - 1
            if (newPosition == tempPosition) {
                return 1
            } else {
                tempPosition += skuSize + if (hasSize) 1 else 0
                if (newPosition < tempPosition) return 2
            }
        }
        return -1


    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AllItemViewHolder) {
            bindAllItemViewHolder(holder, position);
        } else if (holder is SixStockHeadViewHolder) {
            bindSixStockHeadViewHolder(holder, position);
        } else if (holder is SixStockItemViewHolder) {
            bindSixStockItemViewholder(holder, position);
        }
    }


    /**
     * 处理第一行全部数据
     */
    private fun bindAllItemViewHolder(holder: AllItemViewHolder, position: Int) {
        // Both totals come from maps keyed by shop id, so only this shop's figures show.
        holder.tvTransferOutTotal.text = goods.shopTransferOutAll.get(shopId)
        holder.tvTransferInTotal.text = goods.shopTransferInAll.get(shopId)
        holder.mLLAllNum.setOnClickListener { v -> onGoodsTotalClick(v) }
    }

    /**
     * 处理颜色行的数据
     */
    private fun bindSixStockHeadViewHolder(holder: SixStockHeadViewHolder, position: Int) {
        // Walks the same blocks as getItemViewType to find this head's color. The head shows that
        // color's first sku, including its size and counts, so the size rows below it continue
        // from the second sku.
        var tempPosition = 0
        var sku: SixStockSku? = null
        for (color in goods.colorList) {
            val skuList = goods.items[color]
            val skuSize = skuList?.size ?: 0
            val newPosition = position - 1
            if (newPosition == tempPosition) {
                sku = skuList?.get(0)
                break
            } else {
                tempPosition += if (hasSize) skuSize + 1 else skuSize
            }
        }
        var goodsSn = ""
        // The goods number is shown only for goods without sizes; otherwise the text is set to
        // empty, so a recycled row keeps no old number.
        if (!hasSize) {
            goodsSn = sku?.goodsSn ?: ""
        }
        holder.mTvGoodsSn.visibility = if (DataManager.getInstance().isPluginEnable(129)) View.VISIBLE else View.GONE
        holder.mTvGoodsSn.text = goodsSn
        holder.mFivPic.loadView(ZenneliaUtil.getFixedImageUri(sku?.img, true))
        holder.mTvColorName.text = sku?.nameNotSize
        holder.mLLSixStock.visibility = View.VISIBLE
        holder.mTvSizeName.text = sku?.sizeName
        holder.tvTransferInNum.text = sku?.shopTransferIn?.get(shopId)
        holder.tvTransferOutNum.text = sku?.shopTransferOut?.get(shopId)
        holder.mVBottomLine.visibility = View.VISIBLE
        holder.mLLSixStock.setOnClickListener { v -> onGoodsSkuClick(sku, v) }
    }

    /**
     * 处理尺码行的数据
     */
    private fun bindSixStockItemViewholder(holder: SixStockItemViewHolder, position: Int) {
        var tempPosition = 0
        var sku: SixStockSku? = null
        var isAdd = false
        for (color in goods.colorList) {
            val skuList = goods.items[color]
            val skuSize = skuList?.size ?: 0
            // Each block is taken as skuSize + 1 slots here: the head, skus 1 onward, and a final
            // subtotal slot.
            tempPosition += skuSize + 1
            if (position - 1 < tempPosition) {
                // The index is skuSize minus the slots left after this one. For a 2-sku color
                // starting at slot 0, slot 1 gives index 1, and slot 2 gives index 2, which equals
                // skuSize and marks the subtotal row.
                sku = if (skuSize - (tempPosition - (position - 1) - 1) == skuSize) {
                    isAdd = true
                    skuList?.get(0)
                } else skuList?.get(skuSize - (tempPosition - (position - 1) - 1));
                break;
            }
        }

        // The subtotal row reads the color totals carried on the first sku. It also removes any
        // click listener left over from a recycled sku row.
        if (isAdd) {
            holder.mTvSizeName.text = ConstantKeyManager.getKeyText(R.string.Product_smallAdd)
            holder.tvSkuTransferOutNum.text = sku?.currentColorSkuTransferOutStr?.get(shopId)
            holder.tvSkuTransferInNum.text = sku?.currentColorSkuTransferInStr?.get(shopId)
            holder.itemView.setOnClickListener(null)
        } else {
            holder.mTvSizeName.text = sku?.sizeName
            holder.tvSkuTransferOutNum.text = sku?.shopTransferOut?.get(shopId)
            holder.tvSkuTransferInNum.text = sku?.shopTransferIn?.get(shopId)
            holder.itemView.setOnClickListener { v -> onGoodsSkuClick(sku, v) }
        }

        holder.mVBottomLine.visibility = View.VISIBLE

    }


    /**
     * Opens records only when both the sku and its id exist. The title is itemRef, a space, then
     * the color name, or nothing after the space when the name is null or empty.
     */
    private fun onGoodsSkuClick(sku: SixStockSku?, v: View) {
        val id = sku?.id
        if (sku != null && null != id) {
            val colorName: String
            if (sku.colorName.isNullOrEmpty()) {
                colorName = ""
            } else {
                colorName = sku.colorName ?: ""
            }
            toWebActivity(v.context, shopId, "sku", id, goods.itemRef + " " + colorName)
        }
    }

    private fun onGoodsTotalClick(v: View) {
        // The total row opens the goods-level record page, titled with itemRef and the localized
        // total label.
        toWebActivity(v.context, shopId, "goods", goods.id, goods.itemRef + " " + LanguageManager.getString("Product_total"));
    }


    private fun toWebActivity(context: Context, shopId: Long, type: String, id: String, title: String = "") {
        // The URL ends in type/id/shopId under pluginsWeb/transferRecord on the base domain, so
        // "sku" pages take a sku id and "goods" pages take goods.id.
        context.startActivity(NWebActivity.viewUrl(context, title, DataManager.getInstance().baseDomain + "pluginsWeb/transferRecord/" + type + "/" + id + "/" + shopId))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each type maps to its own layout, and every value other than 0 and 1, including -1,
        // falls through to the size row.
        when (viewType) {
            0 -> {
                return AllItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_goods_analysis_transfer_all, parent, false))
            }
            1 -> {
                return SixStockHeadViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_goods_analysis_transfer_no_size, parent, false))
            }
            else -> {
                return SixStockItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_goods_analysis_transfer_num, parent, false))
            }
        }
    }


    /**
     * hasSize is recomputed before notifyDataSetChanged, so the new count and the rebinding both
     * use the current goods.
     */
    fun refreshView() {
        initItems();
        notifyDataSetChanged()
    }
}
