/*
 * Sends event-tracking calls from Android to Flutter over the system method channel. Each call
 * puts the action into a string map, adds the device coordinates when a location is available,
 * logs the map as JSON and invokes the Flutter method "eventTrack".
 */
package net.zennelia.admin.module.flutter.methodHander

import com.solriro.zennelia.common.utils.L

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

import net.zennelia.admin.App
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.SystemUtils

class FlutterSystemMethodCallHandler(private val flutterView: BinaryMessenger) {
    companion object {
        const val METHOD_CHANNEL_BASE = "com.solriro.flutter/system"
    }

    private var methodChannel = MethodChannel(flutterView, METHOD_CHANNEL_BASE)

    /**
     * 添加打点
     */
    fun invokeMethodEventTrack(action: String) {
        val map = HashMap<String, String>()
        val location = SystemUtils.location(App.getContext())
        map["action"] = action
        // Latitude and longitude are added only when a location comes back; otherwise Flutter
        // receives the action key alone.
        if (null != location) {
            map["latitude"] = location.latitude.toString()
            map["longitude"] = location.longitude.toString()
        }
        L.i("添加埋点：" + GsonUtils.getInstance().beanToJson(map))
        methodChannel.invokeMethod("eventTrack", map)
    }
}
