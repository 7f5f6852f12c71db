/*
 * Supplies a list widget with one row per financial flow record, showing its time, document id,
 * payment and client, and amount. getView inflates item_flow only when no recycled row is passed
 * in and keeps a ViewHolder in the row's tag. On every call it rewrites all text, colour,
 * strike-through and listeners, so no state carries over between rows. Records with a show value
 * of 0 are drawn greyed out and ignore long presses. Other records pass a long press to the
 * context given to the constructor.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.zennelia.common.utils.DateUtils;

import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.dialog.IOnItemLongClickListener;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.lib.core.bean.FinancialFlow;

public class FlowDataAdapter extends BaseAdapter {
    private List<FinancialFlow> data;
    /**
     * Derived from the constructor's context and shared by every row's long-press handler.
     */
    private IOnItemLongClickListener listener;

    public FlowDataAdapter(List<FinancialFlow> data, Context context) {
        this.data = data;
        // The context must implement IOnItemLongClickListener, or this cast throws
        // ClassCastException when the adapter is built.
        this.listener = (IOnItemLongClickListener) context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FinancialFlow getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final FinancialFlow item = getItem(position);
        // The long literal forces long arithmetic, so a time of 1,700,000,000 becomes
        // 1,700,000,000,000 without int overflow.
        final long ctimes = item.getCtime() * 1000L;
        final String staff = item.getStaff_name();
        final String paymentName = item.getPayment_name();
        final String name = item.getClient_name();
        // Formatted with the PRICE precision strategy before it is shown.
        final String priceS = PrecisionStrategyHelper.bigDecimalToString(item.getPrice(), PrecisionAndStrategy.getPRICE(), true);
        final String sn = item.getDocument_id();

        holder.time.setText(DateUtils.getTodayInterval(ctimes, AppTypeUtils.isForeign()));
        holder.sn.setText(sn);
        // A payment name "Card" with client name "Shop" is shown as "Card(Shop)". A null part
        // prints as "null".
        holder.payName.setText(String.format("%s(%s)", paymentName, name));
        holder.amount.setText(priceS);

        // A show value of 0 draws the amount grey and struck through. Both branches set the colour
        // and the strike-through flag because a recycled row keeps the previous row's styling.
        if (item.getShow() == 0) {
            holder.amount.setTextColor(Color.rgb(155, 155, 155));
            holder.amount.getPaint().setFlags(holder.amount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.amount.setTextColor(Color.rgb(0, 122, 255));
            holder.amount.getPaint().setFlags(holder.amount.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The listener is replaced on every bind and captures this call's item and position, so a
        // recycled row never reports the previous row's record.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the press for hidden records without telling the
                // listener.
                if (item.getShow() == 0) {
                    return true;
                }
                // listener is null only if a null context was passed, because casting null
                // succeeds.
                if (listener != null) {
                    listener.onILongClick(v, item, position);
                }
                return true;
            }
        });

        return convertView;
    }

    /**
     * Its four fields are filled by FlowDataAdapter$ViewHolder_ViewBinding when ButterKnife.bind
     * runs.
     */
    public static class ViewHolder {
        @BindView(R.id.time)
        public TextView time;
        @BindView(R.id.sn)
        public TextView sn;
        @BindView(R.id.pay_name)
        public TextView payName;
        @BindView(R.id.amount)
        public TextView amount;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
