/*
 * Pushes app state from native code to Dart on the base channel: environment switches, font scale,
 * login and user-data refresh signals, alert requests, group lookups and log uploads. Each method
 * makes one invokeMethod call with a map built for that call. Only getGroupInfo and the two alert
 * methods pass a MethodChannel.Result to receive Dart's reply.
 */
package net.zennelia.admin.module.flutter.methodHander

import com.solriro.zennelia.common.utils.L
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import net.zennelia.lib.core.bean.GrayScale

class FlutterBaseMethodCallHandler(private val flutterView: BinaryMessenger) {
    /**
     * Shares its channel name with FlutterMethodManager.FLUTTER_METHOD_DEFAULT.
     */
    private var methodChannel: MethodChannel =
        MethodChannel(flutterView, METHOD_CHANNEL_BASE)

    /**
     * 改变环境
     */
    fun changeEnvironment(grayscale: GrayScale) {
        L.e("通知flutter改变域名")
        val hashMap = HashMap<String, Any?>()
        hashMap["addressVersion"] = grayscale.addressVersion
        hashMap["currentENV"] = grayscale.currentENV
        // The method name "grayscale" is also used by changeGrayscaleHost with a caller-built map,
        // so Dart receives either this two-key map or that one.
        methodChannel.invokeMethod("grayscale", hashMap)
    }

    /** 修改服务器环境 **/
    fun changeGrayscaleHost(requestMap: Map<String, Any>) {
        methodChannel.invokeMethod("grayscale", requestMap)
    }

    /**
     * 改变字体大小
     */
    fun changeTextSize(fontSize: Float) {
        val hashMap = HashMap<String, Any?>()
        // Widening keeps the float's binary value, so 1.15f arrives as about 1.149999976.
        hashMap["fontScale"] = fontSize.toDouble()
        methodChannel.invokeMethod("setFontScale", hashMap)
    }

    /**
     * 获取分组信息
     */
    fun getGroupInfo(type: String, callback: MethodChannel.Result) {
        val requestParams = HashMap<String, String>()
        requestParams["type"] = type
        methodChannel.invokeMethod("getGroupInfo", requestParams, callback)
    }

    /**
     * 通知flutter maskToken获取成功
     */
    fun notifyFlutterGetMaskTokenSuccess() {
        L.i("userdata 告知flutter maskToken获取成功可以刷新数据")
        methodChannel.invokeMethod("refreshUserData", null)
    }

    /**
     * 通知flutter登录状态
     */
    fun notifyFlutterLoginStatus(login: Boolean) {
        L.e("通知flutter登录状态 $login")
        val hashMap = HashMap<String, Any?>()
        // Login is sent as an int flag, 1 for logged in and 0 otherwise, not as a Boolean.
        hashMap["login"] = if (login) 1 else 0
        methodChannel.invokeMethod("userValidity", hashMap)
    }

    /**
     * 展示广告webView
     */
    fun showAdvertisementAlert(
        custom: Map<String, Any>? = null,
        callback: MethodChannel.Result
    ) {
        custom?.run { L.i("showAlert without button ui $this") }
        // A null custom skips the log and sends null arguments; Dart's reply reaches callback.
        methodChannel.invokeMethod("showWithAdAlert", custom, callback)
    }

    /**
     * 展示广告带按钮
     */
    fun showWithButtonAlert(custom: Map<String, Any>? = null, callback: MethodChannel.Result) {
        custom?.run { L.i("showAlert with button ui $this") }
        methodChannel.invokeMethod("showWithAlert", custom, callback)
    }

    /**
     * 上传日志
     */
    fun uploadJournal() { methodChannel.invokeMethod("uploadLog", null) }

    companion object {
        const val METHOD_CHANNEL_BASE = "com.solriro.flutter/base"
    }
}
