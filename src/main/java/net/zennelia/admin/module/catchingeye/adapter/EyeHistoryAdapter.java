/*
 * Shows each EyeHistory record as one row with its creation time to the minute. getItemView parses
 * getCtime and formats it with a Calendar shared by all binds.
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

public class EyeHistoryAdapter extends BasePageMRecyclerBaseAdapter<EyeHistory, EyeHistoryAdapter.ViewHolder> {

    /**
     * Reused and overwritten on every bind, so binding must stay on one thread.
     */
    private final Calendar cal;

    public EyeHistoryAdapter(Context context, List<EyeHistory> list) {
        super(context, list);
        cal = Calendar.getInstance();
    }

    @Override
    public ViewHolder getHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public void getItemView(@NonNull ViewHolder holder, @NonNull EyeHistory item, int position) {
        // When the creation time is empty the text is cleared, so a recycled row does not keep its
        // earlier text.
        if (!TextUtils.isEmpty(item.getCtime())) {
            Date date = DateUtils.stringToDate(item.getCtime());
            cal.setTime(date);
            // Minutes below 10 get a leading zero, so 5 shows as 05. Hours are not padded, giving
            // 9:05 rather than 09:05.
            Object min = (date.getMinutes() < 10) ? "0" + date.getMinutes() : date.getMinutes();
            // Year, month and day come from the Calendar, while hour and minute come from the
            // Date. Calendar months start at 0, hence the + 1.
            holder.mTime.setText(cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日" + "  " + date.getHours() + ":" + min);
        } else {
            holder.mTime.setText("");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_eye_history;
    }

    public static class ViewHolder extends BaseRViewHolder {
        @BindView(R.id.time)
        public TextView mTime;

        public ViewHolder(@NonNull View v) {
            super(v);
        }
    }
}
