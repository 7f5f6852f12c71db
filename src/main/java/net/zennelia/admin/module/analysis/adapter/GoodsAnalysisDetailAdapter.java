/*
 * Fills item_info rows for a goods analysis detail list. A row with a name shows the name,
 * quantity and time. A row without a name is shown as a colour variant with its own price, a
 * quantity that includes the unit number when it is not 1, and the time. Rows whose status is not
 * enabled are drawn grey, and their first column is struck through.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import net.zennelia.lib.core.bean.GoodsAnalysisDetailResponse;

public class GoodsAnalysisDetailAdapter extends MBaseAdapter<GoodsAnalysisDetailResponse.ListBean,GoodsAnalysisDetailAdapter.ViewHolder> {
    /**
     * Resolved once in the constructor from gray97 and black, so each bind only chooses between
     * two ints.
     */
    private int grayColor, blackColor;

    public GoodsAnalysisDetailAdapter(Context context, List<GoodsAnalysisDetailResponse.ListBean> data) {
        super(data, context, R.layout.item_info);
        grayColor= ContextCompat.getColor(context, R.color.gray97);
        blackColor= ContextCompat.getColor(context, R.color.black);
    }

    @Override
    public ViewHolder getHolder(View v, int viewType) {
        return new ViewHolder(v);
    }

    @Override
    public void getItemView(ViewHolder holder, GoodsAnalysisDetailResponse.ListBean item) {
        // Computed before the branch because both branches show it in the last column.
        String sinterval = DateUtils.getTodayInterval(NumberFormatUtils.strToLong(item.getCtime(),0L)*1000L, AppTypeUtils.isForeign());
        // The null check alone decides the layout. An empty but non-null name still takes this
        // branch.
        if (item.getName() != null) {

            holder.mTv1.setText(item.getName());
            holder.mTv2.setText("");
            holder.mTv3.setText(String.format("%s", item.getQuantity()));
            holder.mTv4.setText(sinterval);
        } else {
            holder.mTv1.setText(item.getColorName());
            holder.mTv2.setText(PrecisionStrategyHelper.stringToString(item.getPrice(),BigDecimal.ZERO,PrecisionAndStrategy.getPRICE_SELF()));
            // TextUtils.equals accepts null. A unit number of "1" shows just the quantity, for
            // example 5. A unit number of "12" shows 5x12, and a null unit number shows 5xnull.
            if (TextUtils.equals(item.getUnitNumber(),"1")){
                holder.mTv3.setText(String.format("%s", item.getQuantity()));
            }else{
                holder.mTv3.setText(String.format("%sx%s", item.getQuantity(),item.getUnitNumber()));
            }

            holder.mTv4.setText(sinterval);
        }


        // Only the first two columns change colour, and only the first is struck through. Both
        // branches set flags because rows are recycled. The enabled branch removes only the
        // strike-through flag.
        holder.mTv1.setTextColor(item.statusEnable() ? blackColor : grayColor);
        holder.mTv2.setTextColor(item.statusEnable() ? blackColor : grayColor);
        if (!item.statusEnable()) {
            holder.mTv1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // setFlags replaced the whole flag set with strike-through alone, so anti-aliasing is
            // turned back on here.
            holder.mTv1.getPaint().setAntiAlias(true);
        } else {
            holder.mTv1.getPaint().setFlags(holder.mTv1.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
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
