/*
 * Fills an item_info row for each GoodsAnalysisInfoBean record with its color name, price,
 * quantity by unit number and creation time.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.DateUtils;

import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.baseAdapter.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.lib.core.bean.GoodsAnalysisInfoBean;

public class InfoAdapter extends MBaseAdapter<GoodsAnalysisInfoBean,InfoAdapter.ViewHolder> {
    private Context mContext;
    private List<GoodsAnalysisInfoBean> array;
    public InfoAdapter( List<GoodsAnalysisInfoBean> data, Context context) {
        super(data, context, R.layout.item_info);
        mContext = context;
        array = data;
    }

    @Override
    public ViewHolder getHolder(View item, int position) {
        return new ViewHolder(item);
    }

    @Override
    public void getItemView(ViewHolder holder, GoodsAnalysisInfoBean info) {

        holder.tv1.setText(info.getColorName());
        holder.tv2.setText(info.getPrice());
        String quantity = info.getQuantity();
        String unitNumber = info.getUnitNumber();
        // For example, quantity "3" and unit number "6" show as 3x6, and a null field prints as
        // null.
        holder.tv3.setText(String.format("%sx%s", quantity, unitNumber));

        // ctime is taken as seconds and multiplied into milliseconds, with 0 passed to strToLong
        // as the fallback for text that does not parse.
        String time = DateUtils.getTodayInterval(NumberFormatUtils.strToLong(info.getCtime(),0L)*1000L, AppTypeUtils.isForeign());

        holder.tv4.setText(time);
    }


    /**
     * The four row TextViews are assigned by InfoAdapter$ViewHolder_ViewBinding by id, not by the
     * order they are declared in.
     */
    public static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv1) public TextView tv1;
        @BindView(R.id.tv4) public TextView tv4;
        @BindView(R.id.tv2) public TextView tv2;
        @BindView(R.id.tv3) public TextView tv3;

        public ViewHolder(View view) {
            super(view);
        }
    }

}
