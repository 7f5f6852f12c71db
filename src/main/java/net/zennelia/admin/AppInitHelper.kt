package net.zennelia.admin

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import com.solriro.alivideo.manager.VideoManager
import com.solriro.alivideo.manager.VideoParam
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zennelia.multilanguage.manager.LanguageManager
import com.zennelia.multilanguage.utils.UpdateLangUtil
import com.zennelia.multilanguage.utils.getSaveKeyWord
import io.flutter.embedding.engine.FlutterEngineGroup
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.main.MainActivity
import net.zennelia.admin.module.security.ValidateActivity
import net.zennelia.admin.util.CustomerServiceManager
import java.util.Stack

/**
 * App-wide start-up state: the activity stack (App registers this object for the activity
 * callbacks), the language check, the privacy-gated SDKs, Ali video and the app lock.
 */
object AppInitHelper : Application.ActivityLifecycleCallbacks {

    /**
     * Activities from onCreate to onDestroy, oldest first.
     */
    private val activityStack = Stack<Activity>()

    /**
     * Activities between onStart and onStop; 0 means the app is in the background.
     */
    private var startedCount = 0

    /**
     * When the app last went to the background, in milliseconds; 0 while it is in front.
     */
    private var backgroundTime = 0L

    /**
     * Save key (locale) of the strings LanguageManager holds, once checkLanguage has seen them.
     */
    private var languageKey: String? = null

    /**
     * Set by App; the report and marketing tabs create their engines from it.
     */
    lateinit var flutterEngineGroup: FlutterEngineGroup

    val appContext: Context
        get() = App.getContext()

    /**
     * Flutter fills LanguageManager with the strings of its language ("language_object", then
     * event 230). When it has not, the strings stored for the current locale are used, and after a
     * locale change (LanguageSettingActivity) those of the new locale.
     */
    fun checkLanguage() {
        val key = UpdateLangUtil.getLocalLanguage().getSaveKeyWord()
        if (key == languageKey) return
        if (languageKey == null && LanguageManager.getLanguageMap().isNotEmpty()) {
            languageKey = key
            return
        }
        val strings = LanguageManager.sharedPrefStringRepository.getStrings(key)
        // Nothing stored for this locale yet: the strings already held stay
        if (strings.isEmpty()) return
        LanguageManager.setLanguageMap(strings)
        LanguageManager.initPhilology(CustomTransformerFactory)
        languageKey = key
    }

    /**
     * The push and customer-service SDKs start only once the privacy terms are accepted; App
     * calls this at start when they already are.
     */
    fun agreePrivacy() {
        CustomerServiceManager.init()
    }

    fun finishAllActivity() {
        for (activity in getStack()) {
            activity.finish()
        }
        activityStack.clear()
    }

    /**
     * A copy, oldest first, so callers can finish activities while going through it.
     */
    fun getStack(): List<Activity> {
        return ArrayList(activityStack)
    }

    fun isMainActivityOpened(): Boolean {
        return activityStack.any { it is MainActivity }
    }

    /**
     * Every screen but the calling one closes, so the screens the caller starts next are built
     * anew with the new language.
     */
    fun simulationRestartApp(activity: Activity?) {
        for (opened in getStack()) {
            if (opened !== activity) {
                opened.finish()
            }
        }
    }

    /**
     * Called again whenever the mask token or the plugins change, so the video module always has
     * the current token and reaches its service at the current base domain.
     */
    fun initAliVideo() {
        VideoManager.init(appContext, VideoParam.Builder()
                .setInForeign(AppTypeUtils.isForeign())
                .setEnvironment(DataManager.getInstance().videoEnvironment)
                .setMaskToken(DataManager.getInstance().maskToken)
                .setBaseUrl(DataManager.getInstance().baseDomain)
                .build())
    }

    /**
     * Opens the PIN screen when an app lock password is set.
     */
    fun showValidate(activity: Activity) {
        if (!DataManager.getInstance().isAppPasswordEmpty()) {
            activity.startActivity(Intent(activity, ValidateActivity::class.java))
        }
    }

    fun getWXAPI(): IWXAPI {
        return WXAPIFactory.createWXAPI(appContext, "YOUR_WECHAT_APP_ID", true)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityStack.add(activity)
    }

    /**
     * Back from the background with MainActivity open, the app lock asks for the PIN once the lock
     * delay (LockAppTimeActivity, in minutes, 0 = at once) has passed.
     */
    override fun onActivityStarted(activity: Activity) {
        if (startedCount++ == 0 && backgroundTime > 0) {
            val away = SystemClock.elapsedRealtime() - backgroundTime
            backgroundTime = 0
            if (activity !is ValidateActivity && isMainActivityOpened()
                    && away >= DataManager.getInstance().lockAppTime * 60_000L) {
                showValidate(activity)
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // A rotation stops the activity too, but the app stays in front
        if (--startedCount == 0 && !activity.isChangingConfigurations) {
            backgroundTime = SystemClock.elapsedRealtime()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityStack.remove(activity)
    }
}
