/*
 * Shows one product's sales per staff member for a single shop in a RecyclerView. Row 0 is a
 * summary row with the shop's sale total. Each later row shows one StaffChart from the goods'
 * staff chart data for shopId, and tapping it opens GoodsAnalysisDetailActivity for that seller.
 * Only tabPosition 1 produces rows; any other tab yields zero. After swapping goods, call
 * refreshView so every row is bound again.
 */
package net.zennelia.admin.module.analysis.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.solriro.zennelia.common.utils.BigDecimalUtils

import java.math.BigDecimal

import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import net.zennelia.admin.module.analysis.GoodsAnalysisDetailActivity
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.util.DensityUtil
import net.zennelia.lib.core.bean.GoodsBean
import net.zennelia.lib.core.bean.StaffChart

/**
 * goods is mutable so callers can swap in new data. shopId selects which shop's entry of
 * staffChartList every row reads, and tabPosition decides whether any rows exist.
 */
class GoodsAnalysisStaffAdapter(
    val context: Context,
    var goods: GoodsBean,
    private val shopId: Long,
    private val tabPosition: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Holds the summary row at position 0, inflated from item_goods_analysis_sales_all.
     */
    class AllItemViewHolder(itemView: View) : BaseRViewHolder(itemView) {

        @BindView(R.id.tv_all_name)
        lateinit var mTvAllName: TextView

        @BindView(R.id.tv_total_num)
        lateinit var mTvTotalNum: TextView

    }

    /**
     * Holds each staff row, inflated from item_reservation_customer. tvLeft and tvCenter are bound
     * but never written by this adapter.
     */
    class ClientViewHolder : BaseRViewHolder {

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

        constructor(view: View) : super(view) {}
    }

    /**
     * 填充all view
     *
     * @param holder
     * @param position
     */
    private fun bindAllItemViewHolder(holder: AllItemViewHolder, position: Int) {
        holder.mTvAllName.text = CommonMethod.INSTANCE.getTvAllName(tabPosition)
        // Only tab 1 sets the total. A missing shop entry or total reaches the formatter as null,
        // together with BigDecimal.ZERO and the PRICE strategy.
        if (tabPosition == 1) {
            holder.mTvTotalNum.text = PrecisionStrategyHelper.stringToString(
                goods.staffChartList?.get(shopId)?.totalNum?.salePriceTotal,
                BigDecimal.ZERO,
                PrecisionAndStrategy.PRICE
            )
            holder.itemView.setOnClickListener {}
        }
    }


    /**
     * 填充员工条目
     *
     * @param viewHolder
     * @param position
     */
    private fun bindClientItemViewHolder(viewHolder: ClientViewHolder, position: Int) {

        //position -1  计算出当前是第几条数据
        val staffPosition = (position - 1).toString()
        val rightNumber: String
        if (tabPosition == 1) {
            // The string index is parsed back to Int to read the list, so row 3 reads entry 2.
            // Without chart data the chart is null, so the name becomes empty and the amount "0".
            val chart: StaffChart? = goods.staffChartList?.get(shopId)?.list?.get(staffPosition.toInt())
            val saleNum = chart?.salePrice ?: "0"
            viewHolder.tvName.text = chart?.sellerName ?: ""
            // The listener captures this row's chart. A tap on a row whose chart is null still
            // opens the detail screen, just without STAFF_ID.
            viewHolder.itemView.setOnClickListener { view -> onStaffDetailClick(view, chart) }
            rightNumber = saleNum
        } else {
            // Other tabs pass an empty string to the formatter as the amount.
            rightNumber = ""
        }
        // Forces the badge TextView to a 40dp square with centred white text. This is reapplied on
        // every bind because recycled holders keep their earlier layout params.
        val dip2px = DensityUtil.dip2px(context, 40f)
        val layoutParams = viewHolder.textView.layoutParams
        layoutParams.width = dip2px
        layoutParams.height = dip2px
        viewHolder.textView.gravity = Gravity.CENTER
        viewHolder.textView.setTextColor(Color.WHITE)
        viewHolder.tvRight.text = PrecisionStrategyHelper.stringToString(
            rightNumber,
            BigDecimal.ZERO, PrecisionAndStrategy.PRICE
        )
    }

    /**
     * Parses the current shop's salePriceTotal to a Double. The type argument does not affect the
     * result.
     */
    private fun getCurrentShopTotal(type: Int): Double? {
        return  BigDecimalUtils.stringToDoubleNoLimit(goods.staffChartList?.get(shopId)?.totalNum?.salePriceTotal)
    }

    private fun onStaffDetailClick(view: View?, chart: StaffChart?){
        // Uses the clicked view's context. If view is null, the final startActivity is skipped by
        // the safe call.
        val intent = Intent (view?.context, GoodsAnalysisDetailActivity::class.java)
        intent.action  = "view.staff.analysis.detail"
        intent.putExtra("title",goods.itemRef)
        intent.putExtra("shop_id",shopId)
        intent.putExtra("good_id",goods.id)
        // Kotlin's Pair is Serializable, so seller id and name travel as one extra. Without a
        // chart the extra is left out.
        chart?.let {
            //丢id和name
            intent.putExtra("STAFF_ID",Pair(chart.sellerId,chart.sellerName))
        }
        view?.context?.startActivity(intent)
    }

    override fun getItemCount(): Int {
        var count = 0
        when (tabPosition) {
            // Counts the summary row plus one row per staff entry: 3 entries give 4 rows, and a
            // shop with no list still gives 1 row. Other tabs keep 0.
            1 -> count = (goods.staffChartList?.get(shopId)?.list?.size ?: 0) + 1
        }
        return count
    }

    /**
     * Dispatches on the holder class, which follows the view type chosen by getItemViewType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AllItemViewHolder) {
            bindAllItemViewHolder(holder, position)
        }

        if (holder is ClientViewHolder) {
            bindClientItemViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 comes only from position 0, the summary row. Every other type becomes a
        // staff row.
        if (viewType == 0) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_goods_analysis_sales_all, parent, false)
            return AllItemViewHolder(view)
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_reservation_customer, parent, false)
        return ClientViewHolder(view)
    }

    /**
     * Rebinds every row. Needed after goods is replaced or its chart data changes, since the
     * adapter keeps no copy.
     */
    fun refreshView() {
        notifyDataSetChanged()
    }


    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }
}
