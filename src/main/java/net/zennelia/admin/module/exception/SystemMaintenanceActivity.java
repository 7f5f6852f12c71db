/*
 * Shows a full-screen notice when the system is offline or data is being archived, and lets the
 * user try to reconnect. The static open() methods build the launch intent from a title, a content
 * text and a code, and the JSON overload first unwraps title and content from an "info" object. A
 * static flag stops a second launch while one instance exists, and onDestroy resets it. onCreate
 * picks the icon and the optional account button by code. The retry button runs a category sync
 * that closes the screen once it succeeds.
 */
package net.zennelia.admin.module.exception;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

import net.zennelia.admin.App;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.base.callback.OnRxViewCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.account.AccountCenterActivity;
import net.zennelia.admin.util.CrashReportUtil;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.widget.TimeButton;
import net.zennelia.lib.core.bean.Response;

import org.json.JSONObject;

/**
 * description: 系统离线提示
 *
 */
public class SystemMaintenanceActivity extends BaseActivity {

    @BindView(R.id.message_title) public TextView messageTitle;
    @BindView(R.id.message_content) public TextView messageContent;
    //系统离线时点击重连
    @BindView(R.id.retry) public TimeButton retry;
    @BindView(R.id.iv_icon) public ImageView mIvIcon;

    @BindView(R.id.btn_zennelia_account_list) public TimeButton mBtnZenneliaAccountList; // 多账号列表


    /**
     * Stays -1 when the intent lacks the code extra, and any code other than DATA_ARCHIVE_ERROR
     * gets the plain maintenance icon.
     */
    private int code = -1;
    /**
     * Shared by all instances: open() sets it after launching, and only onDestroy clears it, so
     * further open() calls are ignored until the shown screen is destroyed.
     */
    private static boolean isActivityExist;

    @Override public int getLayoutId() {
        return R.layout.activity_sysmaintenance;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("SYSTEM_MAINTENANCE_TITLE");
        String content = getIntent().getStringExtra("SYSTEM_MAINTENANCE_CONTENT");

        int resId;
        code = getIntent().getIntExtra("SYSTEM_MAINTENANCE_CODE", -1);
        // In the data-archive case the account-list button is shown. Tapping it logs out with
        // false, opens AccountCenterActivity and finishes this screen, and clicks pass through
        // RxViewUtils.clicks with 500 ms.
        if (code == Response.CODE.DATA_ARCHIVE_ERROR) { // 数据归档
            resId = R.mipmap.ic_data_archiving_system_maintenance;
            mBtnZenneliaAccountList.setVisibility(View.VISIBLE);
            mBtnZenneliaAccountList.setText(R.string.Login_Admin_number);

            RxViewUtils.clicks(mBtnZenneliaAccountList, 500L).subscribe(new OnRxViewCallback<Object>() {
                @Override
                public void onResponse(Object data) {
                    DataManager.getInstance().onLogout(false);
                    startActivity(new Intent(mContext, AccountCenterActivity.class));
                    finish();
                }
            });
        } else {
            resId = R.mipmap.system_maintenance;
        }
        mIvIcon.setImageResource(resId);


        // An empty title keeps whatever text the layout already holds, while the content is set
        // unconditionally, even when the extra is missing.
        if (!TextUtils.isEmpty(title)) {
            messageTitle.setText(title);
        }
        messageContent.setText(content);
        retry.setText(getString(R.string.System_tryConnectAgain));
        retry.setCountDown(10);
        retry.set(getString(R.string.please_waiting),
                getString(R.string.System_tryConnectAgain),
                getString(R.string.System_tryConnectAgain));

        RxViewUtils.clicks(retry, 500L).subscribe(new OnRxViewCallback<Object>() {
            @Override public void onResponse(Object data) {
                retry.startCountdown();
                tryConnect();
            }
        });
    }

    @Override public void onDestroy() {
        isActivityExist = false;
        // Stops the retry button's countdown before the activity is torn down.
        retry.stop();
        super.onDestroy();
    }

    /**
     * Expects text shaped like {"info":{"title":"A","content":"B"}}, which leads to open(code,
     * "A", "B"). Empty input returns silently. Malformed JSON or a missing key is reported through
     * CrashReportUtil, and no screen opens.
     */
    public static void open(int code, String subTitle) {
        if (TextUtils.isEmpty(subTitle)) {
            return;
        }

        try {
            JSONObject json = new JSONObject(subTitle).getJSONObject("info");
            open(code, json.getString("title"), json.getString("content"));
        } catch (Exception e) {
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Starts from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set. The flag is
     * raised only after startActivity returns, so if the launch throws, the flag stays false.
     */
    public static void open(int code, String title, String content) {
        if (!isActivityExist) {
            Context context = App.getContext();
            Intent intent = new Intent(context, SystemMaintenanceActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("SYSTEM_MAINTENANCE_TITLE", title);
            intent.putExtra("SYSTEM_MAINTENANCE_CONTENT", content);
            intent.putExtra("SYSTEM_MAINTENANCE_CODE", code);
            context.startActivity(intent);
            isActivityExist = true;
        }
    }

    /**
     * Left empty so the back key does nothing. The screen closes only after a successful retry or
     * through the account button.
     */
    @Override public void onBackPressed() {
    }

    /*
     * 尝试连接
     */
    private void tryConnect() {
        // Clears earlier subscriptions first, so repeated retry taps do not leave several sync
        // requests running at once.
        getSubscriptions().clear();

        // The "type" parameter is a JSON array string of category names. A successful response
        // finishes the screen, while a failure only prints the stack trace and leaves the screen
        // up for another try.
        Disposable disposable = Zennelia.getInstance().user()
                .syncCategories(new ParamsBuilder()
                        .put("type",
                                "[\"brand\",\"year\",\"season\",\"client_cat1\",\"client_cat2\",\"client_cat3\"," +
                                        "\"client_cat4\"]")
                        .build())
                .compose(RxUtils.applySchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        finish();
                    }
                }, Throwable::printStackTrace);
        // Registered with the activity's subscriptions, so the next tryConnect() clears it along
        // with any others.
        getSubscriptions().add(disposable);
    }
}
