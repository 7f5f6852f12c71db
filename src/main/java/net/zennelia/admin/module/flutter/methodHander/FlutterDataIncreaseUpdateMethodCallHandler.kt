/*
 * Pushes changes made on the native side into Flutter's in-memory data over the dataIncreaseUpdate
 * channel, one invoke per change. The channel is built once in init from the given messenger.
 * saveData posts each invoke to the UI thread and only logs the reply, so the caller gets no
 * result back. Error replies are also uploaded as a journal entry.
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

/**
 * 用于把native 变更的数据 增量更新到flutter 内存 中
 */

class FlutterDataIncreaseUpdateMethodCallHandler constructor(flutterView: BinaryMessenger) {

    private var methodChannel: MethodChannel

    companion object {
        const val METHOD_CHANNEL_BASE = "com.solriro.flutter/dataIncreaseUpdate"
    }

    init {

        methodChannel = MethodChannel(flutterView, METHOD_CHANNEL_BASE)
    }

    /**
     * @param type 调用方法
     * @param  any 传输的数据
     *
     */
    fun saveData(type: String, any: Any) {
        L.i("native增量更新 $type" + " 内容 " + any)

        // Flutter's MethodChannel must be invoked from the platform main thread, and posting here
        // lets saveData be called from other threads.
        App.getContext().runOnUiThread {
            methodChannel.invokeMethod(type, any, object : MethodChannel.Result {
                override fun notImplemented() {

                    Logger.d("FLUTTER-com.solriro.flutter/dataSync - saveData - notImplemented ")

                }

                override fun success(result: Any?) {

                    // A null reply is not logged at all. Only non-null results are turned into
                    // JSON for the log line.
                    if (result != null) {

                        L.i("native增量更新成功 $type" + " 内容 " + GsonUtils.getInstance().beanToJson(result))
                    }
                }

                override fun error(code: String, message: String?, details: Any?) {

                    // The catch is empty, so a failing journal upload is dropped and never throws
                    // out of the channel callback.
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
