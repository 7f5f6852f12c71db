/*
 * Shows the customer orders tied to a reservation, one row per response list entry, with code,
 * client name, time, quantities and a strip of coloured tag bars. The action string chooses
 * between two layouts: the manage layout puts the time in the order-time field, and the other
 * layout uses a separate block for time and unshipped quantities. getItemView fills the bound
 * views and then calls addTagView to rebuild the tag strip. Tapping a row opens the order in
 * NWebActivity using its doc_sn and number.
 */
package net.zennelia.admin.module.reservation.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.DateUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BasePageMRecyclerBaseAdapter;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.lib.core.bean.CorrelationOrderReserveManagerResponse;

public class RMCorrelationOrderAdapter extends BasePageMRecyclerBaseAdapter<CorrelationOrderReserveManagerResponse.ListBean,
        RMCorrelationOrderAdapter.ViewHolder> {

    /**
     * Every comparison calls equals on the constant, so a null action is allowed and gets the
     * non-manage layout.
     */
    private String action;

    public RMCorrelationOrderAdapter(Context context, List<CorrelationOrderReserveManagerResponse.ListBean> list, String action) {
        super(context, list);
        this.action = action;
    }

    /**
     * Maps tag codes "1" to "15" to their colour resources. Any other string, such as "0", "16" or
     * " 3" with a leading space, gets tag_default. Listing default first does not change matching,
     * because exact cases are still tried before it.
     */
    private int getTagColor(String tag) {
        switch (tag) {
            default:
                return R.color.tag_default;
            case "1":
                return R.color.tag_1;
            case "2":
                return R.color.tag_2;
            case "3":
                return R.color.tag_3;
            case "4":
                return R.color.tag_4;
            case "5":
                return R.color.tag_5;
            case "6":
                return R.color.tag_6;
            case "7":
                return R.color.tag_7;
            case "8":
                return R.color.tag_8;
            case "9":
                return R.color.tag_9;
            case "10":
                return R.color.tag_10;
            case "11":
                return R.color.tag_11;
            case "12":
                return R.color.tag_12;
            case "13":
                return R.color.tag_13;
            case "14":
                return R.color.tag_14;
            case "15":
                return R.color.tag_15;
        }
    }

    public void addTagView(LinearLayout lineLayout
            , CorrelationOrderReserveManagerResponse.ListBean data) {
        if (lineLayout == null || data == null) return;

        Context context = lineLayout.getContext();
        String category = data.getTag();

        // Strips from an earlier binding of this recycled row are removed first, otherwise bars
        // would pile up.
        lineLayout.removeAllViews();
        if (TextUtils.isEmpty(category)) {
            lineLayout.setVisibility(View.GONE);
        } else {
            lineLayout.setVisibility(View.VISIBLE);

            // Tags come as a comma list, so "3,x,15" gives three bars coloured tag_3, tag_default
            // and tag_15. An empty middle entry, as in "1,,2", also draws a default bar, while
            // split drops trailing empty entries.
            List<String> categories = Arrays.asList(category.split(","));
            for (int i = 0; i < categories.size(); i++) {
                // Only the first 16 entries get a bar, and the loop skips the rest.
                if (i < 16) {
                    String tag = categories.get(i);

                    View lineView = new View(context);
                    // Each bar is 16dp wide and 4dp tall with a 4dp left gap, all converted to
                    // pixels for the current density.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 16), DensityUtil.dip2px(context, 4));
                    params.setMargins(DensityUtil.dip2px(context, 4), 0, 0, 0);
                    lineView.setLayoutParams(params);
                    int color = getTagColor(tag);
                    lineView.setBackgroundColor(context.getResources().getColor(color));
                    lineLayout.addView(lineView);
                }
            }
        }
    }

    @Override
    public ViewHolder getHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void getItemView(ViewHolder holder, CorrelationOrderReserveManagerResponse.ListBean reservationInfo, int position) {
        holder.mTvCustomerCode.setText("#" + reservationInfo.getNumber());
        holder.mTvCustomerName.setText(reservationInfo.getClient_name());
        long transactionSeconds;

        // A null or unparsable transaction time falls back to 0 seconds instead of failing the
        // bind.
        try {
            transactionSeconds = Long.valueOf(reservationInfo.getTransaction_time());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            transactionSeconds = 0;
        }
        // Manage actions hide the undo block and put the today-relative time in the order-time
        // field. Every other action, null included, clears that field and shows the time on top
        // with the unshipped quantity below, followed by its _one figure in parentheses.
        if ("pre.sell.manage".equals(action) || "pre.buy.manage".equals(action)) {
            holder.llUndo.setVisibility(View.GONE);
            holder.mTvCustomerOrderTime.setText(DateUtils.getTodayInterval(transactionSeconds * 1000, AppTypeUtils.isForeign()));
        } else {
            holder.llUndo.setVisibility(View.VISIBLE);
            holder.mTvCustomerOrderTime.setText("");
            holder.mTvUndoTop.setText(DateUtils.getTodayInterval(transactionSeconds * 1000, AppTypeUtils.isForeign()));
            holder.mTvUndoBottom.setText(PrecisionStrategyHelper.stringToString(reservationInfo.getUnshipped_quantity(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true)
                    + "(" + PrecisionStrategyHelper.stringToString(reservationInfo.getUnshipped_quantity_one(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true) + ")");
        }
        // The quantity text is the total reserve quantity followed by
        // getTotal_reserve_one_quantity in parentheses, both run through the quantity precision
        // formatter.
        holder.mTvCustomerOrderQuantity.setText(PrecisionStrategyHelper.stringToString(reservationInfo.getTotal_reserve_quantity(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true)
                + "(" + PrecisionStrategyHelper.stringToString(reservationInfo.getTotal_reserve_one_quantity(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true) + ")");

        addTagView(holder.tagsLayout, reservationInfo);
    }

    /**
     * Runs the base click handling first, then starts NWebActivity with the intent built from the
     * entry's doc_sn and number.
     */
    @Override
    public void onItemClick(ViewHolder holder, CorrelationOrderReserveManagerResponse.ListBean obj, int position) {
        super.onItemClick(holder, obj, position);
        String docSN = obj.getDoc_sn();
        Intent intent = NWebActivity.viewOrder(mContext, docSN,obj.getNumber());
        mContext.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_reservation_correlation_order;
    }

    public static class ViewHolder extends BaseRViewHolder {

        @BindView(R.id.tags)
        public LinearLayout tagsLayout;

        @BindView(R.id.tv_customer_code)
        public TextView mTvCustomerCode;

        @BindView(R.id.tv_customer_name)
        public TextView mTvCustomerName;

        @BindView(R.id.tv_customer_order_time)
        public TextView mTvCustomerOrderTime;

        @BindView(R.id.tv_customer_order_quantity)
        public TextView mTvCustomerOrderQuantity;

        @BindView(R.id.ll_undo)
        public LinearLayout llUndo;

        @BindView(R.id.tv_undo_top)
        public TextView mTvUndoTop;

        @BindView(R.id.tv_undo_bottom)
        public TextView mTvUndoBottom;

        public ViewHolder(View view) {
            super(view);
        }
    }

}
