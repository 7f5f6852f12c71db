/*
 * Sends single calls from native code to Dart over a named MethodChannel on FlutterBoost's engine.
 * The reply comes back through CustomResult as a list, a status code and a message.
 */
package net.zennelia.admin.module.flutter.helper

import com.idlefish.flutterboost.FlutterBoost
import io.flutter.plugin.common.MethodChannel
import net.zennelia.admin.util.GsonUtils

class FlutterMethodManager {
    companion object {
        const val FLUTTER_METHOD_DEFAULT = "com.solriro.flutter/base"
        const val FLUTTER_METHOD_IMAGE: String = "com.solriro.flutter/image"

        /**
         * A new MethodChannel wrapper is built on each call; invokeMethodChannel always passes its
         * own channel name, so the default is not used there.
         */
        private fun methodChannel(channelName: String = FLUTTER_METHOD_DEFAULT): MethodChannel {

            return MethodChannel(FlutterBoost.instance().engine.dartExecutor, channelName)
        }

        fun invokeMethodChannel(
            methodName: String,
            param: Any,
            channel: String,
            result: CustomResult?
        ) {
            methodChannel(channel).invokeMethod(methodName, param, object : MethodChannel.Result {
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    result?.callback(null, -1, errorCode)
                }

                override fun success(data: Any?) {
                    // On success, data.toString() is parsed as a JSON list of strings with status
                    // 0. Errors and notImplemented give null data, status -1, and the error code
                    // or "notImplemented" as the message.
                    result?.callback(GsonUtils.getInstance().json2ObList(data.toString(), String::class.java), 0, null)
                }

                override fun notImplemented() {
                    result?.callback(null, -1, "notImplemented")
                }
            })
        }
    }

    interface CustomResult {
        fun callback(resultData: List<*>?, status: Int, message: String?)
    }
}
