/*
 * Cashier screen that records how an order is paid across payment methods. onCreate reads the
 * order JSON from the intent and builds one Pay per configured payment at zero. It then fills
 * amounts from the order's pos_payment entries, handing the ids -11 and -12 to the aggregate pay
 * item instead. Each amount change ends in resetUnpaid, which recomputes the paid sum and the
 * unpaid remainder shown on screen. Applying may first open a staff picker when plugin 222 is on.
 * The posted payments come back through CashierPresenter and are written into the order that is
 * returned to the caller.
 */
package net.zennelia.admin.module.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.pay.PayManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.customer.checkout.flow.FlowBelongStaffActivity;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.aggregatepay.AggregatePayItemView;
import net.zennelia.admin.widget.common.OnOrderCommonItemClickListener;
import net.zennelia.admin.widget.common.OrderCommonItemLayout;
import net.zennelia.admin.widget.stikky.StikkyHeaderBuilder;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.AggregatePayBean;
import net.zennelia.lib.core.bean.FlowBelongStaff;
import net.zennelia.lib.core.bean.Pay;
import net.zennelia.lib.core.bean.Payment;
import net.zennelia.lib.core.bean.Response;

public class CashierActivity extends MvpBaseActivity<CashierPresenter> implements CashierPresenter.CashierView,AggregatePayItemView.AggregateResultListener {
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    /**
     * Order parsed from the "json" extra; its id, totals, type, customer and pos_payment are read
     * here, and pos_payment is replaced after a successful update.
     */
    private JsonObject order;
    @BindView(R.id.order_id)
    public TextView orderId;
    @BindView(R.id.tv_total_price)
    public TextView tvTotalPrice;
    @BindView(R.id.tv_unpaid)
    public TextView tvUnpaid;
    /**
     * Order total at two decimals, plus VAT in foreign builds; it is negative for a refund, so all
     * on-screen math uses its absolute value.
     */
    private BigDecimal totalPrice = BigDecimal.ZERO;
    /**
     * Sum of every method amount plus the aggregate amount, cached by resetUnpaid and read by the
     * amount dialog and llAggregateClick, so it is only current after that call.
     */
    private BigDecimal paidPrice = BigDecimal.ZERO;
    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.head)
    public LinearLayout head;
    /**
     * One entry per configured payment, in DataManager order, backing the PaymentAdapter list.
     */
    private List<Pay> pays;
    @BindView(R.id.label)
    public TextView label;
    @BindView(R.id.aggre_block_view)
    public View mAggreBlockView;
    @BindView(R.id.item_aggregate)
    public AggregatePayItemView mItemAggregate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cashier;
    }

    private InputMethodManager imm;
    @BindView(R.id.layout_flow_belong_staff)
    public OrderCommonItemLayout flowBelongStaffLayout;
    private FlowBelongStaff flowBelongStaff;
    /**
     * Set by chooseFlowBelongStaff; true means the pick was forced by onApplyClick, which is run
     * again when the pick returns.
     */
    private boolean isWantToPlaceOrder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        mItemAggregate.setMAggregatePayResultListener(this);
        final String json = getIntent().getStringExtra("json");
        if (TextUtils.isEmpty(json)) {
            // An empty or missing extra is fatal, and the exception message carries the intent's
            // text.
            throw new RuntimeException(getIntent().toString());
        }
        order = SimpleGson.getInstance().fromJson(json, JsonObject.class);
        // ROUND_DOWN truncates, so "12.349" becomes 12.34.
        totalPrice = new BigDecimal(order.get("total_price").getAsString()).setScale(2, BigDecimal.ROUND_DOWN);
        if (AppTypeUtils.isForeign()) {
            BigDecimal vatPrice = BigDecimalUtils.stringToBigdecimal(order.get("total_vat").getAsString(), BigDecimal.ZERO);
            totalPrice = BigDecimalUtils.safeAdd(totalPrice, vatPrice);

        }
        // Aggregate pay is enabled only for order type 1 with a positive total; its data is
        // requested further down, once the views are set up.
        if (order.get("type").getAsInt() == 1) {
            if (totalPrice.compareTo(BigDecimal.ZERO) > 0) {
                mItemAggregate.setAggregatePayEnable(true);
            }
        }
        //构建 支付方式
        pays = new ArrayList<>();
        List<Payment> payments = DataManager.getInstance().getPayments();
        for (Payment payment : payments) {
            pays.add(new Pay(payment.getId(), payment.getName(), new BigDecimal("0.00")));
        }

        //给 支付方式 填 值
        JsonArray pos_payments = order.get("pos_payment").getAsJsonArray();
        for (JsonElement element : pos_payments) {
            JsonObject obj = element.getAsJsonObject();

            // Entries with ids -11 and -12 go to the aggregate item instead of the list and reveal
            // its block; continue keeps them out of the matching loop below.
            if (obj.get("payment_id").getAsLong() == -11L) {
                mItemAggregate.initShowAlipay(obj.get("price").getAsString(), obj.get("id").getAsString());
                showBlock(true);
                continue;
            }
            if (obj.get("payment_id").getAsLong() == -12L) {
                mItemAggregate.initShowWechatpay(obj.get("price").getAsString(), obj.get("id").getAsString());
                showBlock(true);
                continue;
            }

            // Only the first Pay with the same payment id takes the amount. An entry whose id
            // matches no configured payment is not shown and is left out of the next submission.
            for (Pay pay : pays) {
                if (pay.getPayment_id() == obj.get("payment_id").getAsLong()) {
                    pay.setPrice(new BigDecimal(obj.get("price").getAsString()).setScale(2, BigDecimal.ROUND_DOWN));
                    break;
                }
            }
        }

        // initViews must run after pays is filled, because resetUnpaid sums those amounts.
        initViews();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mItemAggregate.getAggregatePayEnable()) {
            mPresenter.getAggrePay();
        }
        initFlowBelongStaff();
    }

    private void initFlowBelongStaff() {
        // Starts with an empty id and name; a staff picked in FlowBelongStaffActivity replaces
        // this object in onActivityResult.
        flowBelongStaff = new FlowBelongStaff("", "");
        // The staff row shows only when plugin 222 is enabled; tapping it opens the picker without
        // submitting afterwards.
        if (DataManager.getInstance().isPluginEnable(222)) {
            flowBelongStaffLayout.setVisibility(View.VISIBLE);
            flowBelongStaffLayout.setLeftImageSrc(R.mipmap.img_staff)
                    .setTitle(getResources().getString(R.string.cash_ownership))
                    .setMoreVisible(View.VISIBLE)
                    .setContent(flowBelongStaff.getName())
                    .setOnOrderCommonItemClickListener(new OnOrderCommonItemClickListener() {
                        @Override
                        public void onItemClick() {
                            chooseFlowBelongStaff(false);
                        }
                    });
        } else {
            flowBelongStaffLayout.setVisibility(View.GONE);
        }
    }

    private void initToolbar() {
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick();
            }
        });
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onApplyClick();
            }
        });
    }

    private void initViews() {
        orderId.setText(String.format("(#%s)", order.get("id").getAsString()));
        tvTotalPrice.setText(totalPrice.abs().toString());  //退货单的总价 为负数

        resetUnpaid();

        list.addItemDecoration(new LineDivider(this, 1));
        list.setAdapter(new PaymentAdapter(this, pays));

        StikkyHeaderBuilder.stickTo(list).setHeader(head).build();
    }

    /**
     * Recomputes paid and unpaid amounts and updates the title, label, colour and apply icon.
     * Example: a total of 100 with 30 and 50 on two methods and 0 aggregate gives unpaid 20, shown
     * red with apply enabled. At 120 paid, unpaid is -20, shown green with apply disabled, so
     * overpaying blocks submission while exactly 0 allows it.
     */
    private void resetUnpaid() {
        // A negative total marks a refund, which switches the title and the label.
        if (totalPrice.compareTo(BigDecimal.ZERO) < 0) {
            mDKToolbar.setTitle(getString(R.string.Order_paymentRefund));
            label.setText(R.string.Option_money_noRetrun);
        } else {
            mDKToolbar.setTitle(getString(R.string.Option_money_cashier));
            label.setText(getString(R.string.Option_paid) + ":");
        }

        paidPrice = BigDecimal.ZERO;
        for (Pay p : pays) {
            paidPrice = paidPrice.add(p.getPrice());
        }
        // The aggregate amount counts toward paid even though it is not held in pays.
        paidPrice = paidPrice.add(mItemAggregate.getMAggregateMoney());
        BigDecimal unpaid = totalPrice.abs().subtract(paidPrice);
        tvUnpaid.setText("" + unpaid.toString());
        tvUnpaid.setTextColor(getResources().getColor(unpaid.compareTo(BigDecimal.ZERO) > 0 ? R.color.material_redA400 : R.color.material_greenA400));
        mDKToolbar.setRightIconEnable(unpaid.compareTo(BigDecimal.ZERO) >= 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    /**
     * Opens an amount dialog for one method, with its current amount as the hint, and refreshes
     * the list and totals on confirm.
     */
    public void onPaymentClick(final Pay item) {
        View v = getLayoutInflater().inflate(R.layout.alert_edit_layout, null);
        final EditText editText = v.findViewById(R.id.edit_text);
        editText.setSelectAllOnFocus(true);
        editText.setHint(item.getPrice().toString());
        editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);

        new AlertDialog.Builder(this)
                .setView(v)
                .setMessage(item.getPayment_name())
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // paidPrice already includes this method's amount, so the method is
                            // increased by the remainder. With a total of 100 and 30 already on
                            // this method, it becomes 100. Nothing changes when nothing remains.
                            if (editText.getText().length() == 0) {
                                // empty input fills in the remaining unpaid amount
                                if (totalPrice.abs().subtract(paidPrice).compareTo(BigDecimal.ZERO) > 0) {
                                    item.setPrice(item.getPrice().add(totalPrice.abs().subtract(paidPrice).setScale(2, BigDecimal.ROUND_DOWN)));
                                }
                            } else {
                                // Typed text replaces the amount. For example, "12.345" parses to
                                // 12.345 and HALF_DOWN rounds it to 12.34. Text that is not a
                                // number throws before the refresh, so nothing changes.
                                item.setPrice(BigDecimal.valueOf(Double.parseDouble(editText.getText().toString())).setScale(2, BigDecimal.ROUND_HALF_DOWN));
                            }
                            list.getAdapter().notifyDataSetChanged();
                            resetUnpaid();
                        } catch (NumberFormatException e) {

                        }
                    }
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
        // The keyboard is requested 100 ms after the dialog is shown, so it is aimed at the field
        // once the dialog is up.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(editText, 0);
            }
        }, 100);

    }

    public void onBackClick() {
        onBackPressed();
    }

    /**
     * finish is called after super; the overridden finish adds the slide-down exit animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    /**
     * Submits every method amount above zero plus at most one aggregate entry. When plugin 222 is
     * on, no staff has been chosen and some method is non-zero, it opens the picker and returns;
     * onActivityResult calls it again after a pick.
     */
    public void onApplyClick() {
        if (DataManager.getInstance().isPluginEnable(222) && !flowBelongStaff.hasChooseStaff() && hasPayment()) {
            chooseFlowBelongStaff(true);
            return;
        }
        JsonArray posPayments = new JsonArray();
        for (Pay pay : pays) {
            // Zero and negative amounts are left out, so a method set back to 0 is not posted.
            if (Double.valueOf(pay.getPrice().toString()) > 0) {
                JsonObject object = GsonUtils.getInstance().beanToJsonObject(pay);
                // payment_name is for display only and is stripped from the posted object.
                object.remove("payment_name");
                posPayments.add(object);
            }

        }
        //如果聚合支付
        if (mItemAggregate.getAliPayJsonObj() != null && mItemAggregate.getAliPayJsonObj().get("id") != null) {
            posPayments.add(mItemAggregate.getAliPayJsonObj());
        } else if (mItemAggregate.getWeChatJsonObj() != null && mItemAggregate.getWeChatJsonObj().get("id") != null) {
            posPayments.add(mItemAggregate.getWeChatJsonObj());
        }
        ParamsBuilder builder = new ParamsBuilder()
                .put("id", order.get("id"))
                .put("pos_payment", posPayments);
        // payment_seller_id is sent only when a staff id has been picked.
        if (!TextUtils.isEmpty(flowBelongStaff.getId())) {
            builder.put("payment_seller_id", flowBelongStaff.getId());
        }
        // posPayments is handed through so the result can store exactly what was posted.
        mPresenter.paymentUpdate(builder.build(), posPayments);
    }

    private void chooseFlowBelongStaff(boolean isWantToPlaceOrder) {
        this.isWantToPlaceOrder = isWantToPlaceOrder;
        Intent intent = new Intent(mContext, FlowBelongStaffActivity.class);
        intent.putExtra("STAFF_ID", flowBelongStaff.getId());
        intent.putExtra("order_id", order.get("id").getAsString());
        startActivityForResult(intent, Request.SET_FLOW_BELONG_STAFF);

    }

    /**
     * Returns true when any method amount differs from zero, negatives included. The aggregate
     * amount is not checked, and a null or empty list gives false.
     */
    public boolean hasPayment() {
        if (pays != null && pays.size() != 0) {
            for (Pay pay : pays) if (BigDecimal.ZERO.compareTo(pay.price) != 0) return true;
        }
        return false;
    }

    @Override
    public void paymentUpdateResult(Response response, JsonArray posPayments) {
        order.add("pos_payment", posPayments);
        Intent data = new Intent();
        data.putExtra("json", order.toString());
        setResult(RESULT_OK, data);
        finish();
    }


    @Override
    public void getAggregatePayResult(AggregatePayBean aggregatePayBean) {
        mItemAggregate.dealResponse(aggregatePayBean);
    }



    @Override
    public void onDestroy() {
        // The pay manager is released before the activity's own teardown.
        PayManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void showBlock(boolean isShow) {
        // unbind sets this field to null, so the check skips calls made after the bindings are
        // cleared.
        if (mAggreBlockView != null) {
            mAggreBlockView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void resetMoney() {
        resetUnpaid();
    }

    @Override
    public void llAggregateClick() {
        JsonElement customJsonElement = order.get("customer");
        if (customJsonElement != null && customJsonElement.isJsonObject()) {
            JsonObject customJsonObject = customJsonElement.getAsJsonObject();
            if (customJsonObject.get("id") != null && customJsonObject.get("id").isJsonPrimitive()) {
                mItemAggregate.llAggregatePayClicked(String.valueOf(customJsonObject.get("id").getAsLong()), totalPrice.abs().subtract(paidPrice).toPlainString());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SET_FLOW_BELONG_STAFF is the request code used in chooseFlowBelongStaff. The shown name
        // changes only when the picked staff has one.
        if (RESULT_OK == resultCode && requestCode == Request.SET_FLOW_BELONG_STAFF && data != null) {
            if (data.hasExtra("FLOW_BELONG_STAFF")) {
                flowBelongStaff = (FlowBelongStaff) data.getSerializableExtra("FLOW_BELONG_STAFF");
                if (!TextUtils.isEmpty(flowBelongStaff.getName())) {
                    flowBelongStaffLayout.setContent(flowBelongStaff.getName());
                }
                // A pick forced by onApplyClick resumes the submission.
                if (isWantToPlaceOrder) {
                    onApplyClick();
                }
            }
        }
    }
}
