/*
 * Shows one product's analysis at one shop as a list: a header row with a total, followed by
 * either five client-level rows (tab 3) or one row per supplier (tab 4). The tab position fixed at
 * construction picks both the row count and the data source inside goods: clientChartList, keyed
 * by shop and then by string index, or supplierChartList, keyed by shop. getItemViewType marks
 * position 0 as the header, so onCreateViewHolder inflates the summary layout for it and the
 * customer row layout for every other row. Each row's position minus one is its index into the
 * data. Tapping any row opens GoodsAnalysisDetailActivity with the product and shop, plus the
 * chosen level or supplier when a detail row was tapped.
 */
package net.zennelia.admin.module.analysis.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.facebook.drawee.drawable.RoundedColorDrawable

import java.math.BigDecimal

import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.module.analysis.GoodsAnalysisDetailActivity
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper.stringToString
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.DensityUtil
import net.zennelia.admin.util.ResourceUtil
import net.zennelia.lib.core.bean.GoodsBean
import net.zennelia.lib.core.bean.Supplier

/**
 * goods is mutable, so a caller can swap in new data and then call refreshView. shopId selects the
 * per-shop entry in both chart maps, and tabPosition is acted on only when it is 3 (client levels)
 * or 4 (suppliers).
 */
class GoodsAnalysisClientAdapter(
    val context: Context,
    var goods: GoodsBean,
    private val shopId: Long,
    private val tabPosition: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType 0 only comes from position 0, so the header gets the summary layout and all
        // other rows get the customer row layout.
        return if (viewType == 0) {
            AllItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_goods_analysis_sales_all, parent, false)
            )
        } else {
            ClientViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_reservation_customer, parent, false)
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else 1
    }

    /**
     * 刷新界面
     */
    fun refreshView() {
        // Rebinds every row, so the row count and all texts are recomputed from the current goods
        // and shop.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Tab 3 always has six rows: the header plus the fixed levels indexed 0 to 4 that
        // bindClientItemViewHolder handles. Any tab other than 3 or 4 shows no rows.
        if (tabPosition == 3) {
            return 6
        } else if (tabPosition == 4) {
            // A missing shop entry or list counts as zero suppliers, which leaves only the header
            // row. For example, three suppliers give four rows.
            val num = goods.supplierChartList?.get(shopId)?.list?.size ?: 0
            return (num + 1)
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AllItemViewHolder) {
            bindAllItemViewHolder(holder, position)
        }
        if (holder is ClientViewHolder) {
            bindClientItemViewHolder(holder, position)
        }
    }

    /**
     * The header row shows the tab's total. Its click passes null details, so the detail screen
     * receives only the product and shop extras.
     */
    private fun bindAllItemViewHolder(holder: AllItemViewHolder, position: Int) {
        holder.mTvAllName.text =
            CommonMethod.INSTANCE.getTvAllName(tabPosition)
        if (tabPosition == 3) {
            // Reads the shop's "total_num" entry, formatted with quantity precision and defaulting
            // to zero when it is absent.
            holder.mTvTotalNum.text = getCurrentShopTotal(shopId)
            holder.itemView.setOnClickListener { view: View ->
                onClientDetailClick(
                    view,
                    null
                )
            }
        } else if (tabPosition == 4) {
            holder.mTvTotalNum.text = stringToString(
                goods.supplierChartList?.get(shopId)?.totalNum,
                BigDecimal.ZERO,
                PrecisionAndStrategy.QUANTITY
            )
            holder.itemView.setOnClickListener { view: View ->
                onSupplierDetailClick(
                    view,
                    null
                )
            }
        }
    }

    private fun bindClientItemViewHolder(holder: ClientViewHolder, position: Int) {
        var drawable: Drawable? = null
        var num = "0"
        // Rows start after the header, so position 1 maps to index "0". The index is kept as a
        // string because the client chart is keyed by these strings, and it is converted back to
        // Int for the supplier list.
        val index = (position - 1).toString()
        val radius = AndroidUtil.dip2px(context, 24f)
        if (tabPosition == 4) {
            drawable =
                ResourceUtil.getDrawable(R.mipmap.ic_manage_supply)
            // The list is read by position, so it must still hold at least getItemCount minus one
            // entries at bind time. A missing shop entry yields null, which falls back to a count
            // of "0" and an empty name.
            val supplier = goods.supplierChartList?.get(shopId)?.list?.get(index.toInt())
            num = supplier?.num ?: "0"
            holder.tvName.text = supplier?.companyName ?: ""
            holder.itemView.setOnClickListener { view: View ->
                onSupplierDetailClick(
                    view,
                    supplier
                )
            }
        } else if (tabPosition == 3) {
            // For example, position 3 gives index "2": the count is the shop's "2" entry, the
            // badge shows "B" on a rounded colour fill, and the name comes from Product_clientB.
            num = goods.clientChartList?.get(shopId)?.get(index) ?: "0"
            // Index "0" has no letter and uses an image background instead of a rounded colour
            // fill.
            when (index) {
                "0" -> {
                    holder.textView.text = ""
                    drawable = ResourceUtil
                        .getDrawable(R.drawable.bitmap_individual_traveler_bg)
                }
                "1" -> {
                    holder.textView.text = "A"
                    drawable = RoundedColorDrawable(
                        radius,
                        Color.parseColor("#4A77D0")
                    )
                }
                "2" -> {
                    holder.textView.text = "B"
                    drawable = RoundedColorDrawable(
                        radius,
                        Color.parseColor("#EF427A")
                    )
                }
                "3" -> {
                    holder.textView.text = "C"
                    drawable = RoundedColorDrawable(
                        radius,
                        Color.parseColor("#8EBCE0")
                    )
                }
                "4" -> {
                    holder.textView.text = "D"
                    drawable = RoundedColorDrawable(
                        radius,
                        Color.parseColor("#48A5E6")
                    )
                }
            }
            holder.tvName.text = getVipName(index)
            // The click carries the level index and its display name together as a Pair, which
            // travels as a serializable extra.
            holder.itemView.setOnClickListener { view: View ->
                onClientDetailClick(
                    view,
                    Pair(index, getVipName(index))
                )
            }
        }
        // The badge is sized and styled on every bind, whichever tab filled it, so all rows share
        // a 40dp square badge with centred white text.
        val widthHeight = DensityUtil.dip2px(context, 40f)
        val params = holder.textView.layoutParams
        params.width = widthHeight
        params.height = widthHeight
        holder.textView.gravity = Gravity.CENTER
        holder.textView.setTextColor(Color.WHITE)
        holder.textView.setBackgroundDrawable(drawable)
        holder.textView.visibility = View.VISIBLE
        // num keeps its default "0" when the chart has no value for this row.
        holder.tvRight.text = num
    }

    class AllItemViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @BindView(R.id.tv_all_name)
        lateinit var mTvAllName: TextView

        @BindView(R.id.tv_total_num)
        lateinit var mTvTotalNum: TextView
    }

    class ClientViewHolder(view: View) : BaseRViewHolder(view) {
        @BindView(R.id.text)
        lateinit var textView: TextView

        @BindView(R.id.tv_left)
        lateinit var tvLeft: TextView

        @BindView(R.id.tv_center)
        lateinit var tvCenter: TextView

        @BindView(R.id.tv_right)
        lateinit var tvRight: TextView

        @BindView(R.id.tv_name)
        lateinit var tvName: TextView
    }

    /**
     * Uses the same shop map as the level rows, but reads the "total_num" key instead of an index.
     */
    private fun getCurrentShopTotal(shopId: Long): String {
        return stringToString(
            goods.clientChartList?.get(shopId)?.get("total_num"),
            BigDecimal.ZERO,
            PrecisionAndStrategy.QUANTITY
        )
    }

    /**
     * Maps the level indexes 0 to 4 to localised names. Any other index gives an empty string.
     */
    private fun getVipName(index: String): String {
        var vipName = ""
        when (index) {
            "0" -> vipName = ConstantKeyManager.getKeyText(R.string.Product_Fit)
            "1" -> vipName = ConstantKeyManager.getKeyText(R.string.Product_clientA)
            "2" -> vipName = ConstantKeyManager.getKeyText(R.string.Product_clientB)
            "3" -> vipName = ConstantKeyManager.getKeyText(R.string.Product_clientC)
            "4" -> vipName = ConstantKeyManager.getKeyText(R.string.Product_clientD)
        }
        return vipName
    }

    /**
     * The action string marks this as the client view of the detail screen. client_vip_level is
     * added only for a level row, so its absence means the header's total was tapped.
     */
    private fun onClientDetailClick(view: View?, levelInfo: Pair<String, String>?) {
        val intent = Intent(view?.context, GoodsAnalysisDetailActivity::class.java)
        intent.action = "view.client.goods.analysis.detail"
        intent.putExtra("title", goods.itemRef)
        intent.putExtra("shop_id", shopId)
        intent.putExtra("good_id", goods.id)
        if (levelInfo != null) {
            intent.putExtra("client_vip_level", levelInfo)
        }
        view?.context?.startActivity(intent)
    }

    /**
     * Mirrors onClientDetailClick with the supplier action. When a supplier row was tapped, it
     * sends that supplier's clientId and companyName as a Pair under supplier_id.
     */
    private fun onSupplierDetailClick(view: View?, supplier: Supplier?) {
        val intent = Intent(view?.context, GoodsAnalysisDetailActivity::class.java)
        intent.action = "view.supplier.goods.analysis.detail"
        intent.putExtra("title", goods.itemRef)
        intent.putExtra("shop_id", shopId)
        intent.putExtra("good_id", goods.id)
        if (supplier != null) {
            intent.putExtra("supplier_id", Pair(supplier.clientId, supplier.companyName))
        }
        view?.context?.startActivity(intent)
    }
}
