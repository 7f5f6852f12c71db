/*
 * Sets up and feeds Bugly crash reporting. The last request and response bodies live in shared
 * static fields that other code can overwrite and that the crash callback reads when a crash is
 * handled. initBugly builds the strategy, decides the upload process, channel and development
 * flag, then initializes Bugly and adds the user id, channel and fixed user data. The remaining
 * static methods forward caught exceptions, log lines, user data and scene tags to CrashReport or
 * BuglyLog.
 */
package net.zennelia.admin.util

import android.content.Context
import com.solriro.zennelia.common.kotlinExtend.then
import com.meituan.android.walle.WalleChannelReader
import com.tencent.bugly.Bugly
import com.tencent.bugly.BuglyStrategy
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import com.pellavo.lib.logger.Logger
import net.zennelia.admin.App
import net.zennelia.admin.SDKHelper
import net.zennelia.admin.core.DataManager
import java.nio.charset.Charset
import java.util.LinkedHashMap

class CrashReportUtil {

    companion object {

        // Last request and response bodies, attached to crash reports
        @JvmField
        var requestBody: String? = null

        @JvmField
        var responseBody: String? = null

        /**
         * Exact match against three company names; any other name, including the fallback used in
         * initBugly, gives false.
         */
        private fun getDevelopMode(company: String): Boolean {
            return when (company) {
                "测试部一库多店", "测试部多库多店", "测试部居士科技" -> true
                else -> false
            }
        }

        private fun getPhoneMsg(): MutableMap<String, String> {

            val keyValues = mutableMapOf<String, String>()
            keyValues["requestBody"] = requestBody ?: ""
            keyValues["responseBody"] = responseBody ?: ""
            return keyValues
        }

        private fun getStrategy(context: Context): BuglyStrategy {
            val strategy = CrashReport.UserStrategy(context)
            strategy.setCrashHandleCallback(object : CrashReport.CrashHandleCallback() {
                // The returned bytes are attached to the crash report; for requestBody "a" and a
                // null responseBody the text is "request:a response: ". Any encoding failure
                // returns null, so no extra data is attached.
                override fun onCrashHandleStart2GetExtraDatas(crashType: Int, errorType: String?,
                                                               errorMessage: String?, errorStack: String?): ByteArray? {
                    try {
                        return "request:${requestBody ?: ""} response: ${ responseBody ?: ""}"
                                .toByteArray(Charset.forName("UTF-8"))
                    } catch (e: Exception) {
                    }

                    return null
                }
            })
            return strategy
        }

        /**
         * Stores "1" or "0" under key depending on whether DataManager reports the plugin module
         * as enabled.
         */
        private fun setLocalPluginStatus(data: LinkedHashMap<String, String>, key: String, functionModuleClass: Int) {
            val value = DataManager.getInstance().isLocalPluginEnable(functionModuleClass)
            data[key] = if (value) "1" else "0"
        }

        @JvmStatic
        fun getChannelName(context: Context): String {
            // Builds with no channel written in get "ShopZennelia".
            return WalleChannelReader.getChannel(context.applicationContext, "ShopZennelia") ?: "ShopZennelia"
        }

        @JvmStatic
        fun initBugly() {

            //获取context
            val context = App.getContext()
            // 可以通过获得进程名来区分主进程或者其它进程(若不需要上报其它进程可以不设置)
            val packageName = context.packageName
            val processName = SystemUtils.getProcessName(android.os.Process.myPid())
            val strategy = getStrategy(context)

            // 设置是否为上报进程
            strategy.isUploadProcess = processName == null || processName == packageName
            strategy.appChannel = getChannelName(context)
            var companyName = DataManager.getInstance().environment.companyName
            if (companyName == null) {
                companyName = "2.65.8"
            }
            val isDevelopMode = getDevelopMode(companyName)
            Logger.e("company:${companyName} isDevelopMode:${isDevelopMode}")

            if (isDevelopMode) {
                CrashReport.setIsDevelopmentDevice(context, true)
            }

            // The strategy must be fully configured before this call, because it is passed into
            // initialization.
            Bugly.init(context, "YOUR_BUGLY_APP_ID", false, strategy)
            // String.format with "%s" turns a null staff name into the text "null" instead of
            // failing.
            val userId = String.format("%s", DataManager.getInstance().environment.staffName)

            CrashReport.setUserId(context, userId)

            val channelName = WalleChannelReader.getChannel(App.getContext())
            CrashReport.setAppChannel(App.getContext(), channelName.then("official"))
            putUserData(App.getContext(), "VERSION_CODE", String.format("%s", "1118"))
            putUserData(App.getContext(), "DEBUG", String.format("%s", "false"))
            SDKHelper.setBuglyDevelopment()
        }

        @JvmStatic
        fun loge(any: Any, responseBody: String) {
            // The tag is the simple class name of any, e.g. passing a SecretDoorActivity instance
            // logs under "SecretDoorActivity".
            BuglyLog.e(any.javaClass.simpleName, responseBody)
        }

        /**
         * SDK新增接口：
         * // 自定义页面数据统计
         * CrashReporter.putUserData(this, "key", "value");
         *
         * @param useKey
         * @param userValue
         */
        @JvmStatic
        fun putUserData(context: Context, useKey: String, userValue: String) {

            CrashReport.putUserData(context, useKey, userValue)
        }


        /**
         * 功能
         * 上传错误消息
         */
        @JvmStatic
        fun recErrorMsg(e: Throwable) {
            // Reports a handled exception without crashing, then also logs its message, which may
            // be null.
            CrashReport.postCatchedException(e)
            BuglyLog.i("recErrorMsg", e.message)
        }


        /**
         * 标记用户此版本的主要管理界面，如主APP 框架主Activity
         *
         * @param context
         * @param sceneTag 标记某些自定义点，如商品管理界面商品数量爆表时
         */
        @JvmStatic
        fun setUserSceneTag(context: Context, sceneTag: Int) {
            CrashReport.setUserSceneTag(context, sceneTag)
        }

        /**
         * 功能
         * 上传错误消息
         */
        @JvmStatic
        fun recErrorMsg(msg: String) {
            // The Exception is created here, so its stack trace starts inside this method, not at
            // a real failure point.
            recErrorMsg(Exception(msg))
        }


    }
}
