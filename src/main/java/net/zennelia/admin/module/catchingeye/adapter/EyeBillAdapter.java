/*
 * Binds EyeHistory records into bill rows showing the month of creation, the id, the fee and a
 * paid or unpaid status. getItemView does all the formatting, reusing one Calendar held by the
 * adapter for the date parts.
 */
package net.zennelia.admin.module.catchingeye.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BasePageMRecyclerBaseAdapter;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder;
import net.zennelia.lib.core.bean.EyeHistory;

public class EyeBillAdapter extends BasePageMRecyclerBaseAdapter<EyeHistory, EyeBillAdapter.ViewHolder> {

    /**
     * Shared by every bind call and overwritten each time, so binding must stay on one thread.
     */
    private final Calendar cal;

    public EyeBillAdapter(Context context, List<EyeHistory> list) {
        super(context, list);
        cal = Calendar.getInstance();
    }

    @Override
    public ViewHolder getHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public void getItemView(@NonNull ViewHolder holder, @NonNull EyeHistory item, int position) {
        // When the creation time is empty the time text is cleared, so a recycled row does not keep
        // its earlier text.
        if (!TextUtils.isEmpty(item.getCtime())) {
            Date date = DateUtils.stringToDate(item.getCtime());
            cal.setTime(date);
            // Calendar months start at 0, so 1 is added: month index 3 shows as 4月.
            holder.time.setText(cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月");
        } else {
            holder.time.setText("");
        }
        // The id and fee are shown through String.valueOf, with no number formatting.
        holder.number.setText(String.valueOf(item.getId()));
        holder.price.setText(String.valueOf(item.getFee()));
        // Only an isPay of 1 counts as paid. Any other value shows the unpaid text and the
        // bg_shop_id background.
        holder.status.setText(mContext.getString(item.getIsPay() == 1 ? R.string.Client_trade_payed : R.string.Order_noPay));
        holder.status.setBackgroundResource(item.getIsPay() == 1 ? R.drawable.bg_supplier : R.drawable.bg_shop_id);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_eye_bill;
    }

    public static class ViewHolder extends BaseRViewHolder {
        @BindView(R.id.time)
        public TextView time;
        @BindView(R.id.price)
        public TextView price;
        @BindView(R.id.number)
        public TextView number;
        @BindView(R.id.status)
        public TextView status;

        public ViewHolder(@NonNull View v) {
            super(v);
        }
    }
}
