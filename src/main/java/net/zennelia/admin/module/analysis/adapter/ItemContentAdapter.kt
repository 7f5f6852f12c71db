/*
 * Fills each list row of a pie chart legend with a rounded swatch in the slice's color, an icon or
 * letter over it, a label, the entry's share of a total as a percentage, and its data value.
 * getItemView reads the swatch color from the chart data set at the same position as the entry, so
 * the list order must match the data set's order. mFrom picks how the label and icon are chosen,
 * and mIsColorChart picks between two icons.
 */
package net.zennelia.admin.module.analysis.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.facebook.drawee.drawable.RoundedColorDrawable
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet

import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.util.DensityUtil

class ItemContentAdapter(mContext: Context, list: List<PieEntry>, dataSet: IPieDataSet,mAbsTotal:Int /*总数*/
,mIsColorChart:Boolean,/*是否为颜色图*/mFrom:Int) : MRecyclerBaseAdapter<PieEntry, ItemContentAdapter.ViewHolder>(mContext, list) {
    /**
     * Divisor for the percentage; zero makes every row show 0.00%.
     */
    private val mAbsTotal: Int
    private val mIsColorChart: Boolean
    private val mDataSet: IPieDataSet
    private val mFrom:Int
    override fun getHolder(convertView: View): ViewHolder {
        return ViewHolder(convertView)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_content_goods_sale
    }

    override fun getItemView(holder: ViewHolder, item: PieEntry, position: Int) {
        var labelText: String? = item.label
        // Corner radius of 13dp, converted to pixels for the swatch background.
        val radius = DensityUtil.dip2px(mContext,13f)
        val holderColor = mDataSet.getColor(position)
        val drawable = RoundedColorDrawable(radius.toFloat(), holderColor)
        holder.palette!!.setBackgroundDrawable(drawable)
        // Clears any icon left from a row this holder showed before, since mFrom values other than
        // 0, 1 and 2 set no icon.
        holder.palette!!.setImageDrawable(null)
        var paletteText = ""
        when (mFrom) {
            0 -> {
                if (mIsColorChart) {
                    holder.palette!!.setImageResource(R.mipmap.palette)
                } else {
                    holder.palette!!.setImageResource(R.mipmap.size)
                }
            }
            1 -> {
                if (mIsColorChart) {
                    holder.palette!!.setImageResource(R.mipmap.palette)
                } else {
                    holder.palette!!.setImageResource(R.mipmap.size)
                }
            }
            // Labels "1" to "4" become client levels A to D, with the letter drawn over the
            // colored swatch; "0" and any other label show the guest name with an icon.
            2 -> when (item.label) {
                "0" -> {
                    labelText = DataManager.getInstance().environment.guestName
                    holder.palette!!.setImageResource(R.mipmap.sk)
                    // Only label "0" drops the colored background set above; the else branch keeps
                    // it under the icon.
                    holder.palette!!.setBackgroundDrawable(null)
                }
                "1" -> {
                    labelText = ConstantKeyManager.getKeyText(R.string.Product_clientA)
                    paletteText = "A"
                }
                "2" -> {
                    labelText = ConstantKeyManager.getKeyText(R.string.Product_clientB)
                    paletteText = "B"
                }
                "3" -> {
                    labelText = ConstantKeyManager.getKeyText(R.string.Product_clientC)
                    paletteText = "C"
                }
                "4" -> {
                    labelText = ConstantKeyManager.getKeyText(R.string.Product_clientD)
                    paletteText = "D"
                }
                else -> {
                    labelText = DataManager.getInstance().environment.guestName
                    holder.palette!!.setImageResource(R.mipmap.sk)
                }
            }
        }
        // For example, a value of 25 with a total of 200 gives 0.125, which is shown below as
        // 12.50%.
        val percent = if (mAbsTotal == 0) 0F else item.getValue() / mAbsTotal.toFloat()
        holder.tvPercent!!.text = String.format("%.2f%%",percent.toString().toDouble() * 100)
        // paletteText stays empty unless a client level was matched, which also clears a letter
        // left by a recycled row.
        holder.paletteTv!!.text = paletteText
        holder.tvColor!!.text = labelText
        holder.tvNum!!.text = item.data.toString()
    }

    init {
        this.mIsColorChart = mIsColorChart
        this.mAbsTotal = mAbsTotal
        mDataSet = dataSet
        this.mFrom = mFrom
    }

    class ViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @JvmField
        @BindView(R.id.paletteTv)
        var paletteTv: TextView? = null

        @JvmField
        @BindView(R.id.palette)
        var palette: ImageView? = null

        @JvmField
        @BindView(R.id.tvColor)
        var tvColor: TextView? = null

        @JvmField
        @BindView(R.id.tvPercent)
        var tvPercent: TextView? = null

        @JvmField
        @BindView(R.id.tvNum)
        var tvNum: TextView? = null

    }

}
