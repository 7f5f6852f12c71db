/*
 * Recycler adapter that lists orders, raises a per-row action on long click and supports
 * multi-select with a select-all mode. Selection is tracked by order id in checkList, whose
 * meaning flips with allSelect: it holds the chosen ids normally but the excluded ids when all are
 * selected, so the selected count is derived from totalNum. Clicks toggle ids and forward to
 * OnOrderClickListener, and binding draws each row's checkbox by the same rule.
 */
package net.zennelia.admin.module.finance.order;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseHeadFooterAdapter;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.goods.IBaseGoodsCusAdapter;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.lib.core.bean.Order;

import org.jetbrains.annotations.NotNull;

public class OrderAdapter extends BaseHeadFooterAdapter<Order, OrderItemHolder> implements IBaseGoodsCusAdapter {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CONTENT = 1;

    private OnOrderClickListener listener;
    /**
     * Same list reference handed to the base adapter; resetData walks it to clear each order's
     * checked flag.
     */
    private List<Order> orders;
    private boolean showShopId;
    private boolean isMultiSelectMode = false;
    /**
     * Order ids: selected ones when allSelect is false, deselected ones when it is true.
     */
    private List<String> checkList = new ArrayList<>();
    private boolean allSelect = false;
    private int totalNum;
    private boolean tradeHistory = false;

    public OrderAdapter(Context context, List<Order> orders, OnOrderClickListener listener) {
        super(context, orders);
        this.listener = listener;
        this.orders = orders;
    }

    private void resetData() {
        for (Order order : orders) {
            order.setChecked(false);
        }
    }

    @Override
    public boolean useLongClick() {
        return true;
    }

    @NotNull
    @Override
    public List<String> getCheckList() {
        return checkList;
    }

    public List<Order> getOrders() {
        return orders;
    }

    public int getShowCheckNum() {
        // With allSelect true the list holds exclusions, e.g. totalNum 50 with 3 unchecked ids
        // gives 47.
        if (allSelect) {
            return totalNum - checkList.size();
        }
        return checkList.size();
    }

    public int getTotalNum() {
        return totalNum;
    }

    @Override
    public boolean isAllSelect() {
        return allSelect;
    }

    public void resetShowShopId() {
        // Shop ids are shown only when DataManager holds more than one shop.
        showShopId = DataManager.getInstance().getShops().size() > 1;
    }

    @Override
    public void setAllSelect(boolean allSelect) {
        // An unchanged value keeps checkList; a real change clears it because its meaning inverts,
        // then redraws every row.
        if (allSelect == this.allSelect) {
            return;
        }
        this.allSelect = allSelect;
        checkList.clear();
        notifyDataSetChanged();
    }

    public void setFromTradeHistory(boolean tradeHistory) {
        this.tradeHistory = tradeHistory;
    }

    @Override
    public void setMultiSelectMode(boolean isMultiSelectMode) {
        this.isMultiSelectMode = isMultiSelectMode;
        // Leaving multi-select drops all ids and unchecks every order, but neither redraws rows
        // nor resets allSelect.
        if (!this.isMultiSelectMode) {
            checkList.clear();
            resetData();
        }
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    @NonNull
    @Override
    public OrderItemHolder getHolder(@NonNull View view) {
        return new OrderItemHolder(view);
    }

    @Override
    public void getItemView(@NonNull OrderItemHolder holder, @NonNull Order model, int position) {
        holder.radioButton.setVisibility(isMultiSelectMode ? View.VISIBLE : View.GONE);
        // Checked when allSelect is true and the id is absent, or allSelect is false and the id is
        // present.
        holder.radioButton.setChecked(allSelect && !checkList.contains(model.getId()) || !allSelect && checkList.contains(model.getId()));
        holder.setOrder(model, showShopId, tradeHistory);
        holder.imgFrom.setVisibility(model.isMicroStoreOrder()&& AppTypeUtils.isForeign() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(@NonNull OrderItemHolder holder, @NonNull Order model, int position) {
        // Rapid repeat clicks are ignored before any selection change or listener call.
        if (AndroidUtil.isFastDoubleClick()) {
            return;
        }
        if (isMultiSelectMode) {
            boolean isCheck = checkList.contains(model.getId());
            if (isCheck) {
                checkList.remove(model.getId());
            } else {
                checkList.add(model.getId());
            }
            // Uses isCheck from before the toggle: with allSelect false, an id that was absent is
            // now added, so the box turns checked.
            holder.radioButton.setChecked(allSelect && isCheck || !allSelect && !isCheck);
        }

        if (listener != null) {
            listener.onOrderClick(model, isMultiSelectMode);
        }
    }

    @Override
    public void onItemLongClick(OrderItemHolder holder, Order model, int position) {
        // No long-click action in multi-select mode, for orders of type 8, or for orders marked as
        // completely declared.
        if (isMultiSelectMode) {
            return;
        }
        if (model.getType() == 8) {
            return;
        }
        if (model.isCompletelyDeclaration()) {
            return;
        }
        if (listener != null) {
            listener.onLongClick(holder.itemView, model, position);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order;
    }

    public interface OnOrderClickListener extends View.OnCreateContextMenuListener {
        void onOrderClick(Order model, boolean isMultiSelect);

        void onLongClick(View view, Order model, int position);
    }
}
