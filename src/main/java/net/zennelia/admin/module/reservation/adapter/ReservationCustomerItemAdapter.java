/*
 * Fills the rows of an adapter-view list of reservations per customer, each with a round badge, a
 * name and three quantity columns. The action string fixed at construction switches the whole row
 * between a supplier style, used on the receiving and pre-buy screens, and a customer-tier style
 * keyed by the vip code. getItemView builds the badge first, then fills the name through
 * getVipName, then formats the sold, unsold and booking quantities with the shared quantity
 * precision.
 */
package net.zennelia.admin.module.reservation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.drawable.RoundedColorDrawable;
import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseAdapter.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.ResourceUtil;
import net.zennelia.lib.core.bean.ReservationInfo;

/**
 * @Description: 客户 item adapter
 */
public class ReservationCustomerItemAdapter extends MBaseAdapter<ReservationInfo, ReservationCustomerItemAdapter.ViewHolder> {

/**
 * Set once; it decides between supplier and tier display and which quantity fills the right
 * column.
 */
private final String action;
    public ReservationCustomerItemAdapter(List<ReservationInfo> list, Context context, String action) {
        super(list, context, R.layout.item_reservation_customer);
        this.action = action;
    }

    /**
     * On receiving and pre-buy screens, returns the client name. Otherwise it prefers a non-empty
     * vip name, then maps tier code "1"–"4" to its localized label; any other code, such as "0",
     * gives an empty string.
     */
    public String getVipName(ReservationInfo bean) {
        if ("part.receiving.manage".equals(action) || "pre.buy.manage".equals(action)) {
            return bean.getClientName();
        }
        String vipName = bean.getVipName();
        if (!TextUtils.isEmpty(vipName)) {
            return vipName;
        }
        String vip = bean.getVip();
        String result = "";
        switch (vip) {
            case "1":
                result = ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_clientA);
                break;
            case "2":
                result = ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_clientB);
                break;
            case "3":
                result = ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_clientC);
                break;
            case "4":
                result = ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_clientD);
                break;
        }
        return result;
    }

    @Override
    public ViewHolder getHolder(View convertView, int position) {
        return new ViewHolder(convertView);
    }

    @Override
    public void getItemView(ViewHolder holder, ReservationInfo bean) {

        // 24dp is converted to pixels and used as the corner radius of the tier badges.
        float strokeWidth = AndroidUtil.dip2px(mContext, 24);
        // The text style is reapplied on every bind because list rows are reused.
        holder.textView.setGravity(Gravity.CENTER);
        holder.textView.setTextColor(Color.WHITE);
        holder.textView.setTextSize(14);
        Drawable drawable = null;

        //部分收货  预购列表
        if ("part.receiving.manage".equals(action) || "pre.buy.manage".equals(action)) {
            drawable = ResourceUtil.getDrawable(R.mipmap.ic_manage_supply);

        } else {
            String vip = bean.getVip();
            // Code "0" gets an empty label over an image, and codes "1"–"4" get the letters A–D on
            // a rounded colour block. Any other code leaves drawable null, which clears the
            // background below.
            switch (vip) {
                case "0":
                    holder.textView.setText("");
                    drawable = ResourceUtil.getDrawable(R.drawable.bitmap_individual_traveler_bg);
                    break;
                case "1":
                    holder.textView.setText("A");
                    drawable = new RoundedColorDrawable(strokeWidth, Color.parseColor("#4A77D0"));
                    break;
                case "2":
                    holder.textView.setText("B");
                    drawable = new RoundedColorDrawable(strokeWidth, Color.parseColor("#EF427A"));
                    break;
                case "3":
                    holder.textView.setText("C");
                    drawable = new RoundedColorDrawable(strokeWidth, Color.parseColor("#8EBCE0"));
                    break;
                case "4":
                    holder.textView.setText("D");
                    drawable = new RoundedColorDrawable(strokeWidth, Color.parseColor("#48A5E6"));
                    break;
            }
        }
        holder.textView.setPadding(0, 0, 0, 0);
        holder.textView.setBackgroundDrawable(drawable);
        // The name comes from getVipName because the badge shows at most a letter.
        holder.tvName.setText(getVipName(bean));

        holder.tvLeft.setText(PrecisionStrategyHelper.stringToString(bean.getSold(), BigDecimal.ZERO,
                PrecisionAndStrategy.getQUANTITY(),true));

        // Parsed once because the value feeds both the centre text and the colour rule.
        final BigDecimal unsold = PrecisionStrategyHelper.stringToBigDecimal(bean.getUnsold(), BigDecimal.ZERO);
        holder.tvCenter.setText(PrecisionStrategyHelper.bigDecimalToString(unsold, PrecisionAndStrategy.getQUANTITY(),true));

        // True only for the selling and shipping actions listed; every other action yields false.
        boolean isLessZero;
        switch (action) {
            case "pre.sell.history":
            case "pre.sell.manage":
            case "part.shipping.manage":
            case "shipping.history":
                isLessZero = true;
                break;
            default:
                isLessZero = false;
        }

        // For example, unsold 2 under "shipping.history" turns orange, while the same 2 under
        // "receive.history", or 0 under any action, stays black. Setting black explicitly stops a
        // reused row from keeping orange.
        if (BigDecimalUtils.moreThanZero(unsold) && isLessZero) {
            holder.tvCenter.setTextColor(ResourceUtil.getColor(R.color.orange));
        } else {
            holder.tvCenter.setTextColor(ResourceUtil.getColor(R.color.black));
        }

        // Receiving and shipping screens show getOneNum, and pre-buy and pre-sell screens show
        // getReservation; other actions leave the right column's text unchanged.
        switch (action) {
            case "part.receiving.manage": //部分收货
            case "receive.history": //收货历史
            case "shipping.history":  //出货历史
            case "part.shipping.manage": //部分出货
                holder.tvRight.setText(PrecisionStrategyHelper.stringToString(bean.getOneNum(), BigDecimal.ZERO
                        , PrecisionAndStrategy.getQUANTITY(), true));
                break;
            case "pre.sell.manage":
            case "pre.buy.manage":
            case "pre.sell.history":
            case "pre.buy.history":
                holder.tvRight.setText(PrecisionStrategyHelper.stringToString(bean.getReservation(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                break;
        }
    }

    /**
     * Holder for one row; its annotated fields are filled by
     * ReservationCustomerItemAdapter$ViewHolder_ViewBinding.
     */
    public static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.text)
        public TextView textView;
        @BindView(R.id.tv_left)
        public TextView tvLeft;
        @BindView(R.id.tv_center)
        public TextView tvCenter;
        @BindView(R.id.tv_right)
        public TextView tvRight;
        @BindView(R.id.tv_name)
        public TextView tvName;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
