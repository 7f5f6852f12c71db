/*
 * Fills item_info rows for one staff member's sales detail, one StaffDetailBean per row. Each row
 * shows colour and size joined together, the sale price with PRICE_SELF precision, the sale
 * quantity with QUANTITY precision, and the time.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.zennelia.common.utils.DateUtils;

import java.math.BigDecimal;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.baseAdapter.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.lib.core.bean.StaffDetailBean;

public class GoodsAnalysisStaffItemAdapter extends MBaseAdapter<StaffDetailBean,GoodsAnalysisStaffItemAdapter.ViewHolder> {
    public GoodsAnalysisStaffItemAdapter(Context context, List<StaffDetailBean> data) {
        super(data, context, R.layout.item_info);
    }

    @Override
    public ViewHolder getHolder(View v, int viewType) {
        return new ViewHolder(v);
    }

    @Override
    public void getItemView(ViewHolder holder, StaffDetailBean item) {
        // The text time is converted with strToLong and multiplied by 1000L, so long arithmetic is
        // used before formatting.
        String sinterval = DateUtils.getTodayInterval(NumberFormatUtils.strToLong(item.getCtime(),0L) * 1000L, AppTypeUtils.isForeign());
        // Colour and size are joined with no separator, so "Red" and "XL" show as "RedXL", and a
        // null part prints as "null".
        holder.mTv1.setText(item.getColorName()+item.getSizeName());
        holder.mTv2.setText(PrecisionStrategyHelper.stringToString(item.getSalePrice(),BigDecimal.ZERO,PrecisionAndStrategy.getPRICE_SELF()));
        // The outer String.format with "%s" passes the helper's result through unchanged, apart
        // from showing null as "null".
        holder.mTv3.setText(String.format("%s",PrecisionStrategyHelper.stringToString(item.getSaleQuantity(),BigDecimal.ZERO,PrecisionAndStrategy.getQUANTITY())));
        holder.mTv4.setText(sinterval);
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv1)
        public TextView mTv1;
        @BindView(R.id.tv2)
        public TextView mTv2;
        @BindView(R.id.tv3)
        public TextView mTv3;
        @BindView(R.id.tv4)
        public TextView mTv4;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
