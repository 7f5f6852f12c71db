/*
 * Shows how many usage days the current account has left and offers renewal, feedback, customer
 * contact and related links. initView reads the remaining and used day counts from DataManager's
 * environment and fills the progress ring, counter and prompts; it runs in onCreate and again in
 * startupResult. For type 1 environments, renewal goes through an inviter check, an optional
 * captcha (request 53) and plan choice (request 51), then a startup call that reloads account
 * data. Other types fetch payment info and open online payment. Presenter calls report back
 * through the RemainingView callbacks, and the "expire.check" action switches on a blocking mode
 * that limits leaving the screen.
 */
package net.zennelia.admin.module.more;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.solriro.common.fresco.widget.FrescoImageView;
import com.solriro.common.widget.MiniServerPrivacyLayout;
import com.solriro.common.widget.OnServerPrivacyLayoutClickListener;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.App;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.SDKHelper;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.helper.DialogHelper;
import net.zennelia.admin.module.account.CaptchaActivity;
import net.zennelia.admin.module.account.LoginActivity;
import net.zennelia.admin.module.account.PlanChooseActivity;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.more.presenter.RemainingTimePresenter;
import net.zennelia.admin.module.pay.OnlinePayActivity;
import net.zennelia.admin.util.AppUtils;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.widget.fabbutton.FabButton;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.LastDayBanner;
import net.zennelia.lib.core.bean.InfoResponse;
import net.zennelia.lib.core.bean.InviterCheckResponse;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.StartupResponse;
import net.zennelia.lib.core.bean.SupperManagerLogResponse;

public class RemainingTimeActivity extends MvpBaseActivity<RemainingTimePresenter> implements RemainingTimePresenter.RemainingView {
    /**
     * Substring searched for in the launching Intent's data URI; a match means the screen was
     * opened from a link.
     */
    private static final String WEB_JUMP_TAG = "renewal";

    @BindView(R.id.tv_last)
    public TextView tvLast;
    @BindView(R.id.progress)
    public FabButton donutProgress;
    @BindView(R.id.tv_prompt1)
    public TextView tvPrompt1;
    @BindView(R.id.tv_prompt2)
    public TextView tvPrompt2;
    @BindView(R.id.btn_renewal)
    public Button btnRenewal;
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.tv_call)
    public TextView tvCallCustomerServices;
    @BindView(R.id.tv_feedback)
    public TextView tvFeedback;
    @BindView(R.id.img_point_exchange)
    public FrescoImageView pointExchangeImageView;

    @BindView(R.id.layout_mini_server_privacy)
    public MiniServerPrivacyLayout miniServerPrivacyLayout;

    /**
     * Intent action read in onCreate; "expire.check" changes behaviour in setupToolBar, close and
     * startupResult.
     */
    private String action;
    /**
     * Created only when lastDays is zero or below; onDestroy cancels it so no ticks arrive after
     * the activity is gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * True only in expiry mode when more than five days have passed since expiry (lastDays below
     * -5). In that state, back press does nothing and the right toolbar text opens the mall
     * instead of closing.
     */
    private boolean expireCheck;

    @Override
    public int getLayoutId() {
        return R.layout.activity_surplus_time;
    }

    /**
     * Set in supperManagerLogResult and passed to jumpEditAdminPhone; companyName and
     * newAdminPhone are forwarded only when it is 1.
     */
    private int mode = 0; //0关闭 1开启

    private String companyName;

    private String newAdminPhone;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        intent.getAction();
        Uri uri = intent.getData();

        // When the MainActivity check below fails, the method returns before initView, so no
        // views, listeners or timer are set up for this instance.
        if (uri != null && !TextUtils.isEmpty(uri.toString()) && uri.toString().contains(WEB_JUMP_TAG)) {
            //如果当前没有MainActivity，需要跳转到LoginActivity
            if (!AppUtils.isActivityExist(App.getContext(), MainActivity.class)) {
                Intent go = new Intent(RemainingTimeActivity.this, LoginActivity.class);
                startActivity(go);
                finish();
                return;
            }
        }
        // action must be set before initView, because setupToolBar inside it reads the value.
        action = getIntent().getAction();
        initView();
        if (AppTypeUtils.isForeign()) {
            miniServerPrivacyLayout.setVisibility(View.GONE);
        } else {
            miniServerPrivacyLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * This can run more than once, so it re-reads the environment each time and overwrites every
     * text, colour and progress value.
     */
    private void initView() {

        setupToolBar();

        int workingDays = DataManager.getInstance().getEnvironment().getWorkingDays();
        int lastDays = DataManager.getInstance().getEnvironment().getLastDays();

        // Gives remaining days as a percentage of the whole period: lastDays 10 and workingDays 30
        // give 10 / 40 * 100 = 25. Negative lastDays with larger workingDays gives a negative
        // value, which is clamped to 0. If both are 0, the division gives NaN, NaN > 0 is false,
        // and 0 is used.
        float progresss = (float) lastDays / (float) (lastDays + workingDays) * 100;
        donutProgress.setProgress(progresss > 0 ? progresss : 0);
        // The ring reveal is posted to run 100 ms later on the view's handler instead of running
        // inline.
        donutProgress.postDelayed(new Runnable() {
            @Override
            public void run() {
                donutProgress.showProgress(true);
            }
        }, 100);
        tvLast.setText(String.valueOf(lastDays));
        // Green while days remain, red at zero or below.
        tvLast.setTextColor(lastDays > 0 ? Color.rgb(0, 230, 118) : Color.rgb(255, 23, 68));
        String name = DataManager.getInstance().getEnvironment().getTypeName();
        // Foreign builds show the app version name from AppVersionHelper; others show the
        // environment's type name.
        String tname = AppTypeUtils.isForeign() ? AppVersionHelper.INSTANCE.getMCVersion() : DataManager.getInstance().getEnvironment().getTypeName();
        String payStopDay = getString(R.string.Option_pay_stopDay);
        // The resource holds literal %s1 and %s2 markers that are replaced by hand rather than
        // formatted, for example with the type name and 7 days left.
        payStopDay = payStopDay.replace("%s1", tname).replace("%s2", String.valueOf(lastDays));
        String stopDay = getString(R.string.Option_pay_zenneliaStop, tname);
        tvPrompt1.setText(lastDays <= 0 ? stopDay : payStopDay);
        String payDay = getString(R.string.Option_pay_useZenneliaDay, String.valueOf(workingDays));
        tvPrompt2.setText(payDay);
        // When expired, the ring is set to 100, then a 5-second timer ticking every 50 ms drains
        // it in step with the time left: 2500 ms left gives 2500 / 5000 * 100 = 50. onFinish
        // zeroes the ring and enables the right toolbar text, which setupToolBar disables in
        // expiry mode; no other code here enables it.
        if (lastDays <= 0) {
            donutProgress.setProgress(100);
            countDownTimer = new CountDownTimer(5000, 50) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks are ignored once the activity is finishing, and the null checks guard
                    // against unbound views.
                    if (isFinishing()) {
                        return;
                    }
                    if (donutProgress != null) {
                        donutProgress.setProgress((float) millisUntilFinished / 5000F * 100F);
                    }
                }

                @Override
                public void onFinish() {
                    if (donutProgress != null) {
                        donutProgress.setProgress(0);
                    }
                    if (mDKToolbar != null) {
                        mDKToolbar.setRightTextEnable(true);
                    }
                }
            };
            countDownTimer.start();
        }

        // The button is hidden in foreign builds, its label depends on whether the environment
        // type is 1, and only admins can tap it.
        btnRenewal.setVisibility(AppTypeUtils.isForeign() ? View.GONE : View.VISIBLE);
        btnRenewal.setText(getString(DataManager.getInstance().getEnvironment().getType() == 1 ? R.string.Login_Apply_chosePackage : R.string.Option_pay_moneyultimate));
        btnRenewal.setEnabled(DataManager.getInstance().getEnvironment().isAdmin());

        miniServerPrivacyLayout.setOnServerPrivacyLayoutClickListener(new OnServerPrivacyLayoutClickListener() {
            @Override
            public void onPrivacyClick(String title, String url) {
                //隐私条款
                FlutterJumpHelper.jumpPrivacyPolicy(mContext);
            }

            @Override
            public void onServerClick(String title, String url) {
                //用户协议
                FlutterJumpHelper.jumpUserAgreement(mContext);
            }
        });
        LastDayBanner lastDayBannerUrl = DataManager.getInstance().getLastDayBanner();
        // The banner is shown only when a banner exists with a non-empty image URL. The click
        // subscription goes through addDisposable so it is tied to the activity's disposables, and
        // it opens the banner's jump URL.
        if (lastDayBannerUrl != null && !lastDayBannerUrl.getImage_url().isEmpty()) {
            pointExchangeImageView.setVisibility(View.VISIBLE);
            pointExchangeImageView.loadView(
                    ZenneliaUtil.getFixedImageUri(lastDayBannerUrl.getImage_url(), false));
            addDisposable(RxViewUtils.clicks(pointExchangeImageView).subscribe(button -> {
                FlutterJumpHelper.jumpBrowser(mContext, lastDayBannerUrl.getJump_url());
            }));
        } else {
            pointExchangeImageView.setVisibility(View.GONE);
        }

    }

    /**
     * The presenter answers through checkInviterResult, passing the same inviter back.
     */
    private void checkInviter(String inviter) {
        mPresenter.checkInviter(inviter);
    }

    @Override
    public void checkInviterResult(InviterCheckResponse response, String inviter) {
        onCheckSuccess(response.getMessage(), inviter);
    }

    /**
     * Opens plan choice with action pay.for.try under request 51; a RESULT_OK result then triggers
     * startup in onActivityResult.
     */
    private void onCheckSuccess() {
        Intent intent = new Intent(this, PlanChooseActivity.class);
        intent.setAction("pay.for.try");
        startActivityForResult(intent, 51);
    }

    private void onCheckSuccess(String msg, final String inviter) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(getString(R.string.Option_pay_go), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendCaptcha(inviter);
                    }
                })
                .setNegativeButton(getString(R.string.Login_Apply_giveup), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCheckSuccess();
                    }
                })
                .show();
    }

    /**
     * The inviter string is sent as the phone number; the presenter replies through
     * sendCaptchaResult.
     */
    private void sendCaptcha(String phone) {
        mPresenter.sendCaptcha(phone);
    }

    @Override
    public void sendCaptchaResult(Response response, String inviter) {
        onCaptchaSendSuccess(inviter);
    }

    /**
     * The inviter travels as phone_number. The result Intent for request 53 must carry it back
     * together with the captcha.
     */
    private void onCaptchaSendSuccess(String inviter) {
        Intent intent = new Intent(this, CaptchaActivity.class);
        intent.putExtra("phone_number", inviter);
        intent.setAction("pay");
        startActivityForResult(intent, 53);
    }

    private void setupToolBar() {
        int lastDays = DataManager.getInstance().getEnvironment().getLastDays();
        // Computed once from the action and day count at setup; startupResult's later initView
        // call recomputes it from the refreshed data.
        expireCheck = "expire.check".equals(action) && lastDays < -5;
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //过期情况下右键跳到商城，不关闭
                if (expireCheck) {
                    FlutterJumpHelper.jumpGoodsMall(mContext);
                } else {
                    onCloseClick();
                }
            }
        });
        // In expiry mode the back icon is hidden and the right text starts disabled. Foreign
        // builds always label it Closed; other builds show the mall label past five days expired.
        // The entry animation slides up from the bottom, matching close's slide-down exit.
        if ("expire.check".equals(action)) {

            mDKToolbar.setLeftIconVisible(false);
            if (AppTypeUtils.isForeign()) {
                mDKToolbar.setRightText(R.string.Closed);
            } else {
                mDKToolbar.setRightText(lastDays < -5 ? R.string.Option_shopMall : R.string.Closed);
            }
            mDKToolbar.setRightTextEnable(false);
            overridePendingTransition(R.anim.slide_in_bottom, 0);
        }
    }

    public void close() {
        // Sends the expire.check broadcast only to receivers holding the given permission, then
        // finishes with an exit animation chosen to match how the screen was entered.
        sendBroadcast(new Intent("expire.check"), "net.zennelia.permission.RECEIVE");
        finish();
        if ("expire.check".equals(action)) {
            overridePendingTransition(0, R.anim.slide_out_down);
        } else {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @OnClick({R.id.tv_call})
    public void onCall() {
        // Foreign builds show a fixed contact dialog; other builds hand off to SDKHelper's
        // customer service.
        if (AppTypeUtils.isForeign()) {
            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.Option_contactway)
                    .setMessage(getString(R.string.Email) + ":" + "support@service.example" + "\n"
                            + getString(R.string.Client_weixin) + ":" + "support_contact"
                    )
                    .setPositiveButton(R.string.Option_QR_sure, (dialog, which) ->
                            dialog.dismiss())
                    .create()
                    .show();
        } else {
            SDKHelper.INSTANCE.toCustomerService(mContext);
        }
    }

    @OnClick({R.id.tv_feedback})
    public void onFeedBack() {
        View view = getLayoutInflater().inflate(R.layout.alert_edit_layout, null);
        final EditText editText = view.findViewById(R.id.edit_text);
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.Feedback))
                .setView(view)
                .setPositiveButton(getString(R.string.Send), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty input sends nothing, and the dialog closes either way.
                        if (editText.getText().length() > 0) {
                            feedBack(editText.getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
        // Runs right after show so the cursor starts in the feedback field.
        editText.requestFocus();
    }


    @OnClick({R.id.img_disable})
    public void onDisable() {
        // Main accounts open the H5 page configured under the code shop_disable; other accounts
        // get a warning dialog instead.
        if (DataManager.getInstance().getEnvironment().isMainAccount()) {
            String url = DataCenterManager.INSTANCE.getH5ConfigArray().getH5UrlByCode("shop_disable");
            FlutterJumpHelper.jumpBrowser(mContext, url);
        } else new DialogHelper().showNotAccessSupplierInfoWarningDialog(mContext);
    }

    private void feedBack(String content) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        // type and data are fixed values sent with every feedback; only content varies.
        paramsBuilder.put("type", 1).put("content", content);
        paramsBuilder.put("data", "1.0");
        mPresenter.feedBack(paramsBuilder.build());
    }

    public void renewal(View v) {
        // Type 1 environments take the inviter path: with no invite name it goes straight to plan
        // choice, otherwise the inviter is checked first. Other types request renewal info, and
        // renewalResult opens online payment with it.
        if (DataManager.getInstance().getEnvironment().getType() == 1) {
            String inviteName = DataManager.getInstance().getEnvironment().getInviteName();
            if (TextUtils.isEmpty(inviteName)) {
                onCheckSuccess();
            } else {
                checkInviter(inviteName);
            }
        } else {
            ParamsBuilder params = new ParamsBuilder();
            mPresenter.renewal(params.build());
        }
    }

    @Override
    public void renewalResult(InfoResponse response) {
        OnlinePayActivity.openForRenewal(this, response.getInfo());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Request 51 means a plan was chosen and calls startup to reload
        // account data. Request 53 means the captcha passed: the inviter and code are packed into
        // JSON and plan choice opens again under 51, so both paths end in startup.
        switch (requestCode) {
            case 51: {
                if (resultCode == -1) {
                    ParamsBuilder params = new ParamsBuilder()
                            .put("version", "2.65.8")
                            .put("project", "91");
                    mPresenter.startup(params.build());
                }
            }
            break;
            case 53: {
                if (resultCode == -1) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("inviter", data.getStringExtra("phone_number"));
                    jsonObject.addProperty("code", data.getStringExtra("captcha"));
                    Intent intent = new Intent(this, PlanChooseActivity.class);
                    intent.putExtra("json", jsonObject.toString());
                    intent.setAction("pay.for.try");
                    startActivityForResult(intent, 51);
                }
            }
            break;
        }
    }

    @Override
    public void startupResult(final StartupResponse response) {
        DataManager.getInstance().onStartup(response.getVersion(), response.getUserInfo());
        initView();
        if ("expire.check".equals(action) && DataManager.getInstance().getEnvironment().getLastDays() > 0) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled before super.onDestroy so onTick and onFinish cannot touch the
        // views after teardown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    public void onBackClick() {
        close();
    }

    public void onCloseClick() {
        close();
    }

    @Override
    public void onBackPressed() {
        // With expireCheck set, back press does nothing; otherwise it goes through close, so the
        // broadcast and exit animation match the toolbar buttons.
        if (!expireCheck) {
            close();
        }
    }

    @Override
    public void supperManagerLogResult(SupperManagerLogResponse response) {
        // mode becomes 1 only when data exists and its status is "2", and only then are the
        // company name and new admin phone recorded. Missing data or any other status gives 0.
        if (response.getData() == null) {
            this.mode = 0;
        } else if (response.getData().getStatus().equals("2")) {
            this.mode = 1;
            companyName = response.getData().getCompany_name();
            newAdminPhone = response.getData().getTo_phone();
        } else {
            this.mode = 0;
        }
        FlutterJumpHelper.jumpEditAdminPhone(mContext, mode, mode == 1 ? companyName : null, mode == 1 ? newAdminPhone : null);

    }

    //修改会员管理员
    private void showChangeAdminPhoneDialog() {
        String changePhone = getString(R.string.change_superPhone);
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.change_superPhone));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, R.layout.item_dialog_textview, items);
        // A one-item list with no item preselected (index -1). Tapping the item asks the presenter
        // for the admin-change log, whose reply arrives in supperManagerLogResult and opens the
        // edit screen.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //进入修改界面
                        mPresenter.supperManagerLog();
                    }
                })
                .create();
        dialog.show();
    }
}
