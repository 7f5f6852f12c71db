/*
 * Bridges image naming and image upload between native code and Flutter over the image channel.
 * Every call that Flutter makes on this channel is answered notImplemented, so native code only
 * uses the channel to call into Flutter. Each public method invokes one Flutter method and adapts
 * its reply. Name and upload replies arrive as JSON string lists, which GsonUtils parses and hands
 * to a listener. The deferred-upload calls only log their outcome.
 */
package net.zennelia.admin.module.flutter.methodHander

import android.app.Application
import com.solriro.zennelia.common.utils.L
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import net.zennelia.admin.App
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.ToastUtils

class FlutterImageMethodHandler(private val flutterView: BinaryMessenger) {

    /**
     * The context is resolved once, when the handler is constructed, and the !! throws if App has
     * no context yet.
     */
    val mContext: Application = App.getContext()!!

    private var methodChannel: MethodChannel

    companion object {
        const val METHOD_CHANNEL_TOKEN = "com.solriro.flutter/image"
    }

    init {

        methodChannel = MethodChannel(flutterView, METHOD_CHANNEL_TOKEN)

        methodChannel.setMethodCallHandler { methodCall, result ->
            L.i("com.solriro.flutter/image  " + methodCall.method)
            // Calls that Flutter starts on this channel are rejected after their name is logged.
            result.notImplemented()
        }
    }

    /**
     * Unlike the data handlers, these calls are not posted to the UI thread, so callers must
     * already be on it. Asks Flutter for count file names.
     */
    fun getMD5Name(count: Int, mD5NameListener: MD5NameListener) {
        // count is sent as the bare argument. The reply's toString is then parsed as a JSON array
        // of names.
        methodChannel.invokeMethod("getImageName", count, object : MethodChannel.Result {

            override fun notImplemented() {
                // Failures reach the user only as a toast, and the listener is never called, so a
                // caller waiting on nameList gets no signal.
                ToastUtils.showShort("获取文件名失败 notImplemented")
            }

            override fun success(result: Any?) {
                // For a null reply, result.toString() gives the string "null". This differs from
                // uploadNow, where ?.toString() passes null itself to the parser.
                mD5NameListener.nameList(GsonUtils.getInstance().json2ObList(result.toString(), String::class.java))
            }

            override fun error(code: String, message: String?, details: Any?) {
                ToastUtils.showShort("获取文件名失败 error $message")
            }
        })
    }

    fun uploadLater(map: Map<String, String>, isCover: Boolean) {
        // An empty map returns early, so Flutter is never invoked with an empty batch.
        if (map.isEmpty()) return
        // isCover is sent as an int, not a boolean. For example, true becomes "isCover" to 1,
        // placed next to the path map under "images".
        val arguments =
            hashMapOf<String, Any?>(
                "images" to map,
                "isCover" to if (isCover) 1 else 0
            )
        methodChannel.invokeMethod("uploadLater", arguments, object : MethodChannel.Result {
            override fun notImplemented() {
                L.i("  notImplemented")
            }

            override fun success(result: Any?) {
                L.i("uploadLater  success " + result)
            }

            override fun error(code: String, message: String?, details: Any?) {
                L.i("uploadLater  error " + code)
            }
        })
    }

    fun uploadLaterTrigger() {
        var args = hashMapOf<String, Any?>()
        // Sends an empty argument map. All three reply paths only log, so the caller never learns
        // the outcome.
        methodChannel.invokeMethod("uploadOnCache", args, object : MethodChannel.Result {
            override fun notImplemented() {
                L.i("uploadLaterTrigger  notImplemented")
            }

            override fun success(result: Any?) {
                L.i("uploadLaterTrigger  success " + result)
            }

            override fun error(code: String, message: String?, details: Any?) {
                L.i("uploadLaterTrigger  error " + code)
            }
        })
    }

    fun uploadNow(pathList: List<String>, upLoadImgListener: UpLoadImgListener) {
        // The path list is sent as it is. On success, the reply is parsed into a string list for
        // the listener. notImplemented and error both report to listener.error with a short
        // string: "notImplemented", or Flutter's error code.
        methodChannel.invokeMethod("upload", pathList, object : MethodChannel.Result {
            override fun notImplemented() {
                L.i("  notImplemented")
                upLoadImgListener.error("notImplemented")
            }

            override fun success(result: Any?) {
                L.i("uploadNow  success " + result)
                // result?.toString() passes null on to json2ObList when Flutter replies with null.
                upLoadImgListener.success(GsonUtils.getInstance().json2ObList(result?.toString(), String::class.java))
            }

            override fun error(code: String, message: String?, details: Any?) {
                L.i("uploadNow  error " + code)
                upLoadImgListener.error(code)

            }
        })
    }


    /**
     * Handles replies the same way as uploadNow, but sends a map and takes a nullable listener.
     * With a null listener, every reply is dropped.
     */
    fun uploadSync(map: Map<String, String>, listener: UpLoadImgListener?) {
        methodChannel.invokeMethod("uploadSync", map, object : MethodChannel.Result {

            override fun notImplemented() {

                if (listener != null) {
                    listener.error("notImplemented")
                }

            }

            override fun success(result: Any?) {
                if (listener != null) {
                    listener.success(GsonUtils.getInstance().json2ObList(
                        result?.toString(),
                        String::class.java
                    ))
                }
            }

            override fun error(code: String, message: String?, details: Any?) {

                if (listener != null)
                    listener.error(code)

            }
        })
    }


}
