/*
 * Binds each recharge amount rule to a row with four text fields: the threshold amount, the bonus
 * money, points and a coupon count. The base adapter supplies the row view, this class wraps it in
 * a ViewHolder that finds the fields, and getItemView writes one rule into them.
 */
package net.zennelia.admin.module.customer.checkout.member

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zennelia.base.MRecyclerBaseAdapter
import com.solriro.common.gmbase.objects.rule.RechargeAmountRule

import net.zennelia.admin.R

class RechargeAdapter(context: Context, list: List<RechargeAmountRule>) :
    MRecyclerBaseAdapter<RechargeAmountRule, RechargeAdapter.ViewHolder>(context, list) {
    override fun getItemView(holder: ViewHolder, item: RechargeAmountRule, position: Int) {
        // The recharge_gift_by_money string is used as a format pattern, and limit_amount is
        // passed as its single argument.
        holder.title.text = String.format(mContext.getString(R.string.recharge_gift_by_money), item.limit_amount)
        holder.giveMoney.text = item.give_amount
        holder.point.text = item.point
        // Shows can_use_num followed by the public_per suffix. It shows an empty string when
        // promotions or its count is null.
        holder.coupon.text = item.promotions?.can_use_num?.let { "$it${mContext.getString(R.string.public_per)}" } ?: ""
    }

    public override fun getHolder(convertView: View): ViewHolder {
        return ViewHolder(convertView)
    }

    /**
     * The tv_title, tv_give_money, tv_point and tv_coupon ids that ViewHolder looks up must exist
     * in this layout.
     */
    public override fun getLayoutId(): Int {
        return R.layout.item_recharge_give_money
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val giveMoney: TextView = itemView.findViewById(R.id.tv_give_money)
        val point: TextView = itemView.findViewById(R.id.tv_point)
        val coupon: TextView = itemView.findViewById(R.id.tv_coupon)
    }
}
