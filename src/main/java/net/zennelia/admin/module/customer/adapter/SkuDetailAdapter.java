/*
 * Lists the price history of one SKU in a RecyclerView, with one row for each
 * HistorySkuDetailGoods entry showing date, unit price, quantity and total. Rows come straight
 * from the list given to the constructor, and a null list yields no rows. When hidePrice is set,
 * the unit price and count columns become invisible and the total column shows the quantity
 * instead.
 */
package net.zennelia.admin.module.customer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.lib.core.bean.HistorySkuDetailGoods;

public class SkuDetailAdapter extends RecyclerView.Adapter<SkuDetailAdapter.GoodsViewHolder> {

    private List<HistorySkuDetailGoods> list;
    private boolean                     hidePrice;

    public SkuDetailAdapter(List<HistorySkuDetailGoods> list, boolean hidePrice) {
        this.list = list;
        this.hidePrice = hidePrice;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called and never reads the
        // null list.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        HistorySkuDetailGoods goods = list.get(position);
        holder.time.setText(goods.getDate());
        // The price string is converted to BigDecimal and formatted with the self price precision
        // rule.
        holder.price.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.stringToBigdecimal(goods.getPrice()), PrecisionAndStrategy.getPRICE_SELF()));
        holder.count.setText(goods.getOne_quantity());
        // INVISIBLE rather than GONE keeps each column's width, so the remaining columns stay
        // aligned when prices are hidden.
        holder.price.setVisibility(hidePrice ? View.INVISIBLE : View.VISIBLE);
        holder.count.setVisibility(!hidePrice ? View.VISIBLE : View.INVISIBLE);
        // With hidePrice, the total column carries the raw quantity, which is the only place it
        // stays visible once the count column is hidden.
        holder.subTotal.setText(hidePrice ? goods
                .getOne_quantity() : PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.stringToBigdecimal(goods.getTotal_price()), PrecisionAndStrategy.getPRICE_SELF()));
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated against the parent for its layout params but not attached,
        // because the RecyclerView adds the row itself.
        return new GoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_sku_item, parent, false));
    }

    public static class GoodsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        public TextView time;
        @BindView(R.id.tv_price)
        public TextView price;
        @BindView(R.id.tv_count)
        public TextView count;
        @BindView(R.id.tv_subTotal)
        public TextView subTotal; //总价

        public GoodsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
