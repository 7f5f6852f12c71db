/*
 * Fills the four text columns of item_info rows for a goods analysis broken down by client or by
 * supplier. The action string given to the constructor decides which bean fields go into which
 * columns. For the client action, the ClientShowMode set through setClientShowType decides between
 * quantity with a time and quantity alone. getHolder builds the holder for a row view, and
 * getItemView writes one row.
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
import net.zennelia.admin.module.analysis.ClientShowMode;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.lib.core.bean.GoodsAnalysisCustomerDetailResponse;

public class GoodsAnalysisClientDetailAdapter extends MBaseAdapter<GoodsAnalysisCustomerDetailResponse.ClientBean,GoodsAnalysisClientDetailAdapter.ViewHolder> {
    /**
     * Fixed at construction. Only the two action strings compared in getItemView produce any text.
     */
    private String action;
    /**
     * Starts at All, so client rows show a time until another mode is set.
     */
    private ClientShowMode clientShowMode = ClientShowMode.All;
    public GoodsAnalysisClientDetailAdapter(Context context, List<GoodsAnalysisCustomerDetailResponse.ClientBean> data, String action) {
        super(data, context, R.layout.item_info);
        this.action = action;
    }
    /**
     * notifyDataSetChanged redraws the rows so the new mode applies immediately.
     */
    public void setClientShowType(ClientShowMode mode){
        this.clientShowMode = mode;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder getHolder(View v, int viewType) {
        return new ViewHolder(v);
    }

    @Override
    public void getItemView(ViewHolder holder, GoodsAnalysisCustomerDetailResponse.ClientBean item) {
        // With any action other than the two below, no column is written.
        if ("view.client.goods.analysis.detail".equals(action)){
            if (clientShowMode == ClientShowMode.All){
                holder.mTv1.setText(item.getName());
                holder.mTv2.setText("");
                holder.mTv3.setText(String.format("%s",item.getQuantity()));
                // The text time is converted with strToLong and multiplied by 1000L before it is
                // formatted.
                holder.mTv4.setText(DateUtils.getTodayInterval(NumberFormatUtils.strToLong(item.getCtime(),0L)*1000L,AppTypeUtils.isForeign()));
            }else{
                // Any mode other than All shows the name and the quantity in the last column, and
                // leaves the middle two columns blank with no time.
                holder.mTv1.setText(item.getName());
                holder.mTv2.setText("");
                holder.mTv3.setText("");
                holder.mTv4.setText(String.format("%s", item.getQuantity()));
            }
        }else if ("view.supplier.goods.analysis.detail".equals(action)){
            // Supplier rows show the company name, and the first quantity is formatted with the
            // QUANTITY precision.
            holder.mTv1.setText(item.getCompanyName());
            holder.mTv2.setText("");
            holder.mTv3.setText(String.format("%s",PrecisionStrategyHelper.stringToString(item.getQuantityOne(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(),true)));
            holder.mTv4.setText(DateUtils.getTodayInterval(NumberFormatUtils.strToLong(item.getCtime(), 0L) * 1000L, AppTypeUtils.isForeign()));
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
