/*
 * Shows a goods history in a RecyclerView as one header row of totals, followed by one row for
 * each HistoryGoods entry. getItemCount always reserves position 0 for the header, and
 * getItemViewType marks that position. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it from the shared response, shifting item positions by one into
 * response.getList(). The hidePrice flag is fixed at construction: it replaces the real total
 * amount with zero and shows the quantity where the price would be.
 */
package net.zennelia.admin.module.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.lib.core.bean.GoodsHistoryResponse;
import net.zennelia.lib.core.bean.HistoryGoods;

public class GoodsHistoryDetailAdapter extends RecyclerView.Adapter {
    /**
     * View type returned for position 0; every other position keeps the default type from the
     * superclass.
     */
    private static final int HEADER = 1;
    private final LayoutInflater inflater;
    /**
     * These adapter-level fields are set through GoodsHistoryDetailAdapter_ViewBinding;
     * onBindViewHolder writes to the header holder's own fields instead.
     */
    @BindView(R.id.tv_total_amount)
    public TextView tvTotalAmount;
    @BindView(R.id.tv_total_count)
    public TextView  tvTotalCount;
    /**
     * Data source for both row kinds. It may be null, in which case only the header row exists and
     * it shows zeros.
     */
    private GoodsHistoryResponse  response;
    private Context         context;
    private OnItemClickListener onItemClickListener;
    /**
     * When true, the header amount is formatted from 0.00 and item rows show the quantity text in
     * the price column.
     */
    private boolean           hidePrice;

    public GoodsHistoryDetailAdapter(Context context, GoodsHistoryResponse response, boolean hidePrice) {
        this.context = context;
        this.response = response;
        this.hidePrice = hidePrice;
        inflater = LayoutInflater.from(context);
    }

    @Override public int getItemCount() {
        // Always one more than the goods count, to make room for the header: a null response or
        // null list gives 1, and a list of 3 gives 4.
        return response == null || response.getList() == null ? 1 : response.getList().size() + 1;
    }

    @Override public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER;
        }
        return super.getItemViewType(position);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == HEADER) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            if (response == null) {
                headerViewHolder.tvTotalCount.setText("0");
                headerViewHolder.tvTotalAmount.setText("0");


            } else {
                // With hidePrice the literal 0.00 is formatted instead of the real total, so the
                // amount stays hidden while the count on the next line still shows.
                headerViewHolder.tvTotalAmount.setText(hidePrice? PrecisionStrategyHelper.stringToString("0.00",BigDecimal.ZERO,PrecisionAndStrategy.getPRICE_SELF(),true) : PrecisionStrategyHelper.stringToString(response.getTotalPrice(),BigDecimal.ZERO,PrecisionAndStrategy.getPRICE_SELF(),true));
                headerViewHolder.tvTotalCount.setText(PrecisionStrategyHelper.stringToString(response.getTotalQuantity(),
                        BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(),true));
            }
        } else {
            // Item rows map to list index position - 1, so adapter position 1 reads the first
            // goods entry.
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            if (response != null) {
                List<HistoryGoods> goodsList = response.getList();
                // The size check covers the header-only case; with a non-empty list, each item
                // position from 1 to size maps to a valid index.
                if (goodsList != null && goodsList.size() > 0) {
                    HistoryGoods goods = goodsList.get(position - 1);
                    itemViewHolder.image.loadView(ZenneliaUtil.getFixedImageUri(goods.getImg(), true));
                    itemViewHolder.itemRef.setText(goods.getItemRef());
                    itemViewHolder.color.setText(goods.getColor());
                    itemViewHolder.color.setVisibility(View.VISIBLE);

                    // Show the single quantity in brackets when it differs from the total quantity
                    if (BigDecimalUtils.stringToDoubleNoLimit(goods.getNumber(),0d) == BigDecimalUtils.stringToDoubleNoLimit(goods.getOneNumber(),0d)) {
                        // Reached when both quantities parse to the same double, with a missing
                        // value counted as 0, so 2 and 2.0 show just the formatted total.
                        itemViewHolder.tvRight.setText(PrecisionStrategyHelper.stringToString(goods.getNumber(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                    } else {
                        // Otherwise the total is followed by the single quantity in brackets; for
                        // example, 5 and 2 become 5(2).
                        itemViewHolder.tvRight.setText(String.format("%s(%s)", PrecisionStrategyHelper.stringToString(goods.getNumber(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true),PrecisionStrategyHelper.stringToString(goods.getOneNumber(),BigDecimal.ZERO,PrecisionAndStrategy.getQUANTITY(),true)));
                    }
                    // INVISIBLE keeps the column's space; its text is still set, because the price
                    // column below reuses it when prices are hidden.
                    itemViewHolder.tvRight.setVisibility(hidePrice ? View.INVISIBLE : View.VISIBLE);
                    //金额
                    itemViewHolder.tv_price.setText(hidePrice ? itemViewHolder.tvRight.getText().toString() : PrecisionStrategyHelper.stringToString(goods.getPrice(),BigDecimal.ZERO,PrecisionAndStrategy.getPRICE_SELF(),true));
                    // The colour is set on every bind, so a recycled holder shows black text
                    // whatever it held before.
                    itemViewHolder.tvRight.setTextColor(0xFF000000);
                }
            }
            // The listener field is read at click time, so a listener set after binding still gets
            // clicks. The reported position is the one captured at bind time and includes the
            // header offset.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    /**
     * viewType is HEADER only for position 0, so every other type inflates the content layout.
     */
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.item_history_goods_detail_title, parent, false));
        } else {
            return new ItemViewHolder(inflater.inflate(R.layout.item_history_goods_detail_content, parent, false));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * This only swaps the data; the caller must notify the adapter for visible rows to redraw.
     */
    public void setResponse(GoodsHistoryResponse response) {
        this.response = response;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    /**
     * Holder for one goods row; ButterKnife.bind fills the annotated fields from the item view
     * when the holder is constructed.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image) public FrescoImageView image;
        @BindView(R.id.tv_2) public TextView tvRight;
        @BindView(R.id.tv_3) public TextView tv_price;
        @BindView(R.id.item_ref) public TextView itemRef;
        @BindView(R.id.tv_1) public TextView color;
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the single header row with the total amount and total count views.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_total_amount)
        public TextView tvTotalAmount;
        @BindView(R.id.tv_total_count)
        public TextView  tvTotalCount;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
