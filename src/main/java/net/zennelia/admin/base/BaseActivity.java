/*
 * Base screen that every activity extends to share setup and teardown. onCreate runs in a fixed
 * order: language check, font scale, the recycled-state check, then beforeSetContentView,
 * setContentView, beforeBindView and onBindView, with subclasses filling in the hooks. A lazily
 * created CompositeDisposable and two progress helpers (one for requests, one for data-center
 * tasks) are kept for the whole lifetime and released in onDestroy. Each time the window gains
 * focus, the clipboard may be checked for a command code, which is resolved on the server into a
 * follow-up dialog. Bus events reach onReceiveEvent and onReceiveStickyEvent only after a subclass
 * calls receiveEvent.
 */
package net.zennelia.admin.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zennelia.multilanguage.manager.LanguageManager;
import com.solriro.zennelia.common.utils.ClipboardUtils;
import com.solriro.zennelia.common.utils.L;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.App;
import net.zennelia.admin.AppInitHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.SDKHelper;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.helper.JournalHelper;
import net.zennelia.admin.module.account.LoginActivity;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.module.more.StaffManageActivity;
import net.zennelia.admin.module.security.ValidateActivity;
import net.zennelia.admin.module.setting.font.FontScale;
import net.zennelia.admin.module.start.StartActivity;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.ProgressDialogHelper;
import com.solriro.zennelia.common.utils.StatusBarUtils;
import net.zennelia.admin.util.ToastUtils;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxUtil.PermissionAskListener;
import net.zennelia.admin.util.rxUtil.RxPermissionUtil;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.CommandResponse;
import net.zennelia.lib.core.bean.UploadJournalType;

public abstract class BaseActivity extends AppCompatActivity implements IView {

    /**
     * Assigned to this in onCreate right after super.onCreate, so it is null in getResources or
     * attachBaseContext calls made before that.
     */
    public Context mContext;
    public Unbinder mUnbinder;
    /**
     * Taken from the runtime subclass, so each screen logs under its own simple class name.
     */
    public String TAG = this.getClass().getSimpleName();
    /**
     * Created on first use by getSubscriptions, then cleared and set to null in onDestroy. A later
     * call creates a new, empty composite.
     */
    private CompositeDisposable mSubscriptions;
    private ProgressDialogHelper mProgressHelper;
    /**
     * Kept apart from mProgressHelper so that data-center task progress can be shown and hidden
     * without touching request progress.
     */
    private ProgressDialogHelper dataCenterProgressDialog;
    /**
     * Raw screen coordinates of the most recent touch, updated for every event before it reaches
     * the views.
     */
    public float touchX = 0, touchY = 0;
    /**
     * The 10 is only the starting capacity. Listeners are called in insertion order, and the same
     * listener added twice is called twice.
     */
    private ArrayList<FlutterMoreOnTouchListener> onTouchListeners = new ArrayList<>(10);
    /**
     * Null until the first getCurrentFontScale call. getLastFontScale overwrites it with the
     * stored value.
     */
    public FontScale currentFontScale;
    /**
     * Subclasses set this to false to skip the clipboard check in onWindowFocusChanged.
     */
    public boolean isNeedAutoReadClipBoard = true;

    /**
     * Continues only when all of these hold: the stored token is non-empty, this is not
     * ValidateActivity, and the clipboard text is non-empty and starts with "GM". The whole
     * clipboard text is then sent as the "code" parameter.
     */
    private void handleClipboard() {
        String token = DataCenterManager.INSTANCE.getUserDataObject().get("token");
        if (token.isEmpty()) {
            return;
        }
        if (this instanceof ValidateActivity) {//忽略验证界面
            return;
        }
        String clipBoardContent = ClipboardUtils.getText(App.getContext()).toString();
        if (clipBoardContent.isEmpty()) {
            return;
        }
        if (clipBoardContent.startsWith("GM")) {
            Zennelia.getInstance()
                    .user()
                    .getActionByPassword(new ParamsBuilder().put("code", clipBoardContent).build())
                    .compose(RxUtils.applySchedulers())
                    .subscribe(new OnSimpleRequestCallback<CommandResponse>(this) {
                        // Only code 9999 shows a dialog; every other failure code is ignored. The
                        // title re-reads the clipboard at that moment instead of reusing the sent
                        // text.
                        @Override
                        public void onFailed(int code, String msg) {
                            // 口令已过期
                            if (9999 == code) {
                                new AlertDialog.Builder(BaseActivity.this.mContext)
                                        .setTitle(ClipboardUtils.getText(App.getContext()))
                                        .setMessage(R.string.password_expired_copy_it_again)
                                        .setPositiveButton(R.string.Public_okay, (dialog, which) -> {
                                        }).show();
                            }
                        }

                        @Override
                        public void onResponse(CommandResponse commandResponse) {
                            // A response with null data does nothing. Only the action
                            // "import_receipt_order" is handled; any other action falls through
                            // the switch with no effect.
                            if (commandResponse.getData() != null) {
                                switch (commandResponse.getData().getAction()) {
                                    case "import_receipt_order":
                                        showGoodsWarehouseDialog(commandResponse.getData().getData());
                                        break;
                                }
                            }
                        }

                        // Exceptions are dropped without feedback to the user.
                        @Override
                        public void onException(String msg) {

                        }
                    });

        }

    }

    private void handleGoodsWarehouseProcess(String url) {
        startActivity(NWebActivity.viewUrl(this, "", url, "1"));
    }

    /**
     * All three paths (plugin, web, cancel) clear the clipboard. Without that, the next focus gain
     * would read the same code and show this dialog again.
     */
    private void showGoodsWarehouseDialog(String url) {
        new AlertDialog.Builder(mContext)
                .setTitle(ClipboardUtils.getText(App.getContext()))
                .setMessage(R.string.copied_the_password_and_are_about_to_enter_the_goods_warehousing_process)
                .setPositiveButton(R.string.public_enter, (dialog, which) -> {
                    // When plugin 236 is enabled the Flutter import screen opens and url is not
                    // used. Otherwise url opens in NWebActivity.
                    if (DataManager.getInstance().isPluginEnable(236)) {
                        ClipboardUtils.clear(App.getContext());
                        FlutterJumpHelper.jumpStreamImport(mContext, 0);
                    } else {
                        ClipboardUtils.clear(App.getContext());
                        handleGoodsWarehouseProcess(url);
                    }
                })
                .setNegativeButton(R.string.public_cancel, (dialog, which) -> {
                    ClipboardUtils.clear(App.getContext());
                }).show();
    }


    @Override
    public void addDisposable(Disposable disposable) {
        // Ties the disposable to this screen, so onDestroy disposes it.
        getSubscriptions().add(disposable);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Every resource lookup then goes through the context that LanguageManager wraps.
        super.attachBaseContext(LanguageManager.getWrapContext(newBase));
    }

    /**
     * Empty hook that runs after setContentView and before onBindView, so views exist but are not
     * yet bound.
     */
    public void beforeBindView() {

    }

    /**
     * Runs before setContentView, with mContext already set. An override that skips super also
     * skips this status bar styling.
     */
    public void beforeSetContentView() {
        StatusBarUtils.setStatusBar(getWindow(),
                ContextCompat.getColor(mContext, R.color.gray_nav_bar),
                Color.LTGRAY, false);
    }

    @CallSuper
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each registered listener sees each event before normal dispatch. Its boolean result is
        // ignored, so it cannot consume the event. Null entries are skipped.
        for (FlutterMoreOnTouchListener onTouchListener : onTouchListeners) {
            if (onTouchListener != null)
                onTouchListener.onTouch(ev);
        }
        touchX = ev.getRawX();
        touchY = ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // Hides the request progress dialog so it does not outlive the screen. The data-center
        // dialog is not touched here.
        hideProgress();
        super.finish();
    }

    /**
     * Loads the font scale once. Later calls return the cached value until getLastFontScale
     * refreshes it.
     */
    public FontScale getCurrentFontScale() {
        if (currentFontScale == null) {
            currentFontScale = getLastFontScale();
        }
        return currentFontScale;
    }

    public FontScale getLastFontScale() {
        currentFontScale = FontScale.getFontScaleTypeByScale(DataManager.getInstance().getFontScale());
        return currentFontScale;
    }

    /**
     * On every call, a new Configuration with only fontScale set is applied to the shared
     * Resources. The stored font scale therefore replaces the system one.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = new Configuration();

        FontScale currentFontScale = getCurrentFontScale();
        configuration.fontScale = FontScale.getFontScaleValue(currentFontScale);
        resources.updateConfiguration(configuration, displayMetrics);
        return resources;
    }

    @SuppressWarnings("unused")
    public CompositeDisposable getSubscriptions() {
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeDisposable();
        }
        return mSubscriptions;
    }

    public void hideDataCenterProgress() {
        // Skipped while finishing, so no dialog call is made on a closing window.
        if (dataCenterProgressDialog != null && !isFinishing()) {
            dataCenterProgressDialog.hideProgress();
        }
    }

    @Override
    public void hideProgress() {
        if (mProgressHelper != null) {
            mProgressHelper.hideProgress();
        }
    }

    /**
     * Asks for storage (read and write), then camera, then record audio. Each request is made only
     * after the previous one is granted. Any denial ends the chain silently, and customer service
     * opens only when all three are granted.
     */
    public void initCustomerService() {
        String storagePermissionReason = mContext.getString(R.string.public_permission_storage);
        RxPermissionUtil.INSTANCE.requestPermissionWithReason(mContext, storagePermissionReason, new PermissionAskListener() {
            @Override
            public void doAfterDenied(@NonNull String... permission) {

            }

            @Override
            public void doAfterGrand(@NonNull String... permission) {

                String cameraPermissionReason = mContext.getString(R.string.public_permission_camera);
                RxPermissionUtil.INSTANCE.requestPermissionWithReason(mContext, cameraPermissionReason, new PermissionAskListener() {
                    @Override
                    public void doAfterDenied(@NonNull String... permission) {

                    }

                    @Override
                    public void doAfterGrand(@NonNull String... permission) {
                        String audioPermissionReason = mContext.getString(R.string.public_permission_record_audio);
                        RxPermissionUtil.INSTANCE.requestPermissionWithReason(mContext, audioPermissionReason, new PermissionAskListener() {
                            @Override
                            public void doAfterDenied(@NonNull String... permission) {

                            }

                            @Override
                            public void doAfterGrand(@NonNull String... permission) {
                                SDKHelper.INSTANCE.toCustomerService(mContext);
                            }
                        }, Manifest.permission.RECORD_AUDIO);
                    }
                }, Manifest.permission.CAMERA);

            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * super.onCreate is always called. Returning false from willHandleMemory then relaunches the
     * package's launch intent with CLEAR_TOP and CLEAR_TASK and finishes this screen. Returning
     * true skips the relaunch and finish.
     */
    public void onActivityMemoryRecycled(Bundle savedInstanceState) {
        // Passes null, so the framework restores none of the saved view or fragment state.
        super.onCreate(null);
        if (willHandleMemory()) return;
        // Relaunches from the launcher activity. The two flags clear the existing task, so the
        // user starts over instead of landing on a half-restored screen.
        Intent intent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        // Applied after finish() so the restarted app fades in.
        overridePendingTransition(R.anim.fade_in, 0);
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while the screen is already finishing.
        if (!this.isFinishing()) {
            super.onBackPressed();
        }
    }

    /**
     * Needs the content view set, because ButterKnife binds against it. The two helpers are
     * created only once, even if this is called again.
     */
    public void onBindView() {
        if (useBindView())
            mUnbinder = ButterKnife.bind(this);
        if (mProgressHelper == null) {
            mProgressHelper = new ProgressDialogHelper(this);
        }
        if (dataCenterProgressDialog == null) {
            dataCenterProgressDialog = new ProgressDialogHelper(this);
        }
    }

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // StartActivity and StaffManageActivity skip the language check.
        if (!(this instanceof StartActivity || this instanceof StaffManageActivity)) {
            AppInitHelper.INSTANCE.checkLanguage();
        }
        // Loaded before super.onCreate, so getResources applies the stored font scale from the
        // first inflation onward.
        currentFontScale = getCurrentFontScale();
        // 不是登录页面并且savedInstanceState不为空即activity被系统回收了
        if (this.getClass() != LoginActivity.class && savedInstanceState != null && !LoginActivity.isAppInit()) {
            onActivityMemoryRecycled(savedInstanceState);
        } else {
            // 正常调用
            super.onCreate(null);
        }

        mContext = this;
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        beforeSetContentView();
        // A layout id of 0 skips setContentView, leaving the subclass to build its view another
        // way.
        int resId = getLayoutId();
        if (resId != 0) {
            setContentView(resId);
        }
        beforeBindView();
        onBindView();

    }

    @Override
    public void onDestroy() {
        // After super, this unbinds views, disposes every added subscription and releases both
        // progress helpers.
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        if (mSubscriptions != null) {
            mSubscriptions.clear();
            mSubscriptions = null;
        }
        if (mProgressHelper != null) {
            mProgressHelper.release();
        }
        if (dataCenterProgressDialog != null) {
            dataCenterProgressDialog.release();
        }
    }

    /**
     * PROCESSING shows and SUCCESS hides the data-center progress, CHAT starts the permission
     * chain for customer service, and RETRY hides progress and asks before retrying. Any other
     * code is only logged.
     */
    public void onReceiveEvent(int eventCode, @NonNull BaseEvent event) {
        L.i("收到通知" + eventCode + " " + getClass().getName());
        switch (eventCode) {
            case Event.EVENT_TASK_PROCESSING:
                showDataCenterProgress();
                break;
            case Event.EVENT_TASK_SUCCESS:
                hideDataCenterProgress();
                break;
            case Event.EVENT_NOTIFICATION_CHAT:
                initCustomerService();
                break;
            case Event.EVENT_TASK_RETRY:
                hideDataCenterProgress();
                // 弹框确认重试
                new android.app.AlertDialog.Builder(mContext)
                        .setMessage(getResources().getString(R.string.check_network_retry))
                        .setCancelable(false)
                        .setPositiveButton(
                                R.string.public_retry,
                                (dialog, which) -> {
                                    // The event data must be an Integer task id; the cast unboxes
                                    // it and the task runs again under that id.
                                    int taskId = (int) event.getData();
                                    FlutterMethodHandlerHelper.flutterTaskTriggerMethodCallHandler.runTaskById(taskId);
                                    dialog.dismiss();
                                })
                        .show();
                break;
        }
    }

    /**
     * No-op by default. Subclasses override it to react to sticky events after calling
     * receiveEvent.
     */
    public void onReceiveStickyEvent(int eventCode, @NonNull BaseEventSticky event) {
        // implemente in child
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on each focus gain, including a return from another app, so a code copied elsewhere
        // is seen on return.
        if (hasFocus) {
            if (isNeedAutoReadClipBoard) {
                handleClipboard();
            }
        }
    }

    @SuppressWarnings("unused")
    public void receiveEvent() {
        L.e("注册通知" + getClass().getName());
        Disposable disposable = RxUtils.receiverEvent(new Consumer<BaseEvent>() {
            @Override
            public void accept(@NonNull BaseEvent event) {
                onReceiveEvent(event.getEventCode(), event);
            }
        });
        Disposable disposableSticky = RxUtils.receiverStickyEvent(new Consumer<BaseEventSticky>() {
            @Override
            public void accept(@NonNull BaseEventSticky eventSticky) {
                onReceiveStickyEvent(eventSticky.getEventCode(), eventSticky);
            }
        });

        getSubscriptions().add(disposable);
        getSubscriptions().add(disposableSticky);
    }

    @CallSuper
    public void registerMyOnTouchListener(FlutterMoreOnTouchListener onTouchListener) {
        // No duplicate check. Listeners stay in the list until unregistered or the activity is
        // released.
        onTouchListeners.add(onTouchListener);
    }

    /**
     * Dropping this key stops FragmentManager from recreating the saved fragments. A null outState
     * is ignored.
     */
    public void removeFragmentFromState(Bundle outState) {
        if (outState == null) return;
        //删除 FragmentManager保存的状态
        final String FRAGMENTS_TAG = "android:support:fragments";
        outState.remove(FRAGMENTS_TAG);
    }

    public void showDataCenterProgress() {
        showDataCenterProgress(getString(R.string.public_wait), null, true);
    }

    @Override
    public void showDialogMessage(String message) {
        new android.app.AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton(R.string.Public_okay, null)
                .show();
    }

    @Override
    public void showMessage(CharSequence message) {
        // Each message is also posted to the service as a network journal entry, prefixed with the
        // local class name and "----". It is then shown only if onBindView has created the helper.
        JournalHelper.INSTANCE.postJournalToService(
                this.getLocalClassName() + "----" + message,
                UploadJournalType.JOURNAL_NET.getKey()
        );
        if (mProgressHelper != null) {
            mProgressHelper.showErrorMessage(message);
        }
    }

    @Override
    public void showProgress(boolean cancelable) {
        // Uses the default "please wait" title with no message.
        showProgress(getString(R.string.please_waiting), null, cancelable);
    }

    @Override
    public void toast(CharSequence message) {
        ToastUtils.showShort(App.getContext(), message);
    }

    public void unregisterMyOnTouchListener(FlutterMoreOnTouchListener onTouchListener) {
        onTouchListeners.remove(onTouchListener);
    }

    /**
     * Subclasses return false to skip ButterKnife binding, which leaves mUnbinder null.
     */
    public boolean useBindView() {
        return true;
    }

    /**
     * Does nothing before onBindView has created the helper.
     */
    public void showDataCenterProgress(CharSequence title, CharSequence message, boolean cancelable) {
        if (dataCenterProgressDialog != null) {
            dataCenterProgressDialog.showProgress(title, message, cancelable);
        }
    }

    public void showProgress(CharSequence title, CharSequence message, boolean cancelable) {
        if (mProgressHelper != null) {
            mProgressHelper.showProgress(title, message, cancelable);
        }
    }

    @Override
    public void toast(@StringRes int res) {
        toast(getString(res));
    }

    public void afterOnCreate(Bundle savedInstanceState) {
        // 子类重写
    }

    /**
     * Callback for raw touch events. dispatchTouchEvent ignores the returned value.
     */
    public interface FlutterMoreOnTouchListener {
        boolean onTouch(MotionEvent ev);
    }

    /**
     * With false, onActivityMemoryRecycled relaunches the app. Subclasses return true to stay on
     * the recreated screen.
     */
    public boolean willHandleMemory() {
        return false;
    }

}
