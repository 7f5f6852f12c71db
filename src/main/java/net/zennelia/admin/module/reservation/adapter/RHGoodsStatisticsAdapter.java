/*
 * Lists per-transaction shipping statistics for a reserved item, one row per response list entry.
 * For each row, getItemView turns the transaction time from a seconds string into a formatted
 * date. It then writes the shipped, unshipped and total reserved quantities through the shared
 * quantity precision formatter into the views filled by the generated binding class.
 */
package net.zennelia.admin.module.reservation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.DateUtils;

import java.math.BigDecimal;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BasePageMRecyclerBaseAdapter;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.lib.core.bean.CorrelationOrderReserveManagerResponse;

public class RHGoodsStatisticsAdapter extends BasePageMRecyclerBaseAdapter<CorrelationOrderReserveManagerResponse.ListBean, RHGoodsStatisticsAdapter.ViewHolder> {

    public RHGoodsStatisticsAdapter(Context context, List<CorrelationOrderReserveManagerResponse.ListBean> data) {
        super(context, data);
    }

    @Override
    public ViewHolder getHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void getItemView(ViewHolder holder, CorrelationOrderReserveManagerResponse.ListBean reservationInfo, int position) {
        long transactionSeconds;
        String transactionTime = reservationInfo.getTransaction_time();
        // Transaction time arrives as a seconds string. Any value Long.valueOf cannot parse, null
        // included, falls back to 0 so the row still renders, with time 0 formatted instead.
        try {
            transactionSeconds = Long.valueOf(transactionTime);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            transactionSeconds = 0;
        }
        // Seconds become milliseconds here, so "1500" gives 1500000. The isForeign flag is passed
        // unchanged to DateUtils.formatDate.
        holder.mTvTime.setText(DateUtils.formatDate(transactionSeconds * 1000, AppTypeUtils.isForeign()));
        holder.mTvSold.setText(PrecisionStrategyHelper.stringToString(reservationInfo.getShipped_quantity(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        holder.mTvUnsold.setText(PrecisionStrategyHelper.stringToString(reservationInfo.getUnshipped_quantity(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        holder.mTvReserve.setText(PrecisionStrategyHelper.stringToString(reservationInfo.getTotal_reserve_quantity(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_sku_item;
    }

    /**
     * RHGoodsStatisticsAdapter$ViewHolder_ViewBinding fills these public fields. The annotation
     * IDs differ from the field names, so for example the sold quantity shows in tv_price.
     */
    public static class ViewHolder extends BaseRViewHolder {
        @BindView(R.id.tv_time)
        public TextView mTvTime;

        @BindView(R.id.tv_price)
        public TextView mTvSold;

        @BindView(R.id.tv_subTotal)
        public TextView mTvReserve;

        @BindView(R.id.tv_count)
        public TextView mTvUnsold;


        public ViewHolder(View view) {
            super(view);
        }
    }

}
