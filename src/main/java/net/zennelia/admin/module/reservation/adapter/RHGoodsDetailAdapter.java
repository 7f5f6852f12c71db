/*
 * Renders each reservation line of a goods detail list as an ItemProductView, using the action
 * string given at construction to choose the right-column quantity, the centre colour and the
 * title. For each row, getItemView fills an ItemProductView.Builder with the sold quantity, the
 * unsold quantity and the image, and then applies the action-specific choices. It then hands the
 * builder to the view and calls updateData to redraw it. Row taps are forwarded to the hosting
 * activity.
 */
package net.zennelia.admin.module.reservation.adapter;

import android.content.Context;
import android.view.View;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BasePageMRecyclerBaseAdapter;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.reservation.ReservationHistoryGoodsDetailActivity;
import net.zennelia.admin.widget.ItemProductView;
import net.zennelia.lib.core.bean.ReservationInfo;

public class RHGoodsDetailAdapter extends BasePageMRecyclerBaseAdapter<ReservationInfo, RHGoodsDetailAdapter.ViewHolder> {
    /**
     * getItemView switches on this value, and a switch on a null String throws
     * NullPointerException, so it must be non-null before any row is bound.
     */
    private final String action;
    private Map<String, String> mParams;

    public RHGoodsDetailAdapter(Context context, List<ReservationInfo> data
            , String action) {
        super(context, data);
        this.action = action;
    }

    public void setParams(Map<String, String> params) {
        mParams = params;
    }

    @Override
    public ViewHolder getHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void getItemView(ViewHolder holder, ReservationInfo reservationInfo, int position) {
        // holder.itemView is cast directly, so it must be an ItemProductView or binding throws
        // ClassCastException.
        ItemProductView productView = (ItemProductView) holder.itemView;

        ItemProductView.Builder builder = new ItemProductView.Builder()
                .setLeftText(PrecisionStrategyHelper.stringToString(reservationInfo.getSold(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true))
                .setCenterText(PrecisionStrategyHelper.stringToString(reservationInfo.getUnsold(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), false, true))
                .setImageUrl(reservationInfo.getImgUrl());
        // The pre-sell and pre-buy actions show the reservation quantity in the right column, and
        // the shipping and receiving actions show getOneNum. Any other action leaves the right
        // text unset.
        switch (action) {
            case "pre.sell.history":
            case "pre.buy.history":
            case "pre.sell.manage":
            case "pre.buy.manage":
                builder.setRightText(PrecisionStrategyHelper.stringToString(reservationInfo.getReservation(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                break;
            case "receive.history":
            case "shipping.history":
            case "part.shipping.manage":
            case "part.receiving.manage":
                builder.setRightText(PrecisionStrategyHelper.stringToString(reservationInfo.getOneNum(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                break;
        }

        // Sell and shipping actions draw the centre (unsold) text orange, and buy and receiving
        // actions draw it black. Other actions set no colour.
        switch (action) {
            case "pre.sell.history":
            case "shipping.history":
            case "part.shipping.manage":
            case "pre.sell.manage":
                builder.setCenterColor(R.color.orange);
                break;
            case "pre.buy.manage":
            case "pre.buy.history":
            case "receive.history":
            case "part.receiving.manage":
                builder.setCenterColor(R.color.black);
                break;
        }
        // Outside the two history actions the title joins colour name and size name with a space,
        // so "Red" and "XL" give "Red XL", and a null part prints as "null". The history actions
        // show getColor() alone.
        if (!"pre.buy.history".equals(action) && !"pre.sell.history".equals(action)) {
            builder.setTitleCode(reservationInfo.getColorName() + " " + reservationInfo.getSizeName());
        } else {
            builder.setTitleCode(reservationInfo.getColor());
        }
        productView.setBuilder(builder);
        productView.updateData();
    }

    /**
     * mContext must be a ReservationHistoryGoodsDetailActivity, otherwise a tap throws
     * ClassCastException.
     */
    @Override
    public void onItemClick(ViewHolder holder, ReservationInfo obj, int position) {
        ((ReservationHistoryGoodsDetailActivity) mContext).onItemClick(obj);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_reservation_goods_detail;
    }

    public static class ViewHolder extends BaseRViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

}
