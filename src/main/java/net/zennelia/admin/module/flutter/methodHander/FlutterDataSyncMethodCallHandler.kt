/*
 * Keeps Flutter's data and the native DataCenterManager in step in both directions over the
 * dataSync channel. Every call from Flutter is answered with "1" at once. On the main engine, the
 * call's arguments are then written into DataCenterManager under the method name, and two method
 * names trigger extra native work. As a DataCenterListener, saveData sends native changes the
 * other way. It invokes Flutter on the UI thread, and it logs and journals any error reply.
 */
package net.zennelia.admin.module.flutter.methodHander

import com.zennelia.multilanguage.manager.LanguageManager
import com.solriro.zennelia.common.utils.L
import com.pellavo.lib.logger.Logger
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import net.selderix.mcxd.gmbase.DataCenterListener
import net.selderix.mcxd.gmbase.DataCenterManager
import net.zennelia.admin.App
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.helper.JournalHelper
import net.zennelia.admin.util.GsonUtils
import net.zennelia.lib.core.bean.UploadJournalType
import org.jetbrains.anko.runOnUiThread

class FlutterDataSyncMethodCallHandler constructor(flutterView: BinaryMessenger, isMainEngine: Boolean = true) : DataCenterListener {

    companion object {
        const val METHOD_CHANNEL_BASE = "com.solriro.flutter/dataSync"
    }

    private var methodChannel: MethodChannel


    init {

        methodChannel = MethodChannel(flutterView, METHOD_CHANNEL_BASE)

        methodChannel.setMethodCallHandler { methodCall, result ->

            L.i("Flutter --> com.solriro.flutter/dataSync " + methodCall.method + " isMainEngine " + isMainEngine)

            val data: Any? = methodCall.arguments

            if (data != null) {

                L.i("Flutter --> com.solriro.flutter/dataSync 温馨提示：data如果是数组且只有一个的情况下，打印的时候不会显示数组样式！！!")

                L.i("Flutter -->  com.solriro.flutter/dataSync data " + GsonUtils.getInstance().beanToJson(data))

            }

            // The reply is sent before any native processing, so Flutter sees success even when
            // the work below is skipped or fails.
            result.success("1")

            // Engines built with isMainEngine false stop here, after logging and replying. They
            // never write to the data center or the language table, and they never trigger plugin
            // sync.
            if (!isMainEngine) return@setMethodCallHandler

            //Flutter 变更本地数据，通知Native 侧去更新 中央数据，保证数据的准确性
            var movedMap = methodCall.arguments as MutableMap<String, Any>
            // The method name is used as the data-center key, and the whole argument map is stored
            // as its value.
            DataCenterManager.updateObject(methodCall.method, movedMap)

            when (methodCall.method) {
                "language_object" -> {
                    // For language_object, the string map under the "data" argument key replaces
                    // the language table. If that key is absent, the table is left as it is.
                    val data = methodCall.argument<Map<String, String>>("data")
                    data?.let {
                        LanguageManager.setLanguageMap(it)
                    }
                }

                "plugin_array" -> DataManager.getInstance().onPluginSync()
            }

        }
    }

    /**
     * @param type 调用方法
     * @param  any 传输的数据
     *
     */
    override fun saveData(type: String, any: Any) {
        L.i("同步文件" + type + " 内容 " + any)
        // The invoke is posted to the UI thread, as in the incremental handler. A success reply is
        // ignored, and only notImplemented and error are acted on.
        App.getContext().runOnUiThread {
            methodChannel.invokeMethod(type, any, object : MethodChannel.Result {
                override fun notImplemented() {

                    Logger.d("FLUTTER-com.solriro.flutter/dataSync - saveData - notImplemented ")

                }

                override fun success(o: Any?) {
                }

                override fun error(code: String, message: String?, details: Any?) {

                    // Journal upload failures are dropped here, so the error callback cannot
                    // throw.
                    try {
                        val msgLog = "FLUTTER-com.solriro.flutter/dataSync - saveData - error: $code$message$details"

                        Logger.d(msgLog)

                        JournalHelper.postJournalToService(msgLog, UploadJournalType.JOURNAL_FLUTTER_DATA_CENTER.getKey())

                    } catch (e: Exception) {
                    }
                }
            })


        }
    }

}
