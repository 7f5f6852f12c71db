/*
 * Feeds a ListView with one row per Order. getView reuses recycled rows, keeping a ViewHolder in
 * each row's tag, and fills the row from the order. A red bar shows payment progress and a blue
 * bar shows shipping status. Text fields show the order number, the time since creation, the staff
 * name, the quantity and the computed price. The order list is kept by reference, so the adapter
 * always reads the caller's current list.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennelia.utils.BigDecimalUtil;
import com.solriro.zennelia.common.utils.DateUtils;

import java.math.BigDecimal;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.lib.core.bean.Order;

public class RelevantOrderDataAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * This is the caller's list itself, not a copy, so getCount and getItem see any later change
     * to it.
     */
    private List<Order> data;

    public RelevantOrderDataAdapter(Context context, List<Order> orders) {
        inflater = LayoutInflater.from(context);
        this.data = orders;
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
        // The position doubles as the id, so an id follows the slot rather than the order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered. Its holder is built once and
        // stored as the tag, so later binds skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        Order order = getItem(position);
        int redPos;
        if (order.getPayStatus() == 2) {//已付清，进度为100%
            redPos = 100;
        } else if (order.getPayStatus() == 0) {//未付款，进度保持最小值
            redPos = 2;
        } else {
            // A partly paid order uses paid price over computed price, scaled to a percentage and
            // truncated by intValue. For example, paid "30" over a price of "120" gives 0.25,
            // times 100 is 25. ZERO and ONE are passed as the defaults for the paid and total
            // values.
            BigDecimal payPrice = PrecisionStrategyHelper.stringToBigDecimal(order.getPaidPrice(), BigDecimal.ZERO);
            BigDecimal totalPrice = PrecisionStrategyHelper.stringToBigDecimal(order.getCalcPrice(), BigDecimal.ONE);
            BigDecimal divide = BigDecimalUtil.safeDivide(payPrice, totalPrice);
            BigDecimal multiply = BigDecimalUtil.safeMultiply(divide, BigDecimal.valueOf(100.0));
            redPos = multiply.intValue();
        }
        holder.progressRed.setProgress(redPos);
        // Shipping status 0 gives 2, the same minimum used for unpaid orders. Status 1 gives 50,
        // and any other value gives 100.
        int bluePos;
        if (order.getShippingStatus() == 0) {
            bluePos = 2;
        } else if (order.getShippingStatus() == 1) {
            bluePos = 50;
        } else {
            bluePos = 100;
        }
        holder.progressBlue.setProgress(bluePos);
        holder.orderId.setText(String.format("#%s", order.getNumber()));
        // Appending "000" to ctime as text multiplies it by 1000 before parsing, for example 42
        // becomes 42000.
        holder.time.setText(DateUtils.getTodayInterval(Long.parseLong(order.getCtime() + "000"), AppTypeUtils.isForeign()));
        // The customer column reads the "name" member of the order's staff info JSON object.
        holder.customerName.setText(order.getStaffInfo().get("name").getAsString());
        holder.number.setText(PrecisionStrategyHelper.stringToString(order.getOrderQuantityPack(), BigDecimal.ZERO, PrecisionAndStrategy.getUNIT_QUANTITY(), true));
        holder.totalPrice.setText(PrecisionStrategyHelper.stringToString(order.getCalcPrice(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true));
        return convertView;
    }

    /**
     * Holds the seven row views. The ButterKnife.bind call in the constructor fills them through
     * RelevantOrderDataAdapter$ViewHolder_ViewBinding.
     */
    public static class ViewHolder {

        @BindView(R.id.progress_red)
        public ProgressBar progressRed;
        @BindView(R.id.progress_blue)
        public ProgressBar progressBlue;
        @BindView(R.id.order_id)
        public TextView orderId;
        @BindView(R.id.time)
        public TextView time;
        @BindView(R.id.customer_name)
        public TextView customerName;
        @BindView(R.id.number)
        public TextView number;
        @BindView(R.id.total_price)
        public TextView totalPrice;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
