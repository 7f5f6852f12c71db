/*
 * Shows one row per order in the given list and forwards row taps and long presses to the hosting
 * Context. That Context must implement IOnItemClickListener, because the constructor casts it.
 * Whether rows show shop ids depends on DataManager holding more than one shop, and this is
 * decided once at construction.
 */
package net.zennelia.admin.module.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.dialog.IOnItemClickListener;
import net.zennelia.admin.module.finance.order.OrderItemHolder;
import net.zennelia.lib.core.bean.Order;

/**
 * 账单的adapter，复用订单列表的item布局和OrderItemHolder
 */

public class TradeHistoryDataAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Order> data;
    private Context context;

    private IOnItemClickListener listener;
    /**
     * Computed once in the constructor, so later changes to the shop list don't reach an adapter
     * that already exists.
     */
    private final boolean showShopId;
    private final boolean isSupplier;

    public TradeHistoryDataAdapter(Context context, List<Order> objects, boolean isSupplier) {
        inflater = LayoutInflater.from(context);
        this.data = objects;
        this.context = context;
        showShopId = DataManager.getInstance().getShops().size() > 1;
        this.isSupplier = isSupplier;
        // Throws ClassCastException if the context does not implement IOnItemClickListener.
        this.listener = (IOnItemClickListener) context;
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
        // The position is used as the id, so ids are not stable when data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A holder is created only for a freshly inflated row; recycled views reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order, parent, false);

            OrderItemHolder holder = new OrderItemHolder(convertView);
            convertView.setTag(holder);
        }
        OrderItemHolder holder = (OrderItemHolder) convertView.getTag();
        final Order order = getItem(position);
        holder.setOrder(order, showShopId, true);
        // Listeners are set again on every bind, so a recycled row reports its current order and
        // position rather than those of the row it last showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onIClick(v, order, position);
                }
            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onILongClick(v, order, position);
                }
                // Returning true consumes the long press, so no plain click follows it.
                return true;
            }
        });
        return convertView;
    }


    /**
     * Only the list reference is swapped; the view updates only after notifyDataSetChanged is
     * called.
     */
    public void setData(List<Order> data) {
        this.data = data;
    }
}
