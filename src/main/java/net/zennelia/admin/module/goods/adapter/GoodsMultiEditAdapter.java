package net.zennelia.admin.module.goods.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.goods.GoodsMultiEditActivity;
import net.zennelia.admin.module.goods.GoodsMultiEditActivity.HolderData;
import net.zennelia.admin.module.shop.ShopSelectActivity;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.lib.core.bean.Category;
import net.zennelia.lib.core.bean.PriceBean;
import net.zennelia.lib.core.bean.SaleBean;

/**
 * Rows of the batch edit screen. A row is saved only after its check box is on; picking a value
 * turns it on. Title rows (viewType 0) only show their title, value rows (1) open their editor,
 * toggle rows (2) hold a Boolean in a switch.
 */
public class GoodsMultiEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final GoodsMultiEditActivity activity;
    private final List<HolderData> data;
    /**
     * The goods list filter JSON, handed to the shop picker of the batch stock warning.
     */
    private final String params;

    public GoodsMultiEditAdapter(GoodsMultiEditActivity activity, List<HolderData> data, String params) {
        this.activity = activity;
        this.data = data;
        this.params = params;
    }

    private List<HolderData> shown() {
        List<HolderData> list = new ArrayList<>();
        for (HolderData holderData : data) {
            if (holderData.isShow()) list.add(holderData);
        }
        return list;
    }

    @Override
    public int getItemViewType(int position) {
        return shown().get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return shown().size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == GoodsMultiEditActivity.PRODUCT_ATTR_TITLE) {
            return new TitleHolder(inflater.inflate(R.layout.item_goods_multi_edit_title, parent, false));
        }
        return new RowHolder(inflater.inflate(R.layout.item_goods_multi_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        HolderData holderData = shown().get(position);
        int index = data.indexOf(holderData);
        if (viewHolder instanceof TitleHolder) {
            ((TitleHolder) viewHolder).title.setText(holderData.title);
            return;
        }
        RowHolder holder = (RowHolder) viewHolder;
        holder.title.setText(holderData.title);
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(holderData.enabled);
        holder.check.setOnClickListener(new GoodsMultiEditClickListener(this, position, holderData, viewHolder, index));
        if (holderData.viewType == 2) {
            holder.value.setVisibility(View.GONE);
            holder.switcher.setVisibility(View.VISIBLE);
            holder.switcher.setChecked(Boolean.TRUE.equals(holderData.value));
            holder.switcher.setOnClickListener(new GoodsMultiEditClickListener(this, position, holderData, viewHolder, index));
            holder.itemView.setOnClickListener(null);
        } else {
            holder.switcher.setVisibility(View.GONE);
            holder.value.setVisibility(View.VISIBLE);
            holder.value.setText(valueText(holderData));
            holder.itemView.setOnClickListener(new GoodsMultiEditClickListener(this, position, holderData, viewHolder, index));
        }
    }

    private String valueText(HolderData holderData) {
        Object value = holderData.value;
        if (value == null) return "";
        if (value instanceof Category) return ((Category) value).getName();
        if (value instanceof SaleBean) {
            Double sale = ((SaleBean) value).getSale_1();
            if (sale == null) return "";
            // As the goods form shows it: 0.85 reads "15%", 1 "No discount"
            BigDecimal discount = BigDecimal.valueOf(sale);
            return ZenneliaUtil.getDiscountDesc(discount, ZenneliaUtil.getDiscountTitleNoDesc(discount));
        }
        if (value instanceof PriceBean) {
            PriceBean price = (PriceBean) value;
            switch (holderData.type) {
                case GoodsMultiEditActivity.PRODUCT_PURCHASE_PRICE:
                    return number(price.getPrice_in());
                case GoodsMultiEditActivity.PRODUCT_SELL_MIN:
                    return number(price.getPrice_sell_min());
                default:
                    return number(price.getPrice_1());
            }
        }
        if (holderData.type == GoodsMultiEditActivity.PRODUCT_REPLENISHMENT_ENABLED) {
            return activity.getString(R.string.Setted);
        }
        return String.valueOf(value);
    }

    private static String number(double value) {
        return value == 0 ? "" : BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /**
     * The save button is enabled while at least one row is on.
     */
    private void syncTitle() {
        boolean any = false;
        for (HolderData holderData : data) {
            if (holderData.enabled) {
                any = true;
                break;
            }
        }
        activity.setTitleEnabled(any);
    }

    private void setEnabled(HolderData holderData, boolean enabled) {
        holderData.enabled = enabled;
        syncTitle();
        notifyDataSetChanged();
    }

    public static void onHolderDataClick(GoodsMultiEditAdapter adapter, int position, HolderData holderData,
                                         RecyclerView.ViewHolder viewHolder, int index, View view) {
        if (view.getId() == R.id.check) {
            adapter.setEnabled(holderData, ((CheckBox) view).isChecked());
            return;
        }
        if (view.getId() == R.id.switcher) {
            holderData.value = ((Switch) view).isChecked();
            adapter.setEnabled(holderData, true);
            return;
        }
        adapter.setEnabled(holderData, true);
        GoodsMultiEditActivity activity = adapter.activity;
        switch (holderData.type) {
            case GoodsMultiEditActivity.PRODUCT_CATEGORY:
                adapter.chooseCategory(holderData, "category");
                break;
            case GoodsMultiEditActivity.PRODUCT_MULTI_CATEGORY_1:
                adapter.chooseCategory(holderData, "brand");
                break;
            case GoodsMultiEditActivity.PRODUCT_MULTI_CATEGORY_2:
                adapter.chooseCategory(holderData, "year");
                break;
            case GoodsMultiEditActivity.PRODUCT_MULTI_CATEGORY_3:
                adapter.chooseCategory(holderData, "season");
                break;
            case GoodsMultiEditActivity.PRODUCT_MULTI_CATEGORY_4: {
                // The chosen warning comes back as event 104.
                Intent intent = new Intent(activity, ShopSelectActivity.class);
                intent.setAction("batch_stock_warn");
                intent.putExtra("params", adapter.params);
                activity.startActivity(intent);
                break;
            }
            case GoodsMultiEditActivity.COMMODITY_SPECIFICATIONS:
                activity.onSpecificationClick(holderData);
                break;
            case GoodsMultiEditActivity.PRODUCT_DISCOUNT:
                activity.onDiscountClick();
                break;
            case GoodsMultiEditActivity.SUPPLIER:
                activity.onSupplierClick(holderData);
                break;
            case GoodsMultiEditActivity.PRODUCT_PURCHASE_PRICE:
                activity.onPurchasePriceClick();
                break;
            case GoodsMultiEditActivity.PRODUCT_SALE_PRICE:
                activity.onSalePriceClick();
                break;
            case GoodsMultiEditActivity.PRODUCT_SELL_MIN:
                activity.onSellMinClick();
                break;
            case GoodsMultiEditActivity.PRODUCT_REPLENISHMENT_ENABLED:
                activity.onReplenishmentClick(holderData);
                break;
            default:
                break;
        }
    }

    private void chooseCategory(HolderData holderData, String key) {
        List<Category> categories = DataManager.getInstance().getCategories(key);
        String[] names = new String[categories.size()];
        int checked = -1;
        for (int i = 0; i < categories.size(); i++) {
            names[i] = categories.get(i).getName();
            if (categories.get(i).equals(holderData.value)) checked = i;
        }
        new AlertDialog.Builder(activity)
                .setTitle(holderData.title)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    holderData.value = categories.get(which);
                    dialog.dismiss();
                    notifyDataSetChanged();
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        final TextView title;

        TitleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView title;
        final TextView value;
        final Switch switcher;

        RowHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.check);
            title = itemView.findViewById(R.id.title);
            value = itemView.findViewById(R.id.value);
            switcher = itemView.findViewById(R.id.switcher);
        }
    }
}
