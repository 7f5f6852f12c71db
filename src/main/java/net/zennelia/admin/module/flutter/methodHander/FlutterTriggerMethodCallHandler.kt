/*
 * Sends named trigger events to Flutter over the trigger method channel. The event type itself is
 * the method name and no arguments go with it. Replies are only logged, except that error replies
 * are also posted to the journal service under the Flutter data-center journal type.
 */
package net.zennelia.admin.module.flutter.methodHander

import com.solriro.zennelia.common.utils.L
import com.pellavo.lib.logger.Logger

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

import net.zennelia.admin.App
import net.zennelia.admin.helper.JournalHelper
import net.zennelia.admin.util.GsonUtils
import net.zennelia.lib.core.bean.UploadJournalType

import org.jetbrains.anko.runOnUiThread

class FlutterTriggerMethodCallHandler(flutterView: BinaryMessenger) {
    companion object {
        const val METHOD_CHANNEL_BASE = "com.solriro.flutter/trigger"
    }

    private var methodChannel = MethodChannel(flutterView, METHOD_CHANNEL_BASE)

    init {
        // Calls from Flutter on this channel are logged and refused as not implemented.
        methodChannel.setMethodCallHandler { call, result ->
            L.i("Flutter  --> " + call.method)
            result.notImplemented()
        }
    }

    /**
     * 发送触发事件
     */
    fun sendTrigger(@FlutterTriggerType type: String) {
        L.i("发送触发事件$type")
        App.getContext().runOnUiThread {
            // type is the method name, so it must match a method the Flutter side handles;
            // otherwise the notImplemented branch only logs.
            methodChannel.invokeMethod(type, null, object : MethodChannel.Result {
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    try {
                        val msgLog = "FLUTTER-com.solriro.flutter/dataSync - sendTrigger - error: $errorCode$errorMessage$errorDetails"
                        Logger.d(msgLog)
                        // Errors while logging or posting the journal are caught and ignored, so
                        // the reply callback does not throw.
                        JournalHelper.postJournalToService(msgLog, UploadJournalType.JOURNAL_FLUTTER_DATA_CENTER.key)
                    } catch (e: Exception) {

                    }

                }

                override fun notImplemented() {
                    Logger.d("FLUTTER-com.solriro.flutter/dataSync - sendTrigger - notImplemented ")
                }

                override fun success(result: Any?) {
                    L.i("发送触发事件$type 的回调" + GsonUtils.getInstance().beanToJson(result))
                }
            })
        }


    }
}
