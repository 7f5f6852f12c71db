/*
 * Holds the in-memory word map and the setup for translated UI as a single object for the whole
 * process. An app calls init once; the overloads chain from appName to base URL to config to the
 * context-only form. It then calls initPhilology and wraps activity contexts with getWrapContext.
 * getString reads the map, and setLanguageMap replaces it. Changing the language saves the locale
 * and then kills and relaunches the process. The network refreshes build a LanguageRequestBean,
 * which reads PreferenceUtil and the config, so init must come first.
 */
package com.zennelia.multilanguage.manager

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Process
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zennelia.multilanguage.ZenneliaPhilologyRepositoryFactoryCenter
import com.zennelia.multilanguage.LanguageInitConfig
import com.zennelia.multilanguage.LanguageProcess
import com.zennelia.multilanguage.RefreshLanguageListener
import com.zennelia.multilanguage.http.RetrofitManager
import com.zennelia.multilanguage.http.model.LanguageRequestBean
import com.zennelia.multilanguage.http.model.ProjectType
import com.zennelia.multilanguage.http.response.LanguageResponse
import com.zennelia.multilanguage.philology.LocaleWrapper
import com.zennelia.multilanguage.repository.SharedPrefStringRepository
import com.zennelia.multilanguage.utils.PreferenceUtil
import com.zennelia.multilanguage.utils.UpdateLangUtil
import com.jcminarro.philology.Philology
import com.jcminarro.philology.PhilologyInterceptor
import com.jcminarro.philology.ViewTransformer
import com.jcminarro.philology.ViewTransformerFactory
import io.github.inflationx.viewpump.ViewPump
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.util.Locale
import kotlin.jvm.JvmStatic
import kotlin.system.exitProcess

/**
 * 管理器
 * 单例形式记录内存中的文字词库和切换词库的方法
 */
@SuppressLint("StaticFieldLeak")
object LanguageManager {

    // 文字词库
    private var languageMap: Map<String, String> = LinkedHashMap()

    // region 多语言初始化工具


    // 国外文字识别
    private var isForeign: Boolean = false


    /**
     * Guards init(context) so the repository, preferences and Retrofit are set up once. Later
     * overload calls still overwrite the config, base URL and appName before they reach this guard
     * and return.
     */
    private var isInitialized: Boolean = false

    private var mListener: LanguageListener? = null

    /**
     * Default factory for initPhilology; it returns null for every view.
     */
    private val emptyViewTransformerFactory = object : ViewTransformerFactory {
        override fun getViewTransformer(view: View): ViewTransformer? = null
    }

    // 语言初始化配置对象:传参设置 主要获取项目IDprojectType
    private var languageInitConfig: LanguageInitConfig? = null

    // 多语言数据仓库
    lateinit var sharedPrefStringRepository: SharedPrefStringRepository
    // endregion 多语言初始化工具

    /**
     * 记录key-value的键值对对象 语言全局变量
     */
    @JvmStatic
    fun getLanguageMap(): Map<String, String> {
        return languageMap
    }

    /**
     * 通过key获取对应词条 没有默认与key相同 可以解析没收录的词条
     */
    @JvmStatic
    fun getString(key: String): String {
        // Falls back to the key itself when the entry is missing or empty. For example,
        // getString("Save") gives "Save" with an empty map.
        val value = languageMap[key]
        return if (value.isNullOrEmpty()) key else value
    }

    /**
     * 封装获取上下文 context 参考 ZenneliaPhilologyRepositoryFactoryCenter 劫持机制
     */
    @JvmStatic
    fun getWrapContext(base: Context): Context {
        // The saved locale goes to LocaleWrapper first; then the Philology and ViewPump wrappers
        // are layered over it, with ViewPump outermost.
        val value = UpdateLangUtil.getLocalLanguage()
        return ViewPumpContextWrapper.wrap(
            Philology.wrap(
                LocaleWrapper.wrapWrapper(
                    base,
                    value
                )
            )
        )
    }

    /**
     *  显示语言列表
     */
    @JvmStatic
    fun getLangAlertDialog(context: Context): AlertDialog.Builder {
        // Item indexes match the when below. Index 0, follow system, saves Locale(""), whose empty
        // language later makes LanguageRequestBean.getLang use the device default.
        val languageNames = arrayOf<String>("跟随系统", "简体中文", "繁體中文", "English", "Français")
        return AlertDialog.Builder(context)
            .setItems(languageNames) { _, which ->
                val locale =
                    when (which) {
                        1 -> Locale.SIMPLIFIED_CHINESE
                        2 -> Locale.TRADITIONAL_CHINESE
                        3 -> Locale.ENGLISH
                        4 -> Locale.FRANCE
                        else -> Locale("")
                    }
                saveLanguage(locale)
                // Saving must come first, because restartApp kills the process and nothing after
                // it runs.
                restartApp(context)
            }
    }

    /**
     * 用于安卓程序切换国际化的方法
     */
    @JvmStatic
    fun saveLanguage(locale: Locale) = UpdateLangUtil.saveLanguage(locale)

    /**
     * 重启应用 要传入对应上下文
     *   可以便于多语言框架的下次识别
     */
    @JvmStatic
    fun restartApp(context: Context) {
        // A null launch intent skips the relaunch, but the process is still killed.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) //清空重启栈
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK) //清空任务栈
        intent?.let { context.startActivity(it) }
        // Killing the process drops this object's state, so the new process must run init again.
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }


    /**
     * 从本地获取多语言数据
     */
    @JvmStatic
    fun saveLanguageFormLocal(
        lang: String,
        refreshMapFlag: Boolean,
        response: LanguageResponse
    ) {
        LanguageProcess.saveLanguageFromLocal(lang, refreshMapFlag, response)
    }

    /**
     * 从网络获取多语言数据
     */
    @JvmStatic
    fun refreshLanguageFromNet(
        refreshLanguageListener: RefreshLanguageListener,
        lang: String
    ) {
        // The request is built from the saved locale, not from lang; lang is passed to
        // LanguageProcess separately.
        val req = LanguageRequestBean(UpdateLangUtil.getLocalLanguage())
        LanguageProcess.refreshLanguageFromNet(lang, req, refreshLanguageListener)
    }


    /**
     * 从网络获取多语言数据
     */
    @JvmStatic
    fun refreshLanguageCountryFormNet(
        refreshLanguageListener: RefreshLanguageListener,
        lang: String
    ) {
        val req = LanguageRequestBean(UpdateLangUtil.getLocalLanguage())
        // Project and utime are set after construction because the bean's init overwrites them.
        // Here utime is always "0", whatever value is stored.
        req.project = ProjectType.Country
        req.utime = "0"
        LanguageProcess.refreshOtherLanguageFromNet(lang, req, refreshLanguageListener, "Country")
    }


    /**
     * 从网络获取多语言数据
     */
    @JvmStatic
    fun refreshLanguageCountryNumberFormNet(
        refreshLanguageListener: RefreshLanguageListener,
        lang: String
    ) {
        // Same as the country request, but with the CountryNumber project code and tag.
        val req = LanguageRequestBean(UpdateLangUtil.getLocalLanguage())
        req.project = ProjectType.CountryNumber
        req.utime = "0"
        LanguageProcess.refreshOtherLanguageFromNet(lang, req, refreshLanguageListener, "CountryNumber")
    }



    /**
     * 手动赋值 对应外部多语言
     */
    @JvmStatic
    fun setLanguageMap(map: Map<String, String>) {
        // Stores the caller's map by reference, so later changes to a mutable map passed here show
        // up in getString.
        this.languageMap = map
    }


    /**
     * 使用属性注入封装初始化语言参数方法
     */
    @JvmStatic
    @JvmOverloads
    fun initPhilology(viewTransformerFactory: ViewTransformerFactory = emptyViewTransformerFactory) {
        // Registers the repository factory with Philology and adds PhilologyInterceptor to
        // ViewPump, which getWrapContext's ViewPump wrapper relies on.
        Philology.init(ZenneliaPhilologyRepositoryFactoryCenter, viewTransformerFactory)
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(PhilologyInterceptor)
                .build()
        )
    }


    /**
     * 封装部分reTrofit对象  该方法全局只需要初始化一次即可 在 androidApplication 组件环境进行实例化
     * defaultUrl 需要填入 有效域名 以 "/" 结尾
     */
    @JvmStatic
    fun init(context: Context, config: LanguageInitConfig, defaultUrl: String) {
        // The base URL is assigned even when init already ran; in that case setDefBaseUrl is not
        // called again with it.
        RetrofitManager.DEF_BASE_URL = defaultUrl
        init(context, config)
    }

    /**
     * 封装部分reTrofit对象  该方法全局只需要初始化一次即可 在 androidApplication 组件环境进行实例化
     */
    @JvmStatic
    fun init(context: Context, config: LanguageInitConfig) {
        languageInitConfig = config
        init(context)
    }

    /**
     * 封装部分reTrofit对象  该方法全局只需要初始化一次即可 在 androidApplication 组件环境进行实例化
     * @param defaultUrl 需要填入 有效域名 以 "/" 结尾
     * appName app名称
     */
    @JvmStatic
    fun init(
        context: Context,
        config: LanguageInitConfig,
        defaultUrl: String,
        appName: String
    ) {
        ZenneliaPhilologyRepositoryFactoryCenter.appName = appName
        init(context, config, defaultUrl)
    }

    /**
     * 封装部分reTrofit对象  该方法全局只需要初始化一次即可 在 androidApplication 组件环境进行实例化
     */
    @JvmStatic
    fun init(context: Context) {
        if (isInitialized) return
        isInitialized = true
        // 初始化数据仓库
        sharedPrefStringRepository = SharedPrefStringRepository(context)
        // 初始化Preference 数据保存
        PreferenceUtil.init(context)
        // 初始化网络请求方式
        languageInitConfig?.interceptor?.let {
            // Retrofit is configured only when the config carries an interceptor; without a config
            // or an interceptor, this step is skipped.
            RetrofitManager.setDefBaseUrl(RetrofitManager.DEF_BASE_URL, it)
        }
    }

    fun getLanguageInitConfig() = languageInitConfig
    fun getForeign() = isForeign
    fun getMListener() = mListener
    /**
     * setListener takes only a non-null listener, while setMListener can also clear it with null.
     */
    fun setListener(listener: LanguageListener) {
        mListener = listener
    }
    fun setMListener(mListener: LanguageListener?) {
        this.mListener = mListener
    }
    fun setForeign(isForeign: Boolean) {
        this.isForeign = isForeign
    }
    fun setLanguageInitConfig(languageInitConfig: LanguageInitConfig?) {
        this.languageInitConfig = languageInitConfig
    }

}
