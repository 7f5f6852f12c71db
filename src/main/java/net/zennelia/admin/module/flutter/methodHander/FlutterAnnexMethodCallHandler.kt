/*
 * Wraps the annex MethodChannel: bindAnnex installs the caller's handler for calls from Dart, and
 * sendVideoId pushes a video id to Dart.
 */
package net.zennelia.admin.module.flutter.methodHander

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/**
 * 管理flutter 上传的素材相关回调
 */
class FlutterAnnexMethodCallHandler(private val flutterView: BinaryMessenger) {
    private var methodChannel: MethodChannel =
        MethodChannel(flutterView, METHOD_CHANNEL_BASE)

    /**
     * 订阅 素材管理中flutter端事件处理
     */
    fun bindAnnex(handler: MethodChannel.MethodCallHandler) {
        methodChannel.setMethodCallHandler(handler)
    }


    fun sendVideoId(vid: String) {
        val hashMap = HashMap<String, Any?>()
        hashMap["vid"] = vid
        // Sent as the map {"vid": vid} under method "vid", with no reply callback.
        methodChannel.invokeMethod("vid", hashMap)
    }

    companion object {
        const val METHOD_CHANNEL_BASE = "com.solriro.flutter/annex"
        const val METHOD_BIND = "bind"
        const val METHOD_DELETE = "delete"
    }
}
