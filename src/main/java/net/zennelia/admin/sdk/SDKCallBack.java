/*
 * Declares the hooks the app uses to reach its third-party SDKs. These cover push registration,
 * alias and tags; customer-service chat and its unread count; share sheets and their activity
 * results; analytics page timing; crash reporting; and an alternative login. Results flow back to
 * callers through the JPushCallBack, UdeskCallBack and OnShareListener interfaces passed into
 * these methods. Only the contract is fixed here, so callers depend on whichever implementation is
 * supplied.
 */
package net.zennelia.admin.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import java.util.HashMap;

import net.zennelia.admin.module.account.ChangeLoginHandlerListenerImp;
import net.zennelia.admin.module.account.LoginActivity;
import net.zennelia.admin.module.account.presenter.LoginPresenter;
import net.zennelia.admin.util.emptyFragment.ShareConfig;
import net.zennelia.lib.core.bean.ShareBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SDKCallBack {
    //获取环信未读信息
    int currentConnectUnReadMsgCount();

    //分享图片
    int getImageShareChannel();

    @NotNull
    String getJPushExtra();

    void getLoginToken(@NotNull Context context, int requestCode);

    @NotNull
    String getJPushNotificationId();

    @NotNull
    String getShareWXType();

    //支付宝登录
    void initAliLogin(@NotNull LoginActivity context, @NotNull LoginPresenter presenter, @NotNull ChangeLoginHandlerListenerImp loginStatusListener);

    void initCustomerService(@NotNull Context context);

    void initFirebaseMessaging();

    //初始化极光
    void initJPush(@NotNull Context context, @NotNull JPushCallBack jPushCallBack, @NotNull UdeskCallBack udeskCallBack);

    //初始化环信
    void initKeFu(@NotNull String firstMessage);

    void initUmengShare();

    /**
     * Shares the content of a ShareBean from the given activity, with no result callback.
     */
    void openNativeShare(@NotNull Activity context, @NotNull ShareBean shareBean);

    void onKillProcess(@NotNull Context context);

    void openWXProgramShare(@NotNull HashMap<String, Object> shareBean);

    void openYouMengShare(@NotNull Activity context, @NotNull ShareConfig shareConfig);

    /**
     * Unlike the ShareConfig overload, this one takes a dismiss listener for the share popup and a
     * nullable OnShareListener, so callers that don't need the success or error result may pass
     * null.
     */
    void openYouMengShare(@NotNull Activity context, @NotNull ShareBean shareBean, @NotNull PopupWindow.OnDismissListener onDismissListener, @Nullable OnShareListener onShareListener);

    void postCatchException(@NotNull String msg);

    void preinitUmeng(@NotNull String channel);

    void resumePush(@NotNull Context context);

    /**
     * Both alias and tags are nullable, so implementations must accept null for either.
     */
    void setAlias(@Nullable String alias, @Nullable String tags);

    void setBuglyDevelopment();

    void setUmengDebugMode();

    /**
     * Forwards the activity-result values so a share started from this activity can complete; data
     * is declared non-null, so callers must not forward a null Intent.
     */
    void shareActivityOnResult(@NotNull Activity context, int requestCode, int resultCode, @NotNull Intent data);

    void shareRelease(@NotNull Activity context);

    void stopPush(@NotNull Context context);

    //打开环信
    void toCustomerService(@NotNull Context context);

    //友盟页面停留时间
    void umengPaused(@NotNull Activity context);

    void umengResume(@NotNull Activity context);

    //友盟统计阿里登录
    void umengStatisticsAliLogin(@NotNull Activity context, @Nullable String umKey, @Nullable String aliKey);
}
