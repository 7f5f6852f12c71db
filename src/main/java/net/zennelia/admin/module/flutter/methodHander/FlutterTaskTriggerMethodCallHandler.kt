/*
 * Asks the Flutter side to run background tasks over the triggerTask method channel, either by
 * numeric id or by key. Both runners wrap their argument in a map, move to the UI thread through
 * the app context, invoke the Flutter method and log the reply. The key-based runner also reports
 * progress, failure or success to an optional TaskListener.
 */
package net.zennelia.admin.module.flutter.methodHander

import com.solriro.zennelia.common.utils.L
import com.pellavo.lib.logger.Logger

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

import net.zennelia.admin.App

import org.jetbrains.anko.runOnUiThread

/**
 * 用于执行后台任务的触发
 */
class FlutterTaskTriggerMethodCallHandler(flutterView: BinaryMessenger) {
    companion object {
        const val METHOD_CHANNEL = "com.solriro.flutter/triggerTask"
    }

    /**
     * The handler is set as soon as the channel is built, so any call Flutter makes on this
     * channel is only logged and answered as not implemented.
     */
    internal var methodChannel = MethodChannel(flutterView, METHOD_CHANNEL).also {
        it.setMethodCallHandler { call, result ->
            L.i("Flutter  -->" + METHOD_CHANNEL + " " + call.method)
            result.notImplemented()
        }
    }

    fun runTaskById(taskId: Int) {
        val arguments = HashMap<String, Any>()
        arguments["taskId"]=taskId
        // Method channel calls must be made on the platform main thread, so the call is posted
        // there and callers may run on any thread.
        App.getContext().runOnUiThread {
            methodChannel.invokeMethod("runTaskById", arguments, object : MethodChannel.Result {
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    try {
                        Logger.d("FLUTTER-$METHOD_CHANNEL - runTaskById - error: " + errorCode + errorMessage + errorDetails)
                    } catch (e: Exception) {

                    }

                }

                override fun notImplemented() {
                    Logger.d("FLUTTER-$METHOD_CHANNEL - runTaskById - notImplemented ")
                }

                override fun success(result: Any?) {
                    L.i("FLUTTER-$METHOD_CHANNEL - runTaskById $taskId 返回是否执行成功 $result")
                }
            })


        }
    }


    /**
     * 用于运行某个单独的后台任务
     */
    fun runTaskByKey(taskKey: String,listener:TaskListener? =null) {
        val arguments = HashMap<String, Any>()
        arguments["taskKey"]=taskKey
        // taskType is always "download" for key-based runs, whatever the key.
        arguments["taskType"]="download"
        App.getContext().runOnUiThread {
            // onTaskProgressing fires on the UI thread before the call is sent, so a listener sees
            // progressing first and then failed or success once Flutter replies.
            if (listener != null){
                listener.onTaskProgressing()
            }
            methodChannel.invokeMethod("runTaskByKey", arguments, object : MethodChannel.Result {
                // An error reply tells the listener first; a failure while building the log text
                // is caught and ignored, so it cannot skip that notice.
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    if (listener != null) {
                        listener.onTaskFailed()
                    }
                    try {
                        Logger.d("FLUTTER-$METHOD_CHANNEL - runTaskByKey - error: " + errorCode + errorMessage + errorDetails)
                    } catch (e: Exception) {

                    }

                }

                // A missing Flutter handler counts as a failure for the listener, the same as an
                // error reply.
                override fun notImplemented() {
                    if (listener!=null){
                        listener.onTaskFailed()
                    }
                    Logger.d("FLUTTER-$METHOD_CHANNEL - runTaskByKey - notImplemented ")
                }

                // Any non-error reply counts as success whatever its value, which is only logged.
                override fun success(result: Any?) {
                    if (listener != null) {
                        listener.onTaskSuccess()
                    }
                    L.i("FLUTTER-$METHOD_CHANNEL - runTaskByKey $taskKey 返回是否执行成功 $result")
                }
            })
        }

    }



}
