/*
 * Implements SDKCallBack as a single object that wires up the JPush SDK, Bugly's
 * development-device flag and the platform share sheet. initJPush stores the push callback, then
 * configures and starts JPush; stopPush and resumePush then switch delivery off and on. Sharing
 * starts in openNativeShare. For an image share with a thumbnail URL, it first loads the picture
 * as a Bitmap through an Rx chain, then calls nativeShare with that Bitmap. For a text share or a
 * failed load, it calls nativeShare with null, and nativeShare builds the ACTION_SEND chooser.
 */
package net.zennelia.admin

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.PopupWindow
import cn.jiguang.api.JCoreInterface
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.solriro.zennelia.common.utils.L
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.Observable
import net.zennelia.admin.base.callback.BaseRequestCallback
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.account.ChangeLoginHandlerListenerImp
import net.zennelia.admin.module.account.LoginActivity
import net.zennelia.admin.module.account.presenter.LoginPresenter
import net.zennelia.admin.sdk.JPushCallBack
import net.zennelia.admin.sdk.OnShareListener
import net.zennelia.admin.sdk.SDKCallBack
import net.zennelia.admin.sdk.UdeskCallBack
import net.zennelia.admin.util.FileUtil
import net.zennelia.admin.util.emptyFragment.ShareConfig
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.admin.util.rxUtil.functions.RxPredicate
import net.zennelia.lib.core.bean.ShareBean
import udesk.sdk.demo.JPushConfig
import java.util.HashMap

object SDKHelper : SDKCallBack {
    /**
     * Set by initJPush; PushMessageService hands it the extras of each notification.
     */
    var jPushCallBack: JPushCallBack? = null
        /**
         * Only code inside this object can assign it, and in this object that is initJPush alone.
         */
        private set

    /**
     * 极光推送
     */
    override fun initJPush(context: Context, jpushcallBack: JPushCallBack, udeskCallBack: UdeskCallBack) {
        // Each call replaces the stored callback, so the latest initJPush call wins.
        jPushCallBack = jpushcallBack

        // Both wake-up switches are set off: this one before JPushInterface.init, and the
        // auto-wakeup one right after it.
        JCoreInterface.setWakeEnable(context, false)
        JPushInterface.setDebugMode(false)                                                              // 关闭极光推送debug模式
        // Uses App's context rather than the context argument that the surrounding calls use.
        JPushInterface.init(App.getContext())                                                           // 初始化极光推送SDK
        JCollectionAuth.enableAutoWakeup(context, false)                                                    // 是否开启自启动服务
        // The registration ID is only logged here and is not stored anywhere by this method.
        L.i("极光推送的RegistrationID: " + JPushInterface.getRegistrationID(context))                     //获取RegistrationID

    }

    override fun shareRelease(activity: Activity) {
    }

    override fun initUmengShare() {
    }

    override fun stopPush(context: Context) {
        JPushInterface.stopPush(context)
    }

    override fun resumePush(context: Context) {
        JPushInterface.resumePush(context)
    }

    override fun setAlias(alias: String?, tags: String?) {
        // Alias and tags go through the same JPushConfig instance in one chained call, with the
        // same first argument for both. A null alias or tags is passed on as it is.
        JPushConfig.getInstance(App.getContext()).setAlias(2, alias)                                    //设置别名
                .setTags(2, tags)                                                            //设置标签
    }

    override fun setBuglyDevelopment() {
        val context = App.getContext()
        // Uses App's context, and reads DataManager's flag each time this runs, so repeated calls
        // follow the flag's current value.
        CrashReport.setIsDevelopmentDevice(context, DataManager.getInstance().buglyDevelopment)
    }

    override fun postCatchException(msg: String) {
    }

    override fun setUmengDebugMode() {}

    override fun preinitUmeng(key: String) {}

    override fun initFirebaseMessaging() {}

    override fun initCustomerService(context: Context) {}

    override fun currentConnectUnReadMsgCount(): Int {
        return 0
    }

    override fun initKeFu(firstMessage: String) {}

    override fun openNativeShare(activity: Activity, shareBean: ShareBean) {
        // The image path runs only when type equals "image" exactly, which is case-sensitive, so
        // "Image" shares as text. thumbUrl must also be neither null nor empty. Every other bean
        // goes straight to a text-only share.
        if ("image" == shareBean.type && !TextUtils.isEmpty(shareBean.thumbUrl)) {
            val sharePicUrl = shareBean.thumbUrl
            // Observable.just cannot take null; an empty thumbUrl takes the text-only share below.
            Observable.just(sharePicUrl ?: "")
                    .filter(object : RxPredicate<String>() {
                        override fun call(sharePicUrl: String): Boolean {
                            return !TextUtils.isEmpty(sharePicUrl)
                        }
                    })
                    .flatMap { o -> FileUtil.saveImageFromUrl(o, App.getContext()) }
                    .compose(RxUtils.applySchedulers())
                    .subscribe(object : BaseRequestCallback<Bitmap>() {
                        override fun onResponse(response: Bitmap) {
                            // On success the share carries the title together with the loaded
                            // picture.
                            nativeShare(activity, shareBean, response)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            // A failed load still shares: after the base class's onError runs, the
                            // text-only intent is sent.
                            nativeShare(activity, shareBean, null)
                        }
                    })
        } else {
            nativeShare(activity, shareBean, null)
        }
    }

    override fun openYouMengShare(activity: Activity, shareConfig: ShareConfig) {}

    override fun openYouMengShare(activity: Activity, shareBean: ShareBean, listener: PopupWindow.OnDismissListener, shareListener: OnShareListener?) {}

    override fun getImageShareChannel(): Int {
        return 0
    }

    override fun getShareWXType(): String {
        return ""
    }

    override fun umengPaused(it: Activity) {}
    override fun umengResume(it: Activity) {}
    override fun umengStatisticsAliLogin(activity: Activity, imeiCode: String?, code: String?) {}
    override fun openWXProgramShare(map: HashMap<String, Any>) {}

    override fun getJPushNotificationId(): String {
        return ""
    }

    override fun getJPushExtra(): String {
        return ""
    }

    override fun onKillProcess(context: Context) {}
    override fun getLoginToken(context: Context, timeOut: Int) {}
    override fun initAliLogin(activity: LoginActivity, mPresenter: LoginPresenter, listenerImp: ChangeLoginHandlerListenerImp) {}

    override fun shareActivityOnResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent) {}

    override fun toCustomerService(context: Context) {}

    //原生分享
    @SuppressLint("WrongConstant")
    internal fun nativeShare(activity: Activity, sharingBean: ShareBean, bitmap: Bitmap?) {
        val sharingTitle = sharingBean.title
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_TITLE, sharingTitle)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, sharingTitle)
        // Assignment replaces any flags already set, and the read grant lets the chosen app open
        // the URI carried in the clip data.
        sharingIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        if (null != bitmap) {
            // The image is attached through the intent's clip data with a wildcard MIME type,
            // and as the stream extra, with the intent type switched to an image type.
            val cd = ClipData(sharingTitle, arrayOf("*/*"), ClipData.Item(FileUtil.saveBitmap(bitmap, "admin_native_share", false)))
            sharingIntent.clipData = cd
            // Reads the URI back from the clip item just built, so the stream extra and the clip
            // data point at the same saved file.
            sharingIntent.putExtra(Intent.EXTRA_STREAM, cd.getItemAt(0).uri)
            sharingIntent.type = "image/*"
        }
        // Shows the system chooser, titled with the share title, rather than sending the intent to
        // a default app.
        activity.startActivity(Intent.createChooser(sharingIntent, sharingTitle))
    }
}
