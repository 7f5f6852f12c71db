/*
 * Shows a list of Payment entries through a ListView-style BaseAdapter and takes each row's amount
 * from the Pay at the same index. getView inflates the layout only when no recycled view is
 * offered and keeps the ViewHolder in the view's tag. It then stamps the current position on the
 * holder and calls getItemView to write the name and formatted price.
 */
package net.zennelia.admin.module.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.math.BigDecimal;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.lib.core.bean.Pay;
import net.zennelia.lib.core.bean.Payment;

public class CheckoutAdapter extends BaseAdapter {

    /**
     * Set only by the amount-passing constructor and read in parallel with list by index, so it
     * needs at least as many entries as list.
     */
    private List<Pay> pays;

    public Context mContext;
    public List<Payment> list;
    public int layoutId;

    public CheckoutAdapter(List<Payment> list, Context paramContext, int layoutId){
        this.mContext = paramContext;
        this.list = list;
        this.layoutId = layoutId;
    }

    public CheckoutAdapter(Context paramContext, List<Payment> list, List<Pay> pays) { // 用于金额的传递
        this(list, paramContext, R.layout.item_payment_list);
        this.pays = pays;
    }

    @Override
    public int getCount() {
        return list!=null?list.size():0;
    }

    public static class ViewHolder {
        public int type;
        public int position;
        @BindView(R.id.tv_payment_name)
        public TextView tvPaymentName; // 类型

        @BindView(R.id.tv_payment_price)
        public TextView tvPaymentPrice; // 金额

        public ViewHolder(View itemView){
            ButterKnife.bind(this, itemView);
        }
        public ViewHolder(View v, int type) {
            this.type = type;
            ButterKnife.bind(this, v);
        }
    }

    public ViewHolder getHolder(View convertView, int type) {
        return new ViewHolder(convertView);
    }

    public void getItemView(ViewHolder holder, final Payment item){
        // The price comes from pays at the holder's position, not from item. Row 2 therefore shows
        // list.get(2)'s name with pays.get(2)'s price, and both lists must share one order.
        BigDecimal price = pays.get(holder.position).price;
        holder.tvPaymentName.setText(item.getName());
        holder.tvPaymentPrice.setText(PrecisionStrategyHelper.bigDecimalToString(price, PrecisionAndStrategy.getPRICE()));
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Payment getItem(int id) {
        return list.get(id);
    }

    public List<Payment> getList(){
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup paramViewGroup) {
        ViewHolder holder;
        if(convertView == null) {
            convertView =  View.inflate(mContext, layoutId, null);
            // BaseAdapter's default getItemViewType returns 0, and getHolder ignores the type in
            // any case.
            holder = getHolder(convertView, getItemViewType(position));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Must precede getItemView, which indexes pays by it. Otherwise a recycled holder would
        // still carry the previous row's position.
        holder.position = position;
        getItemView(holder, list.get(position));
        return convertView;
    }
}
