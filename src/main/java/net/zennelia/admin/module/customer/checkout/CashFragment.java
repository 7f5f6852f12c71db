/*
 * Runs the cash checkout screen, where a customer's bill is split across payment methods, an
 * optional drop amount and aggregate online payments. All money state lives on the host
 * CheckoutActivity and its mSession. Edits go through checkOutActivity.setPayment, and the
 * fragment then redraws its totals from mMoney and mUnPaid. onViewCreated must run first: it
 * captures the activity, wires the aggregate pay view and configures PayManager, whose listeners
 * later feed dealPaySuccess or clear the aggregate money after a refund. The last entry of the
 * pays list is used as the drop-price slot.
 */
package net.zennelia.admin.module.customer.checkout;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.solriro.zennelia.pay.PayCashConfig;
import com.solriro.zennelia.pay.PayCommonConfig;
import com.solriro.zennelia.pay.PayManager;
import com.solriro.zennelia.pay.domain.request.AggregatePayRequest;
import com.solriro.zennelia.pay.domain.request.QrCodeContentRequest;
import com.solriro.zennelia.pay.domain.request.RefundPayRequest;
import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;
import com.solriro.zennelia.pay.moudle.callback.AggregatePayCodeResultListener;
import com.solriro.zennelia.pay.moudle.callback.AggregatePayResultListener;
import com.solriro.zennelia.pay.moudle.callback.RefundResultListener;
import com.solriro.zennelia.pay.moudle.callback.StatisticsListener;
import com.solriro.zennelia.pay.utils.IPUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import net.zennelia.admin.App;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseFragment;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ZenneliaInterceptor;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.customer.ToZeroViewHolder;
import net.zennelia.admin.module.customer.adapter.CheckoutAdapter;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.ResourceUtil;
import net.zennelia.admin.widget.AggregatePayView;
import net.zennelia.admin.widget.keybaord.PopKeyBoardWindow;
import net.zennelia.lib.core.bean.Payment;

public class CashFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.tv_to_zero_price)
    public TextView   toZero;                 //抹数

    @BindView(R.id.tozero_layout)
    public View       toZeroLayout;

    @BindView(R.id.label_to_zero)
    public TextView   labelToZero;

    @BindView(R.id.aggregate_pay_layout)
    public RelativeLayout payLayout;

    @BindView(R.id.aggregate_pay)
    public AggregatePayView       payView;

    @BindView(R.id.total_cashier)
    public TextView   totalCashier;     //应收

    @BindView(R.id.lv)
    public ListView                                 lv;

    @BindView(R.id.tv_total)
    public TextView     tvTotal;

    @BindView(R.id.customer_unpaid_amount)
    public  TextView    mUnpaidAmount;

    /**
     * Amount dropped from the bill. It is subtracted from mMoney for the receivable total and
     * stored in the last pays slot; updateUI resets it to zero.
     */
    public BigDecimal               toZeroPrice = BigDecimal.ZERO;      //抹数
    private CheckoutAdapter adapter;

    /**
     * Last index confirmed in the drop-price dialog. It is handed back to scissorsAnimate, so the
     * dialog reopens on that choice.
     */
    private int                     index = 0x7;
    /**
     * Host activity, cast from getContext in onViewCreated. Every other method here dereferences
     * it, so none of them can run before onViewCreated.
     */
    private CheckoutActivity checkOutActivity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cash;
    }


    /**
     * Records a successful aggregate payment. A payType of 1 is narrowed before storing:
     * payment_id -11 gives 2 and any other id gives 3. This lets setAggregateMoneyByType file the
     * money under the concrete type. The result is also kept as the refund target, and then the
     * view and totals are redrawn.
     */
    private void dealPaySuccess(AggregatePay result) {
        if (result.getPayType() == 1) {
            result.setPayType(result.getPayment_id() == -11 ? 2 : 3);//订单:线上支付 -> 具体的哪一种
        }
        checkOutActivity.mSession.setRefundPay(result);
        checkOutActivity.mSession.setAggregateMoneyByType(result.getPayType(), result.getPayMoney(), result.getId());
        updateAggregateView();
    }

    /**
     * Shows the aggregate pay view only when the session enables it, and wires its refund and pay
     * actions. The refund result comes back through the RefundResultListener set in
     * initAggregateCashConfig.
     */
    @SuppressLint("CheckResult")
    private void initAggregate(){
        updateAggregateView();

        boolean enable = checkOutActivity.mSession.aggregateEnable();
        payView.setVisibility(enable ? View.VISIBLE : View.GONE);
        payView.setonRefundClickListener(v -> new AlertDialog.Builder(mContext)
                .setTitle(R.string.Product_hotAleart)
                .setMessage(R.string.Client_refudCashier_des)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.Option_QR_sure, (dialog, which) -> {

                    RefundPayRequest params = new RefundPayRequest();
                    params.setPhone(DataManager.getInstance().getEnvironment().company_account);
                    // Uses the refund pay stored by dealPaySuccess; a successful refund sets it
                    // back to null.
                    params.setPay_id(String.valueOf(checkOutActivity.mSession.getRefundPay().getId()));

                    PayManager.getInstance().startRefund(checkOutActivity, params);

                }).show());

        // throttleFirst lets one tap through per 300 ms, so rapid taps open a single pay flow. Any
        // nonzero aggregate amount already recorded stops a second payment from starting.
        RxView.clicks(payView).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(o -> {
            //已有聚合支付金额时不再发起支付
            if (checkOutActivity.mSession.getAggregatePayed().compareTo(BigDecimal.ZERO) != 0) return;
            AggregatePayRequest params = new AggregatePayRequest();
            params.setClient_id(String.valueOf(checkOutActivity.mCustomer.getId()));
            params.setMode("batch_pay");

            QrCodeContentRequest qrCodeParams = new QrCodeContentRequest();
            qrCodeParams.setClientId(String.valueOf(checkOutActivity.mCustomer.getId()));
            qrCodeParams.setMode("batch_pay");
            // The QR request carries the device's own IP address as the merchant host.
            qrCodeParams.setMerchant_host(IPUtils.getIpAddress(mContext));

            PayManager.getInstance().startPay(checkOutActivity, params, qrCodeParams);
        });
    }

    /**
     * Configures PayManager for the whole app, and does nothing when aggregate pay is disabled.
     * payType depends on which aggregate types the session already holds: only type 3 gives 1,
     * only type 2 gives 2, and both or neither give 3. Example: hasAggregateByType(3) true and
     * hasAggregateByType(2) false leave payType at 1.
     */
    private void initAggregateCashConfig(){
        if (!checkOutActivity.mSession.aggregateEnable()) return;

        int toolbarColor = ResourceUtil.getColor(R.color.gray_nav_bar);
        PayCommonConfig payConfig =new PayCommonConfig.Builder()
                .setToolBarDrawable(new ColorDrawable(toolbarColor))// toolbar背景
                .setToolBarTitleTextColor(ResourceUtil.getColor(R.color.white))// toolbar title颜色
                .setInterceptor(new ZenneliaInterceptor())
                .setLeftBackIconRes(R.mipmap.toolbar_ic_back)// toolbar左边 back
                .create();

        boolean hasZFOnly = checkOutActivity.mSession.hasAggregateByType(3);
        boolean otherAggregateOnly = checkOutActivity.mSession.hasAggregateByType(2);

        int payType = 3;
        if (hasZFOnly && !otherAggregateOnly){
            payType = 1;
        } else if (otherAggregateOnly && !hasZFOnly){
            payType = 2;
        }

        // Both payment success listeners go through dealPaySuccess, and their failures toast the
        // message. Refund failures toast only a non-empty message. A successful refund clears the
        // stored refund pay and the aggregate money, then redraws. Scanner use is reported through
        // the Flutter event tracker.
        PayCashConfig configCash = new PayCashConfig.Builder()
                .setDefParams(new ParamsBuilder().build())
                .setUrl(DataManager.getInstance().getBaseDomain())//设置Api 地址
                .setEnableEdit(true)
                .setEnableScan(true)
                .setDefParams(new ParamsBuilder().build())//公共参数
                .setPayType(payType)
                .setAggregatePayResultListener(new AggregatePayResultListener() {

                    @Override public void onFailed(int code, String msg) {
                        toast(msg);
                    }

                    @Override public void onSuccess(PayBaseResponse<AggregatePay> response) {
                        AggregatePay result = response.getResult();
                        dealPaySuccess(result);
                    }
                })
                .setAggregatePayCodeResultListener(new AggregatePayCodeResultListener() {

                    @Override public void onFailed(int code, String msg) {
                        toast(msg);
                    }

                    @Override public void onSuccess(PayBaseResponse<AggregatePay> response) {
                        dealPaySuccess(response.getResult());
                    }
                })
                .setRefundResultListener(new RefundResultListener() {//返回退款结果

                    @Override public void onFailed(int code, String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            toast(msg);
                        }
                    }

                    @Override public void onSuccess(PayBaseResponse response) {
                        checkOutActivity.mSession.setRefundPay(null);
                        checkOutActivity.mSession.clearAggregatePayMoney();
                        updateAggregateView();
                    }
                })
                .setStatisticsListener(new StatisticsListener() {
                    @Override public void scan() {
                        FlutterMethodHandlerHelper.flutterSystemMethodCallHandler.invokeMethodEventTrack("action.cash.get_qrcode_by_scanner");
                    }
                })
                .create();
        // init is called before the common and cash configs are set on the same PayManager
        // instance.
        PayManager.getInstance().init(App.getContext(),1)
                .setPayCommonConfig(payConfig);
        PayManager.getInstance().setPayCashConfig(configCash);
    }

    /**
     * The drop amount is the debt minus the price chosen in the dialog. Example: mDebt 103.50 and
     * a chosen 100 give toZeroPrice 3.50, shown with a leading minus. The field is set before
     * setPayment because setPayment reads it for the receivable.
     */
    private void onConfirm(ToZeroViewHolder holder) {
        index = holder.getSelectedIndex();
        BigDecimal price = holder.getPrice();
        toZeroPrice = checkOutActivity.mDebt.subtract(price);
        toZero.setText("-" + PrecisionStrategyHelper.bigDecimalToString(toZeroPrice, PrecisionAndStrategy.getPRICE()));
        //最后一项为Drop Price
        setPayment(checkOutActivity.mSession.getPays().size() - 1, toZeroPrice);
    }

    /**
     * Stores donePrice at pays index i through the activity and refreshes the list. It then shows
     * mMoney minus toZeroPrice as the receivable, plus the activity's mUnPaid. The receivable
     * reads the toZeroPrice field, not donePrice, so callers must update the field first.
     */
    private void setPayment(int i, BigDecimal donePrice) {
        checkOutActivity.setPayment(i, donePrice);
        adapter.notifyDataSetChanged();
        totalCashier.setText(PrecisionStrategyHelper.bigDecimalToString(checkOutActivity.mMoney.subtract(toZeroPrice), PrecisionAndStrategy.getPRICE()));
        mUnpaidAmount.setText(PrecisionStrategyHelper.bigDecimalToString(checkOutActivity.mUnPaid,  PrecisionAndStrategy.getPRICE()));

    }

    /**
     * Opens the drop dialog seeded with the debt at two decimals. Confirm goes to onConfirm. The
     * edit button closes the dialog and opens a keypad for a custom amount instead.
     */
    private void showPriceToZero() {
        final View contentView = View.inflate(getContext(), R.layout.alert_price_to_zero, null);
        ToZeroViewHolder holder = new ToZeroViewHolder(contentView);
        //设置应收金额
        holder.setPrice(checkOutActivity.mDebt.setScale(2));

        AlertDialog alert = new AlertDialog.Builder(getContext())
                .setView(contentView)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.Option_QR_sure, (dialog, which) -> onConfirm(holder))
                .show();
        holder.setOnEditClickListener(v -> {

            alert.dismiss();
            PopKeyBoardWindow win = new PopKeyBoardWindow(mContext);
            win.getMoneyView().setTitle(getString(R.string.Client_customDropMoney));
            win.getKeyboardView().setMinusDotVisibility(false, true);
            final EditText edit = win.getMoneyView().getEditText();
            win.getMoneyView().setOnConfirmListener(v1 -> {
                // Empty or unparseable input throws NumberFormatException, which is caught, so
                // finalPrice stays zero and nothing is dropped.
                BigDecimal finalPrice = BigDecimal.ZERO;
                try {
                    finalPrice = new BigDecimal(edit.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                //当抹零金额大于账单金额时，抹零金额==账单金额
                if (finalPrice.compareTo(checkOutActivity.mDebt.abs()) > 0)
                    finalPrice = checkOutActivity.mDebt.abs();
                // Set before setPayment, which reads this field. Clamp example: mDebt -20 gives
                // abs 20, so an input of 25 becomes 20.
                toZeroPrice = finalPrice;
                toZero.setText("-" + PrecisionStrategyHelper.bigDecimalToString(finalPrice, PrecisionAndStrategy.getPRICE()));
                setPayment(checkOutActivity.mSession.getPays().size() - 1, finalPrice);
                win.dismiss();
            });
            win.show(checkOutActivity.mDKToolbar);
        });
        // Restores the last confirmed index, refreshes the holder, then fires the clear button's
        // own click handler.
        holder.scissorsAnimate(7, index);
        holder.updateView();
        holder.btnClear.performClick();

    }

    /**
     * Shows the aggregate paid amount and toggles the refund, Alipay and WeChat markers from the
     * session flags. The activity's updateUI runs before the totals are read.
     */
    private void updateAggregateView() {
        payView.setPayMoney(PrecisionStrategyHelper.bigDecimalToString(checkOutActivity.mSession.getAggregatePayed(), PrecisionAndStrategy.getPRICE()));
        payView.setRefundVisibility(checkOutActivity.mSession.refundEnable() ? View.VISIBLE : View.GONE);
        payView.setAlipayVisibility(checkOutActivity.mSession.aliPayEnable() ? View.VISIBLE : View.GONE);
        payView.setWechatVisibility(checkOutActivity.mSession.wechatEnable() ? View.VISIBLE : View.GONE);
        checkOutActivity.updateUI();
        // mMoney now holds the aggregate amount too, so the totals are refreshed as in setPayment.
        totalCashier.setText(PrecisionStrategyHelper.bigDecimalToString(checkOutActivity.mMoney.subtract(toZeroPrice), PrecisionAndStrategy.getPRICE()));
        mUnpaidAmount.setText(PrecisionStrategyHelper.bigDecimalToString(checkOutActivity.mUnPaid,  PrecisionAndStrategy.getPRICE()));
    }

    /**
     * Opens a keypad for payment method i. payments and pays are read at the same position, so the
     * two lists must stay aligned.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Payment type = checkOutActivity.mSession.getPayments().get(i);
        BigDecimal value = checkOutActivity.mSession.getPays().get(i).price;
        final PopKeyBoardWindow keyBoardWindow = new PopKeyBoardWindow(mContext);
        keyBoardWindow.getMoneyView().setTitle(type.getName());//设置标题
        //设置金额
        final EditText editText = keyBoardWindow.getMoneyView().getEditText();
        // Prefills the current amount if it is nonzero, otherwise the unpaid amount when that is
        // positive. Example: value 0 and mUnPaid 45 put "45" in both text and hint, fully
        // selected, so typing replaces it.
        if (value.compareTo(BigDecimal.ZERO) != 0 || checkOutActivity.mUnPaid.compareTo(BigDecimal.ZERO) > 0) {
            String money  = PrecisionStrategyHelper.bigDecimalToString(
                    value.compareTo(BigDecimal.ZERO) == 0 ?  checkOutActivity.mUnPaid : value,
                    PrecisionAndStrategy.getPRICE(), false, true);
            editText.setHint(money);
            editText.setText(money);
            editText.setSelection(0, money.length());
        }
        //设置接收到金额后的操作
        keyBoardWindow.getMoneyView().setOnConfirmListener(view1 -> {
            String editValue = editText.getText().toString();
            CharSequence hint = editText.getHint();
            // The hint counts only when it is all digits. A formatted hint such as "45.00"
            // contains a dot, so doubleValue stays 0.
            double doubleValue = TextUtils.isEmpty(hint) ? 0 : (TextUtils.isDigitsOnly(hint) ? Double.valueOf(hint.toString()) : 0);

            // An empty field falls back to a nonzero all-digit hint. Otherwise the typed text is
            // parsed, and an empty field with no usable hint changes nothing.
            if (editValue.isEmpty() && doubleValue != 0) {
                setPayment(i, new BigDecimal(editText.getHint().toString()));
            } else if (!editValue.isEmpty()) {
                // Input starting with "." is parsed with a leading zero.
                if (editValue.startsWith(".")) {
                    try {
                        setPayment(i, new BigDecimal("0" + editValue));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A parse failure is logged and leaves the payment unchanged. The keypad
                    // closes in every case.
                    try {
                        setPayment(i, new BigDecimal(editValue));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            keyBoardWindow.dismiss();
        });
        keyBoardWindow.show(checkOutActivity.mDKToolbar);
    }


    /**
     * The cast means this fragment works only inside CheckoutActivity. Both aggregate setups run
     * before the adapter is built. Taps on the drop row are throttled to one per 500 ms and open
     * the dialog only when the debt is positive and the environment allows a drop price. The
     * receivable starts at zero until the first setPayment.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkOutActivity = (CheckoutActivity) getContext();
        initAggregate();
        initAggregateCashConfig();
        adapter = new CheckoutAdapter(mContext, checkOutActivity.mSession.getPayments(), checkOutActivity.mSession.getPays());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        labelToZero.setText(getString(R.string.order_dropPrice) + ":");
        if (DataManager.getInstance().getEnvironment().isAllowClientCashDropPrice()) {
            toZero.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.edit_d_price_icon),
                    null, null, null);
        } else {
            toZero.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.lock_d_price_icon),
                    null, null, null);
        }
        RxView.clicks(toZeroLayout)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (checkOutActivity.mDebt.compareTo(BigDecimal.ZERO) > 0 && DataManager.getInstance().getEnvironment().isAllowClientCashDropPrice()) {
                        showPriceToZero();
                    }
                });
        totalCashier.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimal.ZERO, PrecisionAndStrategy.getPRICE()));
        mUnpaidAmount.setText(PrecisionStrategyHelper.bigDecimalToString(checkOutActivity.mUnPaid, PrecisionAndStrategy.getPRICE()));

        // isSupply picks the total label.
        if (checkOutActivity.isSupply) {
            tvTotal.setText(R.string.Cash_totalPay);
        } else {
            tvTotal.setText(R.string.Cash_totalCash);
        }
    }

    /**
     * Resets the drop amount to zero and writes zero into the last pays slot, which recomputes
     * both totals. The icon is refreshed from the current permission. Needs onViewCreated to have
     * run, because it uses the host activity and the adapter.
     */
    public void updateUI() {
        toZeroPrice = BigDecimal.ZERO;
        if (DataManager.getInstance().getEnvironment().isAllowClientCashDropPrice()) {
            toZero.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.edit_d_price_icon),
                    null, null, null);
        } else {
            toZero.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.lock_d_price_icon),
                    null, null, null);
        }
        toZero.setText("-" + PrecisionStrategyHelper.bigDecimalToString(toZeroPrice, PrecisionAndStrategy.getPRICE()));
        setPayment(checkOutActivity.mSession.getPays().size() - 1, toZeroPrice);
    }
}
