/*
 * RecyclerView adapter that lists payment options, showing each Pay's name and price in an
 * item_payment row and sending row taps back to the hosting CashierActivity.
 */
package net.zennelia.admin.module.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.lib.core.bean.Pay;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.ViewHolder> {
    private final List<Pay> pays;
    private CashierActivity mCashierActivity;

    /**
     * The context must be a CashierActivity; any other context makes this cast throw
     * ClassCastException.
     */
    public PaymentAdapter(Context context, List<Pay> pays) {
        mCashierActivity = (CashierActivity) context;
        this.pays = pays;

    }

    @Override
    public int getItemCount() {
        return pays.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Pay item = pays.get(position);
        holder.tvPaymentName.setText(item.getPayment_name());
        holder.tvPaymentPrice.setText(item.getPrice().toString());
        // The listener captures the Pay bound at this position, so a tap reports that item through
        // onPaymentClick.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCashierActivity.onPaymentClick(item);

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Returning the position makes every row its own view type, so a holder is only reused for the
     * same position; onCreateViewHolder ignores the type and inflates the same layout each time.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_payment_name)
        public TextView tvPaymentName;
        @BindView(R.id.tv_payment_price)
        public TextView tvPaymentPrice;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
