/*
 * Adapts ShopItem rows for the shop picker's ListView, using the item_simple_list_2 layout.
 * MBaseAdapter calls getHolder to wrap each row view and getItemView to fill it. Each row shows
 * the shop name, plus a second label with the item's text when that text is not empty.
 */
package net.zennelia.admin.module.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseAdapter.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;

public class ShopSelectAdapter extends MBaseAdapter<ShopItem, ShopSelectAdapter.ViewHolder> {


    public ShopSelectAdapter(List<ShopItem> data, Context context) {
        super(data, context, R.layout.item_simple_list_2);
    }

    @Override
    public ViewHolder getHolder(View view, int pos) {
        return new ViewHolder(view);
    }

    @Override
    public void getItemView(ViewHolder holder, ShopItem data) {
        holder.text.setText(data.getName());

        // A null or empty desc hides the second label with GONE, so it takes no space in the row.
        // Otherwise the label is shown again with the text.
        if (!TextUtils.isEmpty(data.getDesc())) {
            holder.tvStockWarningNumber.setVisibility(View.VISIBLE);
            holder.tvStockWarningNumber.setText(String.valueOf(data.getDesc()));
        } else {
            holder.tvStockWarningNumber.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.tv_stock_warning_number)
        TextView tvStockWarningNumber;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
