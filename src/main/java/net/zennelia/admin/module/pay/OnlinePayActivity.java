/*
 * Runs one payment screen for several purchase flows, chosen by the launching intent's action
 * string ("pay", "pay.for.try", "buy.market", "commonType", "renewal" or "pay_web"). onCreate
 * parses the "json" extra into a JsonObject that nearly every method reads and many also change.
 * It then fixes the base price, builds the views, asks the presenter for a red envelope and
 * listens on RxBus for WXPayEvent. The payable amount is the base price minus the coupon discount
 * minus the red envelope price. refreshPrice recomputes it after a coupon is picked or a red
 * envelope arrives. Confirm sends the order through a request builder chosen by action to the
 * presenter. Its result callbacks either finish as paid or hand the order to the WeChat flow, and
 * the outcome goes back to the caller through setResult.
 */
package net.zennelia.admin.module.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.common.utils.DateUtils;
import com.solriro.zennelia.common.utils.L;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.event.WXPayEvent;
import net.zennelia.admin.module.account.CouponActivity;
import net.zennelia.admin.module.account.PlanChooseActivity;
import net.zennelia.admin.module.account.SuccessActivity;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.more.RemainingTimeActivity;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.AlertDialogHelper;
import net.zennelia.admin.util.CrashReportUtil;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.RenewalLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.admin.wxapi.WXPay;
import net.zennelia.lib.core.bean.MarketBuyResponse;
import net.zennelia.lib.core.bean.RedBagResponse;

public class OnlinePayActivity extends MvpBaseActivity<OnlinePayPresenter> implements OnlinePayPresenter.OnlinePayView {

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;

    @BindView(R.id.coupon)
    public TextView coupon;

    @BindView(R.id.weixin_pay)
    public CheckBox weixinPay;

    @BindView(R.id.alipay)
    public CheckBox alipay;

    @BindView(R.id.btn_confirm)
    public Button btnConfirm;

    @BindView(R.id.name)
    public TextView name;

    @BindView(R.id.layout_desc)
    public LinearLayout layoutDesc;

    @BindView(R.id.checkbox)
    public AppCompatCheckBox checkbox;

    @BindView(R.id.total_price)
    public TextView totalPrice;

    @BindView(R.id.calc_price)
    public TextView calcPrice;

    @BindView(R.id.layout_contract)
    public LinearLayout layoutContract;

    @BindView(R.id.red_envelope_layout)
    public RelativeLayout redEnvelopeLayout;

    @BindView(R.id.red_envelope_content)
    public TextView tvRedEnvelopeContent;

    @BindView(R.id.red_envelope_price)
    public TextView tvRedEnvelopePrice;

    /**
     * Parsed order payload shared by every step; refreshPrice writes total_price into it, the
     * coupon result adds or removes discount and coupon_code, and marketBuy/payWeb add account_key
     * and pay_channel to it directly.
     */
    private JsonObject data;

    private String action;

    private WXPay wxPay;

    /**
     * Undiscounted price, set once in onCreate from getPrice; later coupon and red envelope
     * changes never alter it, only the derived getCalcPrice.
     */
    private double realTotalPrice = 0d;

    //红包优惠信息(这里只取一张红包)
    private String redBagCode;
    /**
     * Stays 0 and redBagCode stays null until redBagResult delivers a non-null first entry, so
     * getCalcPrice subtracts nothing before then.
     */
    private double redBagPrice;

    /**
     * 初始化数据及组件
     */
    private void initViews() {
        // Without parsed data nothing below can read fields, so the toolbar and all content views
        // are left unset.
        if (data == null) {
            return;
        }
        mDKToolbar.setTitle(R.string.Option_pay_payOrder);
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        int padding = (int) getResources().getDimension(R.dimen.dp16);
        weixinPay.setChecked(true);
        name.setText(getName());
        // action must be non-null here. For a renewal each shop_list entry becomes one
        // RenewalLayout row, and an empty list hides the description area.
        if (action.equals("renewal")) {
            JsonArray jsonArray = data.get("shop_list").getAsJsonArray();
            if (jsonArray.size() > 0) {
                for (JsonElement element : jsonArray) {
                    String name = element.getAsJsonObject().get("name").getAsString();
                    BigDecimal price = element.getAsJsonObject().get("renewal_price").getAsBigDecimal();
                    String renewalDays = element.getAsJsonObject().get("renewal_days").getAsString();
                    long endtime = element.getAsJsonObject().get("endtime").getAsLong();
                    long new_expire_time = element.getAsJsonObject().get("new_expire_time").getAsLong();
                    // endtime and new_expire_time are epoch seconds, multiplied by 1000 because
                    // Date takes milliseconds.
                    Date end_time = new Date(endtime * 1000L);
                    Date start_time = new Date(new_expire_time * 1000L);
                    String remainStr = DateUtils.formatDateWithYear(end_time, start_time);
                    RenewalLayout renewalLayout = new RenewalLayout(mContext);
                    renewalLayout.setData(name, remainStr, renewalDays, price.toString());
                    layoutDesc.addView(renewalLayout);
                }
            } else {
                layoutDesc.setVisibility(View.GONE);
            }

        } else {
            String desc = getDesc();
            if (!TextUtils.isEmpty(desc)) {
                TextView textView = new TextView(this);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                textView.setTextColor(Color.rgb(155, 155, 155));
                textView.setPadding(padding, 0, padding, 0);
                textView.setTextSize(14);
                textView.setText(desc);
                layoutDesc.addView(textView);
            } else {
                layoutDesc.setVisibility(View.GONE);
            }
        }
        // These four flows hide the contract and pre-tick the box, so onConfirm's contract check
        // passes at once. Only "pay" and "pay.for.try" show the contract with the box unticked.
        if (action.equals("pay_web") || action.equals("buy.market") || action.equals("renewal") || "commonType".equals(action)) {
            layoutContract.setVisibility(View.GONE);
            checkbox.setChecked(true);

        } else {
            layoutContract.setVisibility(View.VISIBLE);
            checkbox.setChecked(false);

            // For "pay" the button only looks disabled: it starts gray and the listener below
            // swaps it to the blue background when ticked. The actual block is the check in
            // onConfirm.
            if (TextUtils.equals("pay", action)) {
                btnConfirm.setBackgroundColor(getResources().getColor(R.color.gray_light));
            }
        }
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (TextUtils.equals("pay", action)) {
                    if (isChecked) {
                        btnConfirm.setBackgroundResource(R.drawable.blue_round_selector);
                    } else {
                        btnConfirm.setBackgroundColor(getResources().getColor(R.color.gray_light));
                    }
                }
            }
        });

        // Shows the undiscounted price first; redBagResult calls refreshPrice again if an envelope
        // is found.
        refreshPrice();

        // goods_id is read as a string and parsed to long. A missing or non-numeric value is
        // swallowed, so no red envelope lookup happens and redBagPrice stays 0.
        try {
            long goodId = Long.valueOf(data.get("goods_id").getAsString());
            mPresenter.getRedEnvelop(goodId);
        } catch (Exception ignored) {
        }
    }

    private void initWXAPI() {
        wxPay = new WXPay(this);
    }

    /**
     * Sends the whole payload as parameters. That payload includes the total_price that
     * refreshPrice already reduced by discount and red envelope. pay_channel is 1 when WeChat is
     * ticked and 2 otherwise.
     */
    private void marketBuy() {
        data.addProperty("account_key", DataManager.getInstance().getAccountKey());
        data.addProperty("pay_channel", weixinPay.isChecked() ? 1 : 2);
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.append(data);
        paramsBuilder.put("coupon_code", data.get("coupon_code"));
        Map<String, String> stringMap = paramsBuilder.build();
        // When the built map has no coupon_code entry, any "code" key that came from the payload
        // is dropped too, so a stale code is not sent without its coupon.
        if (!stringMap.containsKey("coupon_code")) {
            stringMap.remove("code");
        }
        if (!TextUtils.isEmpty(redBagCode)) {
            stringMap.put("redbag_code", redBagCode);
        }
        stringMap.put("support_wxpay_partner_id", "1");
        mPresenter.marketBuy(stringMap);
    }

    private void payWeb() {
        data.addProperty("account_key", DataManager.getInstance().getAccountKey());
        data.addProperty("pay_channel", weixinPay.isChecked() ? 1 : 2);
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.append(data);
        paramsBuilder.put("coupon_code", data.get("coupon_code"));
        paramsBuilder.put("seller_code", data.get("seller_code"));
        Map<String, String> stringMap = paramsBuilder.build();

        if (!stringMap.containsKey("coupon_code")) {
            stringMap.remove("code");
        }
        if (!TextUtils.isEmpty(redBagCode)) {
            stringMap.put("redbag_code", redBagCode);
        }
        stringMap.put("support_wxpay_partner_id", "1");
        mPresenter.payWeb(stringMap);
    }

    /**
     * Builds a fresh parameter object instead of sending data. goods_quantity is the shop_list
     * size, the same multiplier getPrice uses, and total_price is the discounted amount.
     */
    private void renewal() {
        JsonObject goods = data.get("goods").getAsJsonObject();
        JsonObject params = new JsonObject();
        params.addProperty("total_price", getCalcPrice());
        params.add("goods_id", goods.get("id"));
        params.addProperty("goods_quantity", data.get("shop_list").getAsJsonArray().size());
        params.addProperty("account_key", DataManager.getInstance().getAccountKey());
        params.addProperty("pay_channel", weixinPay.isChecked() ? 1 : 2);
        JsonElement coupon_code = data.get("coupon_code");
        if (coupon_code != null) {
            params.addProperty("coupon_code", coupon_code.getAsString());
        }
        if (!TextUtils.isEmpty(redBagCode)) {
            params.addProperty("redbag_code", redBagCode);
        }
        params.addProperty("support_wxpay_partner_id", "1");
        mPresenter.renewal(new ParamsBuilder().append(params).build());
    }


    /**
     * Edits the nested "request" object inside data. "pay" adds account_key and type 1, while
     * "pay.for.try" adds user_key instead. onConfirm only calls this for those two actions, so the
     * throwing default is not reached from there.
     */
    private void planBuy() {
        JsonObject request;
        switch (action) {
            case "pay":
                request = data.get("request").getAsJsonObject();
                request.addProperty("account_key", DataManager.getInstance().getAccountKey());
                request.addProperty("type", 1);
                break;
            case "pay.for.try":
                request = data.get("request").getAsJsonObject();
                request.addProperty("user_key", DataManager.getInstance().getUserKey());
                break;
            default:
                throw new RuntimeException("action not support");
        }
        request.addProperty("total_price", getCalcPrice());
        request.add("goods_id", data.get("goods_id"));
        request.addProperty("pay_channel", weixinPay.isChecked() ? 1 : 2);
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.append(request);
        paramsBuilder.put("coupon_code", data.get("coupon_code"));
        Map<String, String> stringMap = paramsBuilder.build();
        if (!stringMap.containsKey("coupon_code")) {
            stringMap.remove("code");
        }
        if (!TextUtils.isEmpty(redBagCode)) {
            stringMap.put("redbag_code", redBagCode);
        }
        stringMap.put("support_wxpay_partner_id", "1");

        mPresenter.planBuy(stringMap);
    }


    /**
     * Every launcher sets the flow's action, puts the payload under "json" and starts with request
     * code 51. This one is the "pay_web" flow and also carries a "REMARK" extra.
     */
    public static void openFromWeb(NWebActivity activity, String jsonStr, String remark) {
        Intent intent = new Intent(activity, OnlinePayActivity.class);
        intent.setAction("pay_web");
        intent.putExtra("json", jsonStr);
        intent.putExtra("REMARK", remark);
        activity.startActivityForResult(intent, 51);
    }


    public static void openFromMarket(NWebActivity activity, String jsonStr) {
        Intent intent = new Intent(activity, OnlinePayActivity.class);
        intent.setAction("buy.market");
        intent.putExtra("json", jsonStr);
        activity.startActivityForResult(intent, 51);
    }

    public static void openFromPlan(PlanChooseActivity mActivity, String jsonStr, String actionTag) {
        Intent intent = new Intent(mActivity, OnlinePayActivity.class);
        intent.setAction(actionTag);
        intent.putExtra("json", jsonStr);
        mActivity.startActivityForResult(intent, 51);
    }

    public static void openForRenewal(RemainingTimeActivity activity, JsonObject info) {
        Intent intent = new Intent(activity, OnlinePayActivity.class);
        intent.putExtra("json", info.toString());
        intent.setAction("renewal");
        activity.startActivityForResult(intent, 51);
    }


    /**
     * "buy.market" and "commonType" prefer total_desc over desc. An unmatched action yields "",
     * which makes initViews hide the description area.
     */
    private String getDesc() {
        switch (action) {
            case "buy.market":
            case "commonType":
                JsonElement total_desc = data.get("total_desc");
                if (total_desc != null) {
                    return total_desc.getAsString();
                }
                return data.get("desc").getAsString();
            case "pay_web":
            case "pay":
            case "pay.for.try":
                return data.get("desc").getAsString();
            case "renewal":
                return data.get("goods").getAsJsonObject().get("desc").getAsString();
        }
        return "";
    }

    /**
     * All flows read "name" from the top level except renewal, which reads it from the nested
     * goods object; unmatched actions give "".
     */
    private String getName() {
        switch (action) {
            case "buy.market":
            case "pay_web":
            case "commonType":
                return data.get("name").getAsString();
            case "pay":
            case "pay.for.try":
                return data.get("name").getAsString();
            case "renewal":
                return data.get("goods").getAsJsonObject().get("name").getAsString();
        }
        return "";
    }

    /**
     * For a renewal the unit price is multiplied by the number of shops, e.g. goods price 30 with
     * three shop_list entries gives 90. Unmatched actions give 0.
     */
    private double getPrice() {
        switch (action) {
            case "buy.market":
            case "pay_web":
            case "commonType":
                return data.get("total_price").getAsDouble();
            case "pay":
            case "pay.for.try":
                return data.get("price").getAsDouble();
            case "renewal":
                return data.get("goods").getAsJsonObject().get("price").getAsDouble() * data.get("shop_list").getAsJsonArray().size();
        }
        return 0;
    }

    /**
     * Coupon discount written by onActivityResult; treated as 0 when no coupon is selected.
     */
    public double getDiscount() {
        if (data.get("discount") != null) {
            return data.get("discount").getAsDouble();
        }
        return 0;
    }


    private static final int SDK_PAY_FLAG = 1;


    /**
     * Handles SDK_PAY_FLAG messages whose obj is a map of string results; resultStatus "9000"
     * counts as paid. The "pay_web" flow returns its own launching intent with RESULT_OK or
     * RESULT_CANCELED instead of going through onPaySuccess or the failure dialog.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    if (payResult.get("resultStatus").equals("9000")) {
                        if (TextUtils.equals(action, "pay_web")) {
                            setResult(RESULT_OK, getIntent());
                            finish();
                        } else {
                            onPaySuccess();
                        }
                    } else {
                        if (TextUtils.equals(action, "pay_web")) {
                            setResult(RESULT_CANCELED, getIntent());
                            finish();
                        } else {
                            onPayFailed(payResult.get("memo"));
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * "buy.market" also opens SuccessActivity with the same action. "commonType" returns a map
     * with pay_status 1 under "_flutter_result_", and other flows return an empty intent. Every
     * branch finishes the screen.
     */
    private void onPaySuccess() {
        if ("buy.market".equals(action)) {
            Intent intent = new Intent(this, SuccessActivity.class);
            intent.setAction(getIntent().getAction());
            startActivity(intent);
            setResult(RESULT_OK, intent);
        } else if ("commonType".equals(action)) {
            Intent intent = new Intent();
            intent.putExtra("_flutter_result_", (Serializable) getCommonPayMap(true));
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_OK, new Intent());
        }
        finish();
    }

    /**
     * Any exception from building or showing the dialog is reported through CrashReportUtil
     * instead of propagating.
     */
    private void onPayFailed(String msg) {
        try {
            new AlertDialog.Builder(this).setMessage(msg).setPositiveButton(R.string.Option_QR_sure, null).show();
        } catch (Exception ex) {
            CrashReportUtil.recErrorMsg(ex);
        }
    }

    public void waitingForAliPay(final String orderInfo) {
    }


    private void waitingForWeixinPay(JsonObject info) {
        wxPay.waitingForWeixinpay(info);
    }


    /**
     * The two checkboxes are kept as a radio pair. Every request reads only weixinPay, so
     * unchecking it means channel 2.
     */
    public void onWeixinPaySelect(View view) {
        weixinPay.setChecked(true);
        alipay.setChecked(false);
    }

    public void onAlipaySelect(View view) {
        alipay.setChecked(true);
        weixinPay.setChecked(false);
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirm() {
        // An unticked contract box stops the order with an alert; only "pay" can reach this with
        // the box unticked, as set up in initViews.
        if (!checkbox.isChecked()) {
            AlertDialogHelper.showAlertDialog(mContext, ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_clientAleart),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_pay_contractAlert),
                    null, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_know), null, null, false);
            return;
        }
        // Unknown actions fall through to the empty default, so confirm does nothing for them.
        switch (action) {
            case "pay":
            case "pay.for.try":
                planBuy();
                break;
            case "buy.market":
            case "commonType":
                marketBuy();
                break;
            case "renewal":
                renewal();
                break;
            case "pay_web":
                payWeb();
                break;
            default:
                break;
        }
    }


    /**
     * Renewals always show the fixed "300_contract" type, while other flows need contract_type in
     * the payload. The page is loaded from the base domain's web/view_contract path.
     */
    public void viewContract(View view) {
        String type;
        switch (action) {
            case "renewal":
                type = "300_contract";
                break;
            default:
                type = data.get("contract_type").getAsString();
                break;
        }
        String url = String.format("%sweb/view_contract?contract_type=%s", (DataManager.getInstance()).getBaseDomain(), type);
        startActivity(NWebActivity.viewUrl(this, getString(R.string.Option_pay_zenneliaContract), url, "0"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read first because the price, the views and every later branch switch on it.
        action = getIntent().getAction();
        String json = getIntent().getStringExtra("json");
        // With an empty payload the screen only shows a toast and stays open, with data null and
        // no views or listeners set up.
        if (TextUtils.isEmpty(json)) {
            toast(R.string.data_error);
        } else {
            data = SimpleGson.getInstance().fromJson(json, JsonObject.class);
            // Captured before initViews because refreshPrice, called there, already needs it.
            realTotalPrice = getPrice();
            initViews();
            initWXAPI();

            // WeChat outcomes arrive as WXPayEvent on the bus, with code 0 meaning paid. "pay_web"
            // again returns its launching intent, and other flows go through onPaySuccess or the
            // failure dialog.
            addDisposable(RxBus.getDefault().toObservable().subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object aObject) throws Exception {
                    if (aObject instanceof WXPayEvent) {
                        WXPayEvent wxPayEvent = (WXPayEvent) aObject;
                        if (wxPayEvent.getCode() == 0) {
                            if (TextUtils.equals(action, "pay_web")) {
                                setResult(RESULT_OK, getIntent());
                                finish();
                            } else {
                                onPaySuccess();
                            }
                        } else {
                            if (TextUtils.equals(action, "pay_web")) {
                                setResult(RESULT_CANCELED, getIntent());
                                finish();
                            } else {
                                onPayFailed(getString(R.string.pay_failed));
                            }
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    L.e("接收事件异常:" + throwable.getMessage());
                }
            }));
        }
    }

    /**
     * Passes the current payload, including the total_price written by refreshPrice, to the coupon
     * screen under request code 54.
     */
    public void onCouponClick(View view) {
        Intent intent = new Intent(this, CouponActivity.class);
        intent.putExtra("json", data.toString());
        startActivityForResult(intent, 54);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_pay;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parameter named data shadows the field, so the payload is reached through this.data.
        if (requestCode == 54 && resultCode == RESULT_OK) {
            String json = data.getStringExtra("json");
            JsonObject result = SimpleGson.getInstance().fromJson(json, JsonObject.class);
            // A result without discount or coupon_code removes them from the payload, so clearing
            // a coupon also clears the code that the requests would send.
            JsonElement discount = result.get("discount");
            if (discount != null) {
                this.data.add("discount", discount);
            } else {
                this.data.remove("discount");
            }
            JsonElement coupon_code = result.get("coupon_code");
            if (coupon_code != null) {
                this.data.add("coupon_code", coupon_code);
            } else {
                this.data.remove("coupon_code");
            }
            refreshPrice();
        }
    }

    /**
     * Subtracts in double, then rounds half-up to 2 decimals. For example, 0.3 - 0.1 - 0 gives
     * 0.19999999999999998, which becomes 0.20, and 100 - 15.5 - 5 gives 79.5. A negative result,
     * such as 10 - 20, is clamped to 0.
     */
    private double getCalcPrice() {
        double price = BigDecimal.valueOf(realTotalPrice - getDiscount() - redBagPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        if (price < 0) {
            price = 0d;
        }
        return price;
    }

    /**
     * The same getCalcPrice value goes on the button label and the payable label, and is written
     * back as total_price. Because realTotalPrice is fixed, rewriting total_price for "buy.market"
     * does not change the base price on later calls.
     */
    private void refreshPrice() {
        btnConfirm.setText(getString(R.string.payment_confirm, PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.doubleToBigDecimal(getCalcPrice()), PrecisionAndStrategy.getPRICE())));
        totalPrice.setText(String.format("¥%s", PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.doubleToBigDecimal(realTotalPrice), PrecisionAndStrategy.getPRICE())));
        calcPrice.setText(String.format("¥%s", PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.doubleToBigDecimal(getCalcPrice()), PrecisionAndStrategy.getPRICE())));
        data.addProperty("total_price", getCalcPrice());
        double discount = getDiscount();
        // A zero discount shows the "none" text in black 16sp on a transparent background.
        // Otherwise the amount is shown as a white 12dp "-x" badge.
        if (discount == 0) {
            coupon.setText(R.string.none);
            coupon.setTextColor(Color.BLACK);
            coupon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            coupon.setBackgroundResource(android.R.color.transparent);
        } else {
            coupon.setTextColor(Color.WHITE);
            coupon.setText(String.format("-%s", PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.doubleToBigDecimal(discount), PrecisionAndStrategy.getPRICE())));
            coupon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            coupon.setBackgroundResource(R.mipmap.discount_bg);
        }
    }


    @Override
    public void onBackPressed() {
        // "pay_web" returns its launching intent as cancelled. "commonType" returns RESULT_OK but
        // with pay_status 0 in the map, so the caller must read the map to tell a payment from a
        // cancel. Other flows set no result here.
        if (TextUtils.equals(action, "pay_web")) {
            setResult(RESULT_CANCELED, getIntent());
        } else if (TextUtils.equals("commonType", action) ) {
            Intent intent = new Intent();
            intent.putExtra("_flutter_result_", (Serializable) getCommonPayMap(false));
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Detaches the WeChat helper and drops the reference; the null check also covers an
        // activity that never got past the empty-payload branch.
        if (wxPay != null) {
            wxPay.detach();
            wxPay = null;
        }
        super.onDestroy();
    }

    @Override
    public void marketBuyResult(MarketBuyResponse result) {
        // "success" means the order needs no further payment. Otherwise an order_str in the info
        // goes to the Alipay handler, and its absence sends the whole info object to the WeChat
        // flow. The other three result callbacks below follow the same rule.
        if (result.getStatus().equals("success")) {
            onPaySuccess();
        } else {
            JsonElement element = result.getInfo().get("order_str");
            if (element != null) {
                //支付宝
                waitingForAliPay(element.getAsString());
            } else {
                //微信
                waitingForWeixinPay(result.getInfo());
            }
        }
    }

    @Override
    public void payWebResult(MarketBuyResponse result) {
        // Same handling as marketBuyResult, for the "pay_web" order.
        if (result.getStatus().equals("success")) {
            onPaySuccess();
        } else {
            JsonElement element = result.getInfo().get("order_str");
            if (element != null) {
                //支付宝
                waitingForAliPay(element.getAsString());
            } else {
                //微信
                waitingForWeixinPay(result.getInfo());
            }
        }
    }

    @Override
    public void renewalResult(MarketBuyResponse response) {
        // Same handling as marketBuyResult, for the renewal order.
        if (response.getStatus().equals("success")) {
            onPaySuccess();
        } else {
            JsonElement element = response.getInfo().get("order_str");
            if (element != null) {
                //支付宝
                waitingForAliPay(element.getAsString());
            } else {
                //微信
                waitingForWeixinPay(response.getInfo());
            }
        }
    }

    @Override
    public void planBuyResult(MarketBuyResponse response) {
        // Same handling as marketBuyResult, for the "pay" and "pay.for.try" orders.
        if (response.getStatus().equals("success")) {
            onPaySuccess();
        } else {
            JsonElement element = response.getInfo().get("order_str");
            if (element != null) {
                //支付宝
                waitingForAliPay(element.getAsString());
            } else {
                //微信
                waitingForWeixinPay(response.getInfo());
            }
        }

    }


    /**
     * pay_way uses the same coding as the requests' pay_channel: 1 when WeChat is ticked and 2
     * otherwise.
     */
    private Map<String, Integer> getCommonPayMap(boolean paySuccess) {
        Map<String, Integer> resultMap = new HashMap<>();
        resultMap.put("pay_status", paySuccess ? 1 : 0);
        resultMap.put("pay_way", weixinPay.isChecked() ? 1 : 2);
        return resultMap;
    }

    @Override
    public void redBagResult(List<RedBagResponse.RedBag> redBags) {
        // Only the first red envelope is used. A null or empty list, or a null first entry, leaves
        // the code null, the price 0 and the layout untouched.
        if (redBags != null && redBags.size() > 0 && redBags.get(0) != null) {
            RedBagResponse.RedBag redBag = redBags.get(0);
            redBagCode = redBag.getCode();
            redBagPrice = redBag.getPrice();

            tvRedEnvelopePrice.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.doubleToBigDecimal(redBagPrice),
                    PrecisionAndStrategy.getPRICE())
            );
            // The content label is set only when both the group and the coupon info are present;
            // otherwise it keeps its previous text.
            if (redBag.getCoupongroup() != null && redBag.getCouponInfo() != null) {
                tvRedEnvelopeContent.setText(redBag.getCoupongroup().getName() + " - " + redBag.getCouponInfo().getName());
            }

            redEnvelopeLayout.setVisibility(View.VISIBLE);
            // Recomputes the labels and total_price so the envelope's price is subtracted before
            // any order is sent.
            refreshPrice();
        }
    }
}
