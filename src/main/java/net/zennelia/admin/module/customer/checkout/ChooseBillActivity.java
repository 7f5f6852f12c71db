/*
 * Lists a customer's unpaid bills and splits an incoming amount (mMoney) across them, either by
 * tapping items in UnPaidAdapter or with a one-tap auto-match, and then submits the chosen bills.
 * onCreate reads the amounts from Intent extras and asks the presenter for unpaid orders.
 * onGetUnPaidOrdersSuccess stores them and rebuilds the list items through BusinessDataUtil. The
 * adapter holds the running consumed and remaining amounts, which updateUI shows. Confirming
 * builds an id list ordered by check time and sends it as a batch payment when a flow id was
 * given, or as a commit otherwise. The success callbacks close the screen with RESULT_OK.
 */
package net.zennelia.admin.module.customer.checkout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.customer.CashUtils;
import net.zennelia.admin.module.customer.presenter.ChooseBillPresenter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.util.rxUtil.functions.RxConsumer;
import net.zennelia.admin.widget.PinnedSectionListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.UnPaidOrder;

/**
 * Description: 选择账单
 */
public class ChooseBillActivity extends MvpBaseActivity<ChooseBillPresenter>
        implements ChooseBillPresenter.ChooseBillView {

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.bill_amount)
    public TextView mAmount;
    @BindView(R.id.tv_to_zero_price)
    public TextView mToZeroAmount;
    @BindView(R.id.bill_person_amount)
    public TextView mPersonAmount;
    @BindView(R.id.bill_sys_amount)
    public TextView mSysAmount;
    @BindView(R.id.bill_sort)
    public TextView mSort;
    @BindView(R.id.tv_match)
    public TextView tvMatch;
    @BindView(R.id.listView)
    public PinnedSectionListView lv;

    public Context mContext;

    private boolean mFromNew2Old = true; // 新到旧
    /**
     * Subtracted from mMoney for the displayed bill amount and shown separately as a negative
     * figure.
     */
    private BigDecimal mToZero; //本单零头
    /**
     * pays, tag and remark are passed unchanged to Commit.
     */
    private String pays;  //支付方式
    private String tag;  // 标签
    private String remark;  //备注
    /**
     * The amount to be allocated across bills; it stays zero if no amount extra is present.
     */
    private BigDecimal mMoney = BigDecimal.ZERO;
    private String mShopId;

    private List<UnPaidOrder> unPaidList;
    private ArrayList<UnPaidAdapter.UnPaidItem> unPaidItemList;
    private UnPaidAdapter mAdapter;
    /**
     * Starts false and is flipped after each updateData, so every sort tap reverses the order.
     */
    private boolean newToOld;
    private long flowId;//流水号，不为0时走批量支付

    private int mOriginalColor;
    /**
     * Flipped on each match tap; true means the current allocation came from auto-match.
     */
    private boolean isMatch = false;

    /**
     * Defaults keep these non-null for Commit when the extras are missing.
     */
    public ChooseBillActivity() {
        mToZero = BigDecimal.ZERO;
        pays = "";
        tag = "";
        remark = "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_bill;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        Intent intent = getIntent();

        if (intent != null) {
            // The flow-id path reads only the flow id and the unpaid amount. To-zero, payments,
            // tag, remark and shop id are read only when no flow id is passed.
            if (intent.hasExtra("flow_id")) {
                flowId = intent.getLongExtra("flow_id", 0);
                if (intent.hasExtra("unpaid_money")) {
                    String money = intent.getStringExtra("unpaid_money");
                    mMoney = new BigDecimal(money);
                }
            } else {
                if (intent.hasExtra("CHOOSE_PAY_ORDER")) {
                    mMoney = new BigDecimal(intent.getStringExtra("CHOOSE_PAY_ORDER"));
                }

                if (intent.hasExtra("TO_ZERO")) {
                    mToZero = new BigDecimal(intent.getStringExtra("TO_ZERO"));
                }

                if (intent.hasExtra("PAYMENTS")) {
                    pays = intent.getStringExtra("PAYMENTS");
                }

                if (intent.hasExtra("TAG")) {
                    tag = intent.getStringExtra("TAG");
                }

                if (intent.hasExtra("REMARK")) {
                    remark = intent.getStringExtra("REMARK");
                }

                if (intent.hasExtra("shop_id")) {
                    mShopId = intent.getStringExtra("shop_id");
                }
            }
        }

        // Kept so getColor can return the amount view's default text color.
        mOriginalColor = mAmount.getCurrentTextColor();

        // customer_id falls back to 1 when absent.
        final long clientId = intent.getLongExtra("customer_id", 1);
        mPresenter.getUnpaidOrders(clientId, true);

        RxViewUtils.clicks(mSort, 500).subscribe(new RxConsumer<Object>() {
            @Override
            public void call(Object o) {
                // Re-sorting only matters with two or more orders.
                if (unPaidList != null && unPaidList.size() > 1) {
                    updateData();
                }

            }
        });

        //一键匹配，每次只能点击一次 300ms内多次点击无效
        RxViewUtils.clicks(tvMatch, 300).subscribe(new RxConsumer<Object>() {
            @Override
            public void call(Object o) {
                matchOrder();
            }
        });

        RxViewUtils.clicks(mDKToolbar.getMTvRight(), 500).subscribe(new RxConsumer<Object>() {

            @SuppressLint("StringFormatInvalid")
            @Override
            public void call(Object o) {
                // Collects the orders that are checked at the moment Confirm is tapped.
                final List<UnPaidOrder> checkedOrders = new ArrayList<>();
                for (UnPaidOrder unPaidOrder : unPaidList) {
                    if (unPaidOrder.isChecked()) {
                        checkedOrders.add(unPaidOrder);
                    }
                }

                // Fills %s1 with the consumed amount, %s2 with the remaining amount and %s3 with
                // the count of checked orders, with both amounts formatted at PRICE precision.
                String msg = getString(R.string.Option_money_reverseEntryAleart).replace
                        ("%s1", PrecisionStrategyHelper.bigDecimalToString
                                (mAdapter.mMoneyConsumed, PrecisionAndStrategy.getPRICE())).replace("%s2", PrecisionStrategyHelper.bigDecimalToString(mAdapter
                        .mMoneyRemain, PrecisionAndStrategy.getPRICE())).replace("%s3", String.valueOf
                        (checkedOrders
                                .size()));
                new AlertDialog.Builder(mContext)
                        .setMessage(msg)
                        .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Orders by check time so ids are submitted in the order the bills
                                // were chosen. Auto-match assigns increasing times for the same
                                // reason.
                                Collections.sort(checkedOrders, new Comparator<UnPaidOrder>() {
                                    @Override
                                    public int compare(UnPaidOrder o1, UnPaidOrder o2) {
                                        return (int) (o1.getCheckTime() - o2.getCheckTime());
                                    }
                                });

                                // Builds a bracketed, comma-separated id list; for example, ids 5
                                // and 9 give "[5,9]".
                                StringBuilder builder = new StringBuilder();
                                builder.append("[");
                                int size = checkedOrders.size();
                                for (int index = 0; index < size; index++) {
                                    builder.append(checkedOrders.get(index).getId());
                                    if (index == size - 1) {
                                        builder.append("]");
                                    } else {
                                        builder.append(",");

                                    }
                                }

                                // A nonzero flow id sends the ids as a batch payment; otherwise
                                // they are committed with the shop, customer, payments, tag and
                                // remark.
                                if (flowId != 0) {
                                    mPresenter.batchPay(flowId, builder.toString());
                                } else {
                                    mPresenter.Commit(mShopId, clientId, pays, builder.toString(),
                                            tag, remark);
                                }
                            }
                        })
                        .setNegativeButton(R.string.Cancel, null)
                        .show();

            }
        });

        // The adapter shares unPaidItemList, which updateData fills later, so notifyDataSetChanged
        // is enough to show new rows.
        unPaidItemList = new ArrayList<>();
        mAdapter = new UnPaidAdapter(unPaidItemList, this);
        mAdapter.setMoney(mMoney);
        // Every item tap refreshes the summary amounts.
        mAdapter.setTypeAndListener(true, new UnPaidAdapter.ItemClickListener() {
            @Override
            public void itemClick() {
                updateUI();
            }
        });
        lv.setAdapter(mAdapter);
        // Remaining starts as mMoney less whatever the adapter already counts as consumed.
        doSetMoney();
    }

    private void doSetMoney() {
        mAdapter.mMoneyRemain = mMoney.subtract(mAdapter.mMoneyConsumed);
        updateUI();
    }

    /**
     * Undoes any current allocation first, then, when switching on, gives each order row (type 1)
     * its outstanding balance in display order until the money runs out. For example, with 100 and
     * balances 60 and 50, the first row gets 60 and the second gets 100-60=40, leaving consumed at
     * 100.
     */
    private void matchOrder() {
        if (unPaidList == null || unPaidList.size() < 1) {
            return;
        }
        if (unPaidItemList == null || unPaidItemList.size() < 1) {
            return;
        }

        isMatch = !isMatch;

        BigDecimal consumed = BigDecimal.ZERO;

        for (UnPaidAdapter.UnPaidItem item : unPaidItemList) {
            final UnPaidOrder unPaidOrder = item.unPaidOrder;
            if (unPaidOrder.isChecked()) {
                unPaidOrder.setChecked(false);
                // Removes this session's share from paid_price so re-matching starts from the
                // original balance.
                unPaidOrder.setPaid_price(unPaidOrder.getPaid_price() - unPaidOrder.getCurrentPaid());
                unPaidOrder.setCurrentPaid(0);
            }
        }

        if (isMatch) {
            // Consecutive increasing times keep the matched order when Confirm sorts by check
            // time.
            long checkTime = System.currentTimeMillis();
            for (UnPaidAdapter.UnPaidItem item : unPaidItemList) {
                final UnPaidOrder unPaidOrder = item.unPaidOrder;
                if (item.type == 1) {
                    unPaidOrder.setCheckTime(checkTime++);
                    BigDecimal price = BigDecimal.valueOf(unPaidOrder.getTotal_price() - unPaidOrder.getPaid_price());
                    consumed = consumed.add(price);
                    int compareResult = mMoney.compareTo(consumed);
                    // This order would overshoot the money, so it gets only what is left and the
                    // loop stops.
                    if (compareResult < 0) {
                        BigDecimal last = consumed.subtract(price);
                        unPaidOrder.setChecked(true);
                        unPaidOrder.setCurrentPaid(mMoney.subtract(last).doubleValue());
                        unPaidOrder.setPaid_price(unPaidOrder.getPaid_price() + unPaidOrder.getCurrentPaid());
                        consumed = mMoney;
                        break;
                    } else {
                        unPaidOrder.setChecked(true);
                        // A fully covered order gets its balance rounded half-up to 2 places,
                        // while a partial one gets the raw remainder.
                        unPaidOrder.setCurrentPaid(price.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                        unPaidOrder.setPaid_price(unPaidOrder.getPaid_price() + unPaidOrder.getCurrentPaid());

                        // An exact fit also stops the loop, leaving later orders unchecked.
                        if (compareResult == 0) {
                            break;
                        }
                    }
                }
            }
        }

        tvMatch.setText(isMatch ? R.string.Option_money_cancelMatch : R.string.Option_money_autoMatch);

        mAdapter.notifyDataSetChanged();
        // When matching is switched off, consumed is still zero here, so the adapter's total is
        // reset after the undo pass.
        mAdapter.setMoneyConsumed(consumed);
        updateUI();

    }

    @Override
    public void onGetUnPaidOrdersSuccess(List<UnPaidOrder> unPaidOrders) {
        unPaidList = unPaidOrders;
        updateData();
    }

    private void updateData() {
        // The label shows the order being applied now; the flag is flipped afterwards for the next
        // tap.
        mSort.setText(newToOld ? R.string.Option_money_newDaoJiu : R.string.Option_money_jiuDaoNew);
        BusinessDataUtil.getUnPaidItem(unPaidItemList, unPaidList, newToOld);
        mAdapter.notifyDataSetChanged();
        newToOld = !newToOld;
    }

    private void updateUI() {
        BigDecimal consumed = mAdapter.mMoneyConsumed;
        // Shows mMoney minus the to-zero amount; for example, 100 and 0.5 show 99.5 and "-0.5".
        mAmount.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.safeSubtract(mMoney, mToZero), PrecisionAndStrategy.getPRICE()));
        mToZeroAmount.setText("-" + PrecisionStrategyHelper.bigDecimalToString(mToZero, PrecisionAndStrategy.getPRICE()));
        mPersonAmount.setText(PrecisionStrategyHelper.bigDecimalToString(consumed, PrecisionAndStrategy.getPRICE()));
        mSysAmount.setText(PrecisionStrategyHelper.bigDecimalToString(mAdapter.mMoneyRemain, PrecisionAndStrategy.getPRICE()));

        // Confirm is enabled only once some amount is allocated, and the match label follows the
        // match state.
        mDKToolbar.setRightTextEnable(consumed.compareTo(BigDecimal.ZERO) > 0);
        tvMatch.setText(isMatch ? R.string.Option_money_cancelMatch : R.string.Option_money_autoMatch);
    }

    public int getColor() {
        return mOriginalColor;
    }

    @Override
    public void onCommitSuccess(String docId) {
        Toast.makeText(this, R.string.bill_pay_success,Toast.LENGTH_LONG).show();
        Intent result = new Intent();
        // Hands the resulting document id back to the calling screen.
        result.putExtra("DOC_ID", docId);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onPlaceOrderCustomerDebtLimit() {
        CashUtils.onPlaceOrderCustomerDebtLimit(this);
    }

    @Override
    public void batchPaySuccess() {
        Toast.makeText(this, R.string.bill_pay_success,Toast.LENGTH_LONG).show();
        // Batch payment returns no extras, only RESULT_OK.
        setResult(RESULT_OK,new Intent());
        finish();
    }

    @Override
    public void cashStatementSuccess() {

    }
}
