/*
 * Lists statement orders in a ListView with a check mark on each row, and tracks the selection in
 * checkMap, which maps order id to unpaid amount. The meaning of checkMap flips with allSelect:
 * when false it holds the checked orders, and when true it holds the orders left out of an
 * all-select. getView binds one Order per row and handles taps on it. setAllSelect switches mode
 * and empties the map, so callers read getCheckMap together with isAllSelect.
 */
package net.zennelia.admin.module.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennelia.multilanguage.manager.LanguageManager;
import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.common.utils.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.lib.core.bean.Order;

public class CustomerStatementAdapter extends BaseAdapter {
    private List<Order> data;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Each value is the order's unpaid price as a double, taken when the entry is added.
     */
    private Map<String, Double> checkMap = new HashMap<>();
    private boolean allSelect = false, fromSelected;
    private OnItemClickListener mListener;
    /**
     * True when DataManager reports more than one shop; fixed at construction.
     */
    private final boolean showShopId;

    public CustomerStatementAdapter(Context context, List<Order> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
        showShopId = DataManager.getInstance().getShops().size() > 1;
    }

    public void fromSelected(boolean fromSelected) {
        this.fromSelected = fromSelected;
    }

    /**
     * Returns the live map, not a copy; its entries are inclusions or exclusions depending on
     * isAllSelect.
     */
    public Map<String, Double> getCheckMap() {
        return checkMap;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Order getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id does not follow an order when the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        StatementOrder holder;
        final Order order;
        // Rows are recycled: a new view stores its holder as the tag and a reused view returns it,
        // so every field below is set again on each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_statement_order, parent, false);
            convertView.setTag(holder = new StatementOrder(convertView));
        } else {
            holder = (StatementOrder) convertView.getTag();
        }
        order = getItem(position);
        // A row is checked when exactly one of allSelect and checkMap membership holds; with
        // allSelect on, an order in the map is an excluded one and shows unchecked.
        holder.radioButton.setChecked((allSelect && !checkMap.containsKey(order.id)) || (!allSelect && checkMap.containsKey(order.id)));
        holder.tvId.setText(String.format("#%s", order.getNumber()));

        // Opening-balance entries show a gray label instead of a quantity and hide the unshipped
        // count.
        if (order.isInitialDebt()) {//早期欠款
            holder.tvNum.setTextColor(ContextCompat.getColor(context, R.color.gray1));
            holder.tvNum.setText("(" + context.getString(R.string.public_early_balance) + ")");
            holder.tvUnShip.setVisibility(View.INVISIBLE);
        } else {
            holder.tvNum.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.tvNum.setText(context.getString(R.string.Option_number) + "：" + order.getGoodsQuantity());

            // A positive goods quantity labels the remaining count as unshipped; zero or a
            // negative quantity labels it as not yet received.
            boolean outOrder = BigDecimalUtils.stringToDoubleNoLimit(order.getGoodsQuantity()) > 0;
            String shipStr = context.getString(outOrder ? R.string.Order_unShippedShort : R.string.Order_notRecieveShort);
            holder.tvUnShip.setText(shipStr + "：" + order.getUnShippedQuantity());
            holder.tvUnShip.setVisibility(View.VISIBLE);
        }

        holder.tvPrice.setText(context.getString(R.string.Option_pay_money_colon) + ZenneliaUtil.decimalFormat().format(NumberFormatUtils.strToDou(order.getTotal_price())));
        // ctime is in seconds; appending three zeros to its string turns 12 into 12000
        // milliseconds before parsing.
        holder.tvTime.setText(DateUtils.getTodayInterval(Long.parseLong(order.getCtime() + "000"), AppTypeUtils.isForeign()));

        if (order.getRemark() != null && !order.getRemark().isEmpty()) {
            holder.remarkTextView.setVisibility(View.VISIBLE);
            holder.remarkTextView.setText(String.format(LanguageManager.getString("Order_remarked") + ": %s", order.getRemark()));
        } else {
            holder.remarkTextView.setVisibility(View.GONE);
        }
        // A positive total labels the open amount as unpaid; otherwise it is labeled as not yet
        // returned.
        boolean incomOrder = NumberFormatUtils.strToDou(order.getTotal_price()) > 0;
        String paidStr = context.getString(incomOrder ? R.string.checkout_unPaid : R.string.Option_money_noRetrun);
        holder.tvUnPaid.setText(paidStr + order.getUnPaidPrice());
        // A non-zero open quantity or amount is shown in red, and zero is shown in black.
        holder.tvUnShip.setTextColor(ContextCompat.getColor(context, NumberFormatUtils.strToDou(order.getUnShippedQuantity()) != 0 ? R.color.red_normal : R.color.black));
        holder.tvUnPaid.setTextColor(ContextCompat.getColor(context, BigDecimalUtils.stringToDoubleNoLimit(order.getUnPaidPrice()) != 0 ? R.color.red_normal : R.color.black));
        holder.radioButton.setButtonDrawable(ContextCompat.getDrawable(context,R.drawable.radio_button_green));
        // Each tap removes the order if it is in the map, or otherwise adds it with its unpaid
        // price. Because the map's meaning depends on allSelect, the same tap checks a row in
        // normal mode and unchecks it in all-select mode. notifyDataSetChanged then rebinds the
        // rows from the map before the listener runs.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isInclude = checkMap.containsKey(order.id);
                if (isInclude) {
                    checkMap.remove(order.id);
                } else {
                    checkMap.put(order.id, BigDecimalUtils.stringToDoubleNoLimit(order.getUnPaidPrice()));
                    holder.radioButton.setChecked((allSelect && isInclude) || (!allSelect && !isInclude));
                }
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onCheckChange();
                }
            }
        });

        holder.rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order's web page by id and number, whatever the check state.
                context.startActivity(NWebActivity.viewOrder(context, order.getId(), order.getNumber()));
            }
        });
        return convertView;
    }

    public boolean isAllSelect() {
        return allSelect;
    }

    /**
     * Switching mode discards all per-row choices, so every row then shows checked if allSelect is
     * true and unchecked if it is false.
     */
    public void setAllSelect(boolean allSelect) {
        this.allSelect = allSelect;
        checkMap.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Only swaps the list; no redraw is requested here.
     */
    public void setData(List<Order> data) {
        this.data = data;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Called after each row tap, once the map has changed and a redraw has been requested.
     */
    public interface OnItemClickListener {
        void onCheckChange();

    }

    /**
     * Holds the nine views of one statement row; each instance is kept in its row view's tag.
     */
    public static class StatementOrder extends BaseRViewHolder {
        @BindView(R.id.radio)
        public RadioButton radioButton;
        @BindView(R.id.tv_id)
        public TextView tvId;
        @BindView(R.id.tv_num)
        public TextView tvNum;
        @BindView(R.id.tv_price)
        public TextView tvPrice;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.tv_unShip)
        public TextView tvUnShip;
        @BindView(R.id.tv_unpaid)
        public TextView tvUnPaid;
        @BindView(R.id.right_layout)
        public LinearLayout rightLayout;
        @BindView(R.id.tv_remark)
        public TextView remarkTextView;

        public StatementOrder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(itemView);
        }
    }
}
