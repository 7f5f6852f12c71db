/*
 * Shows a customer's unpaid orders inside CheckoutActivity and lets the user select which to pay.
 * onViewCreated requests the orders from the presenter and sets up the adapter, and
 * onGetUnPaidOrdersSuccess stores them and builds the list items in the current sort order. Each
 * item click shows the adapter's selected amount and reports to the activity whether it is above
 * zero. getChooseData turns the checked orders into an amount and an id list, and updateUI clears
 * all selections.
 */
package net.zennelia.admin.module.customer.checkout;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseFragment;
import net.zennelia.admin.module.customer.CashUtils;
import net.zennelia.admin.module.customer.presenter.ChooseBillPresenter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.widget.PinnedSectionListView;
import net.zennelia.lib.core.bean.UnPaidOrder;

public class ChooseBillFragment extends MvpBaseFragment<ChooseBillPresenter>
        implements ChooseBillPresenter.ChooseBillView {

    @BindView(R.id.bill_sort)
    public TextView billSort;
    @BindView(R.id.listView)
    public PinnedSectionListView listView;
    @BindView(R.id.balance_debt)
    public TextView balanceDebt;

    /**
     * Set from getContext in onViewCreated, so the fragment must be hosted by CheckoutActivity or
     * the cast fails.
     */
    private CheckoutActivity checkOutActivity;
    private UnPaidAdapter unPaidAdapter;
    private List<UnPaidAdapter.UnPaidItem> unPaidItemList;
    /**
     * Null until onGetUnPaidOrdersSuccess delivers the orders; getChooseData and updateUI need it
     * set.
     */
    private List<UnPaidOrder> unPaidOrderList;

    /**
     * 排序
     **/
    private boolean newToOld = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choose_bill;
    }

    /**
     * Shows the adapter's mMoneyConsumed and passes true to chooseBill only when that amount is
     * above zero.
     */
    private void updateButton() {
        balanceDebt.setText(PrecisionStrategyHelper.bigDecimalToString(unPaidAdapter.mMoneyConsumed, PrecisionAndStrategy.getPRICE()));
        checkOutActivity.chooseBill(unPaidAdapter.mMoneyConsumed.compareTo(BigDecimal.ZERO) > 0);
    }

    /**
     * 时间排序 更新数据
     **/
    private void updateData() {
        billSort.setText(newToOld ? R.string.Option_money_newDaoJiu : R.string.Option_money_jiuDaoNew);
        BusinessDataUtil.getUnPaidItem(unPaidItemList, unPaidOrderList, newToOld);
        unPaidAdapter.notifyDataSetChanged(); // 更新显示
        newToOld = !newToOld;
    }

    /**
     * Get data
     */
    public Tuple2<String, String> getChooseData() {
        BigDecimal total = BigDecimal.ZERO;
        StringBuilder ids = new StringBuilder("[");
        for (UnPaidOrder order : unPaidOrderList) {
            if (order.isChecked()) {
                total = total.add(BigDecimal.valueOf(order.getTotal_price()).subtract(BigDecimal.valueOf(order.getPaid_price())));
                ids.append(order.getId()).append(",");
            }
        }
        String oids = ids.toString().substring(0, ids.length() - 1) + "]";
        return new Tuple2<>(total.setScale(2, BigDecimal.ROUND_HALF_UP).toString(), oids);
    }

    @Override
    public void onGetUnPaidOrdersSuccess(List<UnPaidOrder> unPaidOrderList) {
        this.unPaidOrderList = unPaidOrderList;
        updateData();
    }

    @Override
    public void onCommitSuccess(String doc) {
    }

    @Override
    public void batchPaySuccess() {

    }

    @Override
    public void cashStatementSuccess() {

    }

    @Override
    public void onPlaceOrderCustomerDebtLimit() {
        CashUtils.onPlaceOrderCustomerDebtLimit(getActivity());
    }

    @Override
    @SuppressLint("CheckResult")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkOutActivity = (CheckoutActivity) getContext();
        // Requests the customer's unpaid orders; the result arrives in onGetUnPaidOrdersSuccess.
        mPresenter.getUnpaidOrders(checkOutActivity.mCustomer.getId(), true);

        unPaidItemList = new ArrayList<>();
        unPaidAdapter = new UnPaidAdapter(unPaidItemList, getContext());
        listView.setAdapter(unPaidAdapter);

        RxView.clicks(billSort)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // Sorting is ignored until orders arrive and while there are fewer than two.
                    if (unPaidOrderList == null || unPaidOrderList.size() <= 1) {
                        return;
                    }
                    updateData();
                });

        unPaidAdapter.setTypeAndListener(false, new UnPaidAdapter.ItemClickListener() {
            @Override
            public void itemClick() {
                updateButton(); //直接在这里去统计，然后返回给Activity进行展示
            }
        });

        // Shows the adapter's starting mMoneyConsumed before anything is selected.
        balanceDebt.setText(
                PrecisionStrategyHelper.bigDecimalToString(unPaidAdapter.mMoneyConsumed,
                        PrecisionAndStrategy.getPRICE()));
    }

    /**
     * Clears every selection and rebuilds the items in the order now shown: the flips before and
     * after hand the last applied order to getUnPaidItem and leave newToOld unchanged. It then
     * calls the adapter's initData and updateButton.
     */
    public void updateUI() {
        for (UnPaidOrder order : unPaidOrderList) {
            order.setChecked(false);
        }
        newToOld = !newToOld;
        BusinessDataUtil.getUnPaidItem(unPaidItemList, unPaidOrderList, newToOld);
        unPaidAdapter.notifyDataSetChanged(); // 更新显示
        newToOld = !newToOld;
        unPaidAdapter.initData();
        updateButton();
    }
}
