/*
 * Shows a list of statement orders through a BaseAdapter, one row per Order. Each row holds the
 * number, relative time, period, quantity, price, address, unpaid amount and an optional remark.
 * getView reuses a recycled row by keeping its ViewHolder in the view tag, fills it from getItem,
 * and attaches a click listener that opens that order. Opening branches on AppTypeUtils.isForeign:
 * one branch starts StatementOrderActivity with the order id and number as extras, and the other
 * passes the same two values to FlutterJumpHelper.
 */
package net.zennelia.admin.module.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennelia.multilanguage.manager.LanguageManager;
import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.common.utils.DateUtils;

import java.util.List;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder;
import net.zennelia.admin.module.customer.StatementOrderActivity;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.lib.core.bean.Order;

public class StatementHistoryAdapter extends BaseAdapter {
    private List<Order>   list;
    private LayoutInflater inflater;
    private Context context;

    public StatementHistoryAdapter(Context context,List<Order> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Order getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row stores its holder as the tag; a recycled row skips inflation and reuses the
        // stored holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_statement_history, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final Order order = getItem(position);
        holder.tvId.setText(String.format("#%s", order.getNumber()));
        // The ctime value is in seconds. Appending three zeros to its text gives milliseconds
        // before parsing, so 12 becomes 12000.
        holder.tvTime.setText(DateUtils.getTodayInterval(Long.parseLong(order.getCtime() + "000"), AppTypeUtils.isForeign()));

        //获取订单的备注
        if (!order.getRemark().isEmpty()) {
            // Both branches set visibility, so a recycled row never keeps the remark state of a
            // previous order.
            holder.remarkTextView.setVisibility(View.VISIBLE);
            // The localized label is joined into the format string, and the remark then fills the
            // %s placeholder.
            holder.remarkTextView.setText(String.format(LanguageManager.getString("Order_remarked")+ ": %s", order.getRemark()));
        } else {
            holder.remarkTextView.setVisibility(View.GONE);
        }

        // The period runs from start to end time; each value is converted from seconds in the same
        // way as ctime and formatted as a date.
        String date = String.format("%s ~ %s", DateUtils.formatDate(Long.parseLong(order.getStime() + "000"), AppTypeUtils.isForeign()),
                DateUtils.formatDate(Long.parseLong(order.getEtime() + "000"), AppTypeUtils.isForeign()));
        holder.tvDate.setText(date);
        holder.tvNum.setText(order.getQuantity());
        // The price passes through Double and then BigDecimal before formatting with the general
        // price rule, while the unpaid amount below is parsed straight from its string.
        holder.tvPrice.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.doubleToBigDecimal(Double.valueOf(order.getPrice())), PrecisionAndStrategy.getPRICE()));
        // A null or empty address is shown as blank text.
        holder.tvAddress.setText(TextUtils.isEmpty(order.getAddress()) ? "" : order.getAddress());
        holder.tvUnpaid.setText(context.getString(R.string.orderInfo_unpay) + ":" + PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.stringToBigdecimal(order.getUnPaidPrice()), PrecisionAndStrategy.getPRICE()));
        // A new listener is attached on every bind and captures this bind's order, so a recycled
        // row opens the order it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toStatementOrder(order);
            }
        });

        return convertView;
    }

    private void toStatementOrder(Order order) {
        if (AppTypeUtils.isForeign()) {
            Intent intent = new Intent(context, StatementOrderActivity.class);
            // StatementOrderActivity receives the order id and number under the DOC_ID and
            // DOC_NUMBER keys.
            intent.putExtra("DOC_ID", order.getId());
            intent.putExtra("DOC_NUMBER", order.getNumber());
            context.startActivity(intent);
        } else {
            // The other branch opens the order through FlutterJumpHelper with the same id and
            // number.
            FlutterJumpHelper.jumpOrderPrint(context, order.getId(), order.getNumber());
        }
    }

    /**
     * Holds the eight row TextViews annotated by id; one holder is created for each inflated row
     * and kept as that row's tag.
     */
    public class ViewHolder extends BaseRViewHolder {
        @BindView(R.id.tv_id)
        public TextView tvId;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.tv_date)
        public TextView tvDate;
        @BindView(R.id.tv_num)
        public TextView tvNum;
        @BindView(R.id.tv_price)
        public TextView tvPrice;
        @BindView(R.id.tv_address)
        public TextView tvAddress;
        @BindView(R.id.tv_unpaid)
        public TextView tvUnpaid;
        @BindView(R.id.tv_remark)
        public TextView remarkTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(itemView);
        }
    }
}
