/*
 * Settles a given debt for a customer by splitting it across payment methods, either for a set of
 * orders or for a statement. onCreate reads the debt, order ids, customer and mode from the
 * intent, starts a CheckoutSession and lists its payments. Every amount typed in the keypad popup,
 * and every drop-price amount, goes through setPayment. setPayment stores the amount in the
 * session's pay entry at that position, then recomputes the totals, the unpaid amount and whether
 * the toolbar's submit text is enabled. Submitting asks for confirmation, then calls the
 * presenter's commitStatement or Commit, and the success callbacks set the result and finish.
 */
package net.zennelia.admin.module.customer.checkout;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.customer.CashUtils;
import net.zennelia.admin.module.customer.ToZeroViewHolder;
import net.zennelia.admin.module.customer.adapter.CheckoutAdapter;
import net.zennelia.admin.module.customer.presenter.ChooseBillPresenter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.widget.keybaord.PopKeyBoardWindow;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Pay;
import net.zennelia.lib.core.bean.Payment;
import net.zennelia.lib.core.bean.UnPaidOrder;

public class ChooseBillCashActivity extends MvpBaseActivity<ChooseBillPresenter> implements
        ChooseBillPresenter.ChooseBillView, AdapterView.OnItemClickListener {


    /**
     * The toolbar's right text view is the submit control; it starts disabled and setPayment
     * decides when it is enabled.
     */
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.bill_debt_price)
    public TextView billDebtPrice;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_to_zero_price)
    public TextView toZero;
    @BindView(R.id.tozero_layout)
    public View toZeroLayout;
    @BindView(R.id.label_to_zero)
    public TextView labelToZero;
    @BindView(R.id.lv)
    public ListView lv;
    @BindView(R.id.customer_unpaid_amount)
    public TextView mUnpaidAmount;
    @BindView(R.id.total_cashier)
    public TextView totalCashier;
    @BindView(R.id.tv_total)
    public TextView tvTotal;

    /**
     * Amount taken off the debt by the drop-price dialog. It stays zero until a preset or custom
     * drop is confirmed. In statement mode it alone can enable submit when nothing has been paid.
     */
    public BigDecimal toZeroPrice = BigDecimal.ZERO;
    /**
     * Amount to settle, parsed from the TOTAL_DEBT extra; every prefill, total and submit rule is
     * measured against it.
     */
    private BigDecimal mDebt;
    private CheckoutAdapter adapter;
    /**
     * Comma-separated order ids from ORDER_IDS, passed to both commit calls; splitting it gives
     * the order count shown in the order-mode confirmation.
     */
    private String orderIds;
    private long clientId;
    private boolean selectAll;
    private String statementId;
    /**
     * Selects statement mode: the commit call, the confirmation text, the debt label and the rule
     * that enables submit all branch on it.
     */
    private boolean fromStatement;
    /**
     * Real time records to zero index
     */
    private int index = 7;
    /**
     * Number of orders involved
     */
    private int totalNum = 0;
    /**
     * Holds the payments and the pay entries with their entered amounts; onItemClick uses one row
     * position for both lists, so they must stay aligned.
     */
    private CheckoutSession mSession;
    private String tag;
    private String remark;
    private String mShopId;
    /**
     * Selects the label shown for the total line.
     */
    private boolean isSupplier;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_bill_cash;
    }

    @Override
    @SuppressLint({"SetTextI18n", "CheckResult"})
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            fromStatement = getIntent().getBooleanExtra("FROM_STATEMENT", false);
            selectAll = getIntent().getBooleanExtra("SELECT_ALL", false);
            String mDebtStr = getIntent().getStringExtra("TOTAL_DEBT");
            totalNum = getIntent().getIntExtra("TOTAL_NUM", 0);
            // TOTAL_DEBT must be present and a plain decimal string, since new BigDecimal throws
            // on null or unparsable text.
            mDebt = new BigDecimal(mDebtStr);
            orderIds = getIntent().getStringExtra("ORDER_IDS");
            clientId = getIntent().getLongExtra("customer_id", 1L);
            statementId = getIntent().getStringExtra("STATEMENT_ID");
            isSupplier = getIntent().getBooleanExtra("is_supplier", false);
            // Tag, remark and shop id are used only by Commit, so statement mode does not read
            // them.
            if (!fromStatement) {
                tag = getIntent().getStringExtra("TAG");
                remark = getIntent().getStringExtra("REMARK");
                mShopId = getIntent().getStringExtra("shop_id");
            }
        }

        tvType.setText(fromStatement ? R.string.Cash_noPayPrice : R.string.Cash_orderReverseDebt);

        billDebtPrice.setText(
                PrecisionStrategyHelper.bigDecimalToString(mDebt, PrecisionAndStrategy.getPRICE()));

        mSession = CheckoutSession.getNewInstance();
        mSession.initSupportPaymentList(null);
        // The adapter is built on the session's lists; setPayment changes a pay entry and then
        // calls notifyDataSetChanged so the row shows the new amount.
        adapter = new CheckoutAdapter(mContext, mSession.getPayments(), mSession.getPays());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        /*
         * 抹零
         */
        labelToZero.setText(getString(R.string.order_dropPrice) + ":");
        // The icon only shows whether drop price is allowed; the click handler below checks the
        // same setting again on each tap, so the dialog opens only while it is allowed.
        if (DataManager.getInstance().getEnvironment().isAllowClientCashDropPrice()) {
            toZero.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.mipmap.edit_d_price_icon), null, null, null);
        } else {
            toZero.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.mipmap.lock_d_price_icon), null, null, null);
        }
        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap opens one
        // dialog; the submit click below is throttled the same way.
        RxView.clicks(toZeroLayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (DataManager.getInstance()
                            .getEnvironment()
                            .isAllowClientCashDropPrice()) {
                        showPriceToZero();
                    }
                });

        RxView.clicks(mDKToolbar.getMTvRight())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @SuppressLint("StringFormatInvalid")
                    @Override
                    public void accept(Object o) throws Exception {
                        // The number of comma-separated ids is the order count in the order-mode
                        // message; statement mode uses TOTAL_NUM instead.
                        String[] split1 = orderIds.split(",");
                        String content = "";
                        if (fromStatement) {
                            content = String.format(getString(R.string.statement_cash_and_continue),
                                    String.valueOf(totalNum),
                                    PrecisionStrategyHelper.bigDecimalToString(mSession.getPayed(),
                                            PrecisionAndStrategy.getPRICE()));
                        } else {
                            // Placeholders are filled by plain text replacement: %s1 gets the
                            // debt, %s2 paid minus debt and %s3 the order count, so with a debt of
                            // 100 and 120 paid, %s2 reads 20.
                            content = getString(R.string.Option_money_reverseEntryAleart).replace(
                                    "%s1", PrecisionStrategyHelper.bigDecimalToString(mDebt,
                                            PrecisionAndStrategy.getPRICE()))
                                    .replace("%s2",
                                            PrecisionStrategyHelper.bigDecimalToString(
                                                    BigDecimalUtils.safeSubtract(
                                                            mSession.getPayed(), mDebt),
                                                    PrecisionAndStrategy.getPRICE()))
                                    .replace("%s3", String.valueOf(split1.length));
                        }
                        new AlertDialog.Builder(ChooseBillCashActivity.this).setMessage(content)
                                .setPositiveButton(R.string.Option_QR_sure,
                                        (dialog, which) -> {
                                            // Nothing is sent until the positive button is
                                            // pressed; both calls send the session's merged pays
                                            // as converted by the presenter's getPayData.
                                            if (fromStatement) {
                                                mPresenter.commitStatement(clientId,
                                                        mPresenter.getPayData(
                                                                mSession.getMergePays()),
                                                        orderIds, selectAll, statementId);
                                            } else {
                                                mPresenter.Commit(mShopId, clientId,
                                                        mPresenter.getPayData(
                                                                mSession.getMergePays()), orderIds,
                                                        tag, remark);
                                            }
                                        })
                                .setNegativeButton(R.string.Cancel, null)
                                .show();
                    }
                });

        // Submit stays disabled until setPayment first runs, and both totals start at zero.
        mDKToolbar.setRightTextEnable(false);
        totalCashier.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimal.ZERO,
                PrecisionAndStrategy.getPRICE()));
        tvTotal.setText(
                isSupplier ? R.string.Cash_totalPay : R.string.Cash_totalCash);
        mUnpaidAmount.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimal.ZERO,
                PrecisionAndStrategy.getPRICE()));
    }

    /*
     * Payment item click: enter the amount for this payment
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the tapped payment and its current amount, using the row position as the index
        // into both session lists.
        Payment p = mSession.getPayments().get(position);
        BigDecimal price = mSession.getPays().get(position).price;

        PopKeyBoardWindow keyPop = new PopKeyBoardWindow(mContext);
        keyPop.getMoneyView().setTitle(p.getName());
        EditText editText = keyPop.getMoneyView().getEditText();
        // An existing nonzero amount is prefilled and selected, so typing replaces it.
        if (price.compareTo(BigDecimal.ZERO) != 0) {
            editText.setHint(price.toString());
            editText.setText(price.toString());
            editText.setSelection(0, price.toString().length());
        } else {
            // With no amount yet, the remaining debt is offered: a debt of 100 with 30 already
            // paid prefills 70. If more than the debt is already paid, the difference is negative
            // and nothing is prefilled.
            BigDecimal bigDecimal = BigDecimalUtils.safeSubtract(mDebt,
                    mSession.getPayed()); // Prefill with the remaining debt
            if (BigDecimalUtils.moreEqualZero(bigDecimal)) {
                editText.setHint(bigDecimal.toString());
                editText.setText(bigDecimal.toString());
                editText.setSelection(0, bigDecimal.toString().length());
            }
        }
        keyPop.getMoneyView().setOnConfirmListener(view1 -> {
            String input = editText.getText().toString();
            CharSequence hint = editText.getHint();
            double ht = 0;
            // The hint counts only when it is made of digits alone: a hint of 70 gives 70, but
            // 70.5 or -5 fails isDigitsOnly and leaves ht at 0.
            if (!TextUtils.isEmpty(hint) && TextUtils.isDigitsOnly(hint)) {
                ht = Double.valueOf(hint.toString());
            }

            // Empty input with a nonzero digit-only hint pays the hint amount; any other empty
            // input changes nothing.
            if (input.isEmpty() && ht != 0) {
                setPayment(position, new BigDecimal(editText.getHint().toString()));
            } else if (!input.isEmpty()) {
                // Input starting with "." is parsed with a leading zero. Unparsable input leaves
                // the amount unchanged, and the popup closes in every case.
                if (input.startsWith(".")) {
                    try {
                        setPayment(position, new BigDecimal("0" + input));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        setPayment(position, new BigDecimal(input));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            keyPop.dismiss();
        });
        keyPop.show(mDKToolbar);
    }

    /**
     * Opens the drop-price dialog with preset choices, and an edit button that swaps it for a
     * keypad for a custom drop amount.
     */
    private void showPriceToZero() {
        final View view = View.inflate(this, R.layout.alert_price_to_zero, null);
        ToZeroViewHolder helper = new ToZeroViewHolder(view);
        // setScale(2) is given no rounding mode, so a debt with more than two decimals throws
        // ArithmeticException here.
        helper.setPrice(mDebt.setScale(2));
        AlertDialog alertDialog =
                new AlertDialog.Builder(this).setView(view)
                        .setNegativeButton(R.string.Cancel, null)
                        .setPositiveButton(R.string.Option_QR_sure, (dialog, which) -> {
                            onConfirm(helper);
                        })
                        .show();

        // The edit button closes the dialog and opens the keypad; its confirm records the drop
        // itself, without going through onConfirm.
        helper.setOnEditClickListener(v -> {
            alertDialog.dismiss();
            PopKeyBoardWindow keyPop = new PopKeyBoardWindow(mContext);
            keyPop.getMoneyView().setTitle(getString(R.string.Client_customDropMoney));
            keyPop.getKeyboardView().setMinusDotVisibility(false, true);
            EditText editText = keyPop.getMoneyView().getEditText();
            keyPop.getMoneyView().setOnConfirmListener(confirmView -> {
                // Empty or unparsable input leaves the drop at zero, which replaces any earlier
                // drop with zero.
                BigDecimal price = BigDecimal.ZERO;
                try {
                    price = new BigDecimal(editText.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // The drop is capped at the debt's absolute value: with a debt of 50 or -50, an
                // entry of 80 becomes 50.
                if (price.compareTo(mDebt.abs()) > 0) {
                    price = mDebt.abs();
                }
                toZero.setText("-" + PrecisionStrategyHelper.bigDecimalToString(price,
                        PrecisionAndStrategy.getPRICE()));
                // Like onConfirm, this path records toZeroPrice; index goes back to its initial
                // value.
                toZeroPrice = price;
                index = 7;
                // The drop is written into the session's last pay entry, the same entry onConfirm
                // writes.
                setPayment(mSession.getPays().size() - 1, price);
                keyPop.dismiss();
            });
            keyPop.show(mDKToolbar);
        });
        // Passes the stored index: the selection last confirmed in onConfirm, or 7 at first and
        // after a custom drop.
        helper.scissorsAnimate(7, index);
        helper.updateView();
    }

    /**
     * Applies a preset drop: the drop is the debt minus the holder's price, so a debt of 123.45
     * with a holder price of 123.00 drops 0.45. The chosen index is kept for the next time the
     * dialog opens.
     */
    private void onConfirm(ToZeroViewHolder holder) {
        index = holder.getSelectedIndex();
        final BigDecimal price = holder.getPrice();
        toZeroPrice = mDebt.subtract(price);
        toZero.setText("-" + PrecisionStrategyHelper.bigDecimalToString(toZeroPrice,
                PrecisionAndStrategy.getPRICE()));
        setPayment(mSession.getPays().size() - 1, toZeroPrice);
    }

    /**
     * The index parameter shadows the field of the same name and only selects the pay entry; the
     * field keeps its value.
     */
    private void setPayment(int index, BigDecimal price) {
        mSession.getPays().get(index).setPrice(price);
        adapter.notifyDataSetChanged();
        // Statement mode enables submit once anything is paid or a drop is set, so a partial
        // payment can be sent. Order mode enables it only when the paid total equals the debt
        // exactly: with a debt of 100, a paid total of 100 enables it, while 99.99 or 100.01 do
        // not.
        if (fromStatement) {
            mDKToolbar.setRightTextEnable(
                    !BigDecimalUtils.equals(mSession.getPayed(), BigDecimal.ZERO) || !BigDecimalUtils.equals(toZeroPrice, BigDecimal.ZERO));
        } else {
            // 现金支付更新提交按钮的显示
            mDKToolbar.setRightTextEnable(
                    BigDecimalUtils.equalZero(BigDecimalUtils.safeSubtract(mDebt,
                            mSession.getPayed())));
        }
        // The cashier total uses getPayedExcludeZero while the unpaid line uses getPayed; the
        // unpaid line goes negative when more than the debt is paid.
        totalCashier.setText(PrecisionStrategyHelper.bigDecimalToString(mSession.getPayedExcludeZero(),
                PrecisionAndStrategy.getPRICE()));
        mUnpaidAmount.setText(
                PrecisionStrategyHelper.bigDecimalToString(
                        BigDecimalUtils.safeSubtract(mDebt, mSession.getPayed()),
                        PrecisionAndStrategy.getPRICE()));
    }

    @Override
    public void onGetUnPaidOrdersSuccess(List<UnPaidOrder> list) {

    }

    /**
     * Returns the created document id under DOC_ID; -1 is the value of RESULT_OK.
     */
    @Override
    public void onCommitSuccess(String docId) {
        toast(R.string.bill_pay_success);
        Intent data = new Intent();
        data.putExtra("DOC_ID", docId);
        setResult(-1, data);
        finish();
    }

    @Override
    public void batchPaySuccess() {

    }

    /**
     * Statement commits return RESULT_OK with no data.
     */
    @Override
    public void cashStatementSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPlaceOrderCustomerDebtLimit() {
        CashUtils.onPlaceOrderCustomerDebtLimit(ChooseBillCashActivity.this);
    }
}
