/*
 * Payment screen for a replenishment package that arrives as JSON in the "json" extra. The three
 * static openers start it for a result under Request.PAY and differ only in the intent action.
 * onConfirm calls planBuy, which sends the order through the presenter.
 * userBuyBuhuobaoPackageResult then ends at once on status "success", or hands off to the Alipay
 * path when order_str is present and to WXPay otherwise. Completion reaches this class either as a
 * WXPayEvent on the RxBus, where code 0 means success, or as an SDK_PAY_FLAG message to mHandler.
 * Both end in onPaySuccess, which opens the success screen, sets RESULT_OK and finishes, or in
 * onPayFailed, which shows a dialog.
 */
package net.zennelia.admin.module.setting.replenishmentTool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.base.callback.BaseRequestCallback;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.event.WXPayEvent;
import net.zennelia.admin.module.account.CouponActivity;
import net.zennelia.admin.module.account.PlanChooseActivity;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.more.RemainingTimeActivity;
import net.zennelia.admin.module.setting.presenter.ReplenishmentToolOnlinePayPresenter;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.admin.wxapi.WXPay;
import net.zennelia.lib.core.bean.BuhuobaoPackage;
import net.zennelia.lib.core.bean.MarketBuyResponse;

import org.jetbrains.annotations.Nullable;

public class ReplenishmentToolOnlinePayActivity extends MvpBaseActivity<ReplenishmentToolOnlinePayPresenter> implements ReplenishmentToolOnlinePayPresenter.ReplenishmentToolOnlinePayView {
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The package parsed from the intent. It stays null when the extra is empty, and in that case
     * initViews returns at once.
     */
    private BuhuobaoPackage data;
    /**
     * Created only when the intent carries package JSON. onDestroy detaches it and sets it to
     * null.
     */
    private WXPay wxPay;


    /**
     * Reads a Map<String, String> from message obj. A resultStatus of "9000" counts as paid, and
     * any other value shows the map's memo entry in the failure dialog. Messages with any other
     * what value are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {

                    @SuppressWarnings("unchecked")
                    Map<String, String> resultMap = (Map<String, String>) msg.obj;
                    String resultStatus = resultMap.get("resultStatus");
                    if (resultStatus.equals("9000")) {
                        onPaySuccess();
                    } else {
                        onPayFailed(resultMap.get("memo"));
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.tv_pay_msg)
    public TextView tvPayMsg;
    @BindView(R.id.weixin_pay)
    public CheckBox weixinPay;
    @BindView(R.id.alipay)
    public CheckBox alipay;
    @BindView(R.id.btn_confirm)
    public Button btnConfirm;
    @BindView(R.id.buy_time)
    public TextView buyTime;
    @BindView(R.id.total_price)
    public TextView totalPrice;
    @BindView(R.id.checkbox)
    public AppCompatCheckBox checkbox;
    @BindView(R.id.layout_contract)
    public LinearLayout layoutContract;

    @Override
    public int getLayoutId() {
        return R.layout.activity_replenishment_tool_online_pay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String plan_json = getIntent().getStringExtra("json");
        // With no package JSON the screen only shows a toast. No views are filled, no bus
        // subscription is made and no WXPay is created, but the activity stays open.
        if (TextUtils.isEmpty(plan_json)) {
            Toast.makeText(this, getString(R.string.data_error), Toast.LENGTH_SHORT).show();
        } else {
            data = SimpleGson.getInstance().fromJson(plan_json, BuhuobaoPackage.class);
            wxPay = new WXPay(this);
            initViews();

            // The subscription is handed to addDisposable. Objects on the bus that are not
            // WXPayEvent are ignored. Code 0 counts as success, and any other code shows the
            // generic pay-failed text.
            addDisposable(RxBus.getDefault().toObservable().subscribeWith(new BaseRequestCallback<Object>() {
                @Override
                public void onResponse(@Nullable Object data) {
                    if (data instanceof WXPayEvent) {
                        if (((WXPayEvent) data).getCode() == 0) {
                            onPaySuccess();
                        } else {
                            onPayFailed(getString(R.string.pay_failed));
                        }
                    }
                }
            }).getDisposable());
        }
        // Runs whether or not the package was parsed, choosing the foreign or domestic payment
        // note.
        tvPayMsg.setText(AppTypeUtils.isForeign() ? R.string.Option_micro_store_pay_msgStr : R.string.Option_replent_payMsgStr);
    }

    /**
     * Selects WeChat Pay by default and pre-ticks the contract box, so confirm starts enabled.
     * Clearing the box disables confirm until it is ticked again.
     */
    private void initViews() {
        if (data == null) return;
        buyTime.setText(data.getName());
        float smallHPadding = getResources().getDimension(R.dimen.dp16);
        weixinPay.setChecked(true);
        checkbox.setChecked(true);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                btnConfirm.setEnabled(b);
            }
        });
        refreshPrice();
    }

    private void onPayFailed(String memo) {
        // The dialog's positive button has no listener, so it only dismisses. The user stays on
        // this screen and can retry.
        new AlertDialog.Builder(this).setMessage(memo).setPositiveButton(R.string.Option_QR_sure, null).show();
    }

    /**
     * RESULT_OK is set before finish so the caller that used Request.PAY receives it, while the
     * success screen opens on top.
     */
    private void onPaySuccess() {
        startActivity(new Intent(this, ReplenishmentToolOnlinePaySuccessActivity.class));
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Sends the renewal JsonObject as its string form with action "renewal". The caller receives
     * the result under Request.PAY.
     */
    public static void openForRenewal(RemainingTimeActivity activity, JsonObject v) {
        Intent intent = new Intent(activity, ReplenishmentToolOnlinePayActivity.class);
        intent.putExtra("json", v.toString());
        intent.setAction("renewal");
        activity.startActivityForResult(intent, Request.PAY);
    }

    /**
     * Market purchases use action "buy.market" and pass the plan JSON unchanged.
     */
    public static void openFromMarket(NWebActivity activity, String plan_json) {
        Intent intent = new Intent(activity, ReplenishmentToolOnlinePayActivity.class);
        intent.setAction("buy.market");
        intent.putExtra("json", plan_json);
        activity.startActivityForResult(intent, Request.PAY);
    }

    /**
     * The action is supplied by the plan screen. Otherwise the launch is the same as for the other
     * openers.
     */
    public static void openFromPlan(PlanChooseActivity activity, String plan_json, String action) {
        Intent intent = new Intent(activity, ReplenishmentToolOnlinePayActivity.class);
        intent.setAction(action);
        intent.putExtra("json", plan_json);
        activity.startActivityForResult(intent, Request.PAY);
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirm() {
        planBuy();
    }

    /**
     * Builds the order from the package's price and goods id. pay_channel is 1 when the WeChat box
     * is ticked and 2 in every other state, so ticking only Alipay sends 2. ParamsBuilder flattens
     * the JSON into a string map, and support_wxpay_partner_id "1" is added after that step.
     */
    private void planBuy() {

        ParamsBuilder paramsBuilder = new ParamsBuilder();
        JsonObject params = new JsonObject();
        params.addProperty("total_price", data.getPrice());
        params.addProperty("goods_id", data.getGoods_id());
        params.addProperty("pay_channel", weixinPay.isChecked() ? 1 : 2);

        paramsBuilder.append(params);
        Map<String, String> originalParams = paramsBuilder.build();
        originalParams.put("support_wxpay_partner_id", "1");

        mPresenter.userBuyBuhuobaoPackage(originalParams);
    }

    private void refreshPrice() {
        // The confirm button and the total label format the same price with the PRICE precision
        // strategy. Only the label adds the ¥ prefix.
        btnConfirm.setText(getString(R.string.payment_confirm, PrecisionStrategyHelper.bigDecimalToString(data.getPrice(), PrecisionAndStrategy.getPRICE())));
        totalPrice.setText(String.format("¥%s", PrecisionStrategyHelper.bigDecimalToString(data.getPrice(), PrecisionAndStrategy.getPRICE())));
    }

    /**
     * The two selectors keep the boxes mutually exclusive. planBuy reads only weixinPay, so this
     * pairing decides the channel that is sent.
     */
    public void onWeixinPaySelect(View v) {
        weixinPay.setChecked(true);
        alipay.setChecked(false);
    }

    public void onAlipaySelect(View v) {
        alipay.setChecked(true);
        weixinPay.setChecked(false);
    }

    @Override
    public void onDestroy() {
        // wxPay is detached before super.onDestroy and then set to null, so a second destroy path
        // skips it.
        if (wxPay != null) {
            wxPay.detach();
            wxPay = null;
        }
        super.onDestroy();
    }

    public void waitingForAliPay(final String payInfo) {
        // Intentionally left empty.
    }


    /**
     * Passes the whole info object of the server response to WXPay. In this class the WeChat
     * outcome is handled only by the WXPayEvent subscription made in onCreate.
     */
    private void waitingForWeixinPay(JsonObject data) {
        wxPay.waitingForWeixinpay(data);
    }

    /**
     * Sends data.toString() as the "json" extra and waits for a result under Request.COUPON.
     */
    public void onCouponClick(View v) {
        Intent intent = new Intent(this, CouponActivity.class);
        intent.putExtra("json", data.toString());
        startActivityForResult(intent, Request.COUPON);
    }

    @Override
    public void userBuyBuhuobaoPackageResult(MarketBuyResponse response) {
        // Any status other than "success" means the order still has to be paid. The presence of
        // order_str in info selects the Alipay path, and without it the info object goes to
        // WeChat.
        if (response.getStatus().equals("success")) {
            onPaySuccess();
        } else {
            JsonElement je = response.getInfo().get("order_str");
            if (je != null) {
                waitingForAliPay(je.getAsString());
            } else {
                waitingForWeixinPay(response.getInfo());
            }
        }
    }

    public void viewContract(View v) {
        // Falls back to "buhuobao_contract" when there is no package or its contract type is
        // empty. The format adds no slash, so the base domain must end with one. For example, a
        // base of D/ gives D/web/view_contract?contract_type=buhuobao_contract.
        String contractType = data == null || TextUtils.isEmpty(data.getContract_type()) ? "buhuobao_contract" : data.getContract_type();
        String url = String.format("%sweb/view_contract?contract_type=%s", DataManager.getInstance().getBaseDomain(), contractType);
        startActivity(NWebActivity.viewUrl(this, getString(R.string.Option_pay_zenneliaContract), url, "0"));
    }
}
