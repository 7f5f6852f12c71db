package net.zennelia.admin.module.flutter.methodHander

import com.solriro.zennelia.common.utils.L
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import net.zennelia.admin.module.flutter.bean.Coordinate

/**
 * Native→Flutter calls of the More (settings) page: where a settings item sits, for the start
 * guide, and the unread chat count shown on its customer-service item.
 */
class FlutterMoreMethodCallHandler(private val flutterView: BinaryMessenger) {

    private val methodChannel: MethodChannel = MethodChannel(flutterView, METHOD_CHANNEL_MORE)

    /**
     * Asks the More page for the frame of the item named by action. The page answers a map with
     * width, height, x and y in dp (y is the bottom edge), or nothing when it has no such item;
     * an error means the page is not laid out yet. With no More page (notImplemented) there is
     * nothing to point at.
     */
    fun getSettingCoordinate(action: String, listener: OnGetCoordinateListener) {
        val params = HashMap<String, Any>()
        params["action"] = action
        methodChannel.invokeMethod("getSettingCoordinate", params, object : MethodChannel.Result {
            override fun success(result: Any?) {
                L.i("getSettingCoordinate $action $result")
                val map = result as? Map<*, *>
                if (map == null || map.isEmpty()) {
                    listener.getCoordinateNone()
                    return
                }
                listener.getCoordinateSuccess(Coordinate(
                        map.float("width"), map.float("height"), map.float("x"), map.float("y")))
            }

            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                L.i("getSettingCoordinate $action error $errorCode $errorMessage")
                listener.getCoordinateNotReady()
            }

            override fun notImplemented() {
                listener.getCoordinateNone()
            }
        })
    }

    /**
     * 发送客服未读消息数
     */
    fun invokeSendChatUnreadCount(count: Int) {
        val params = HashMap<String, Any>()
        params["count"] = count
        methodChannel.invokeMethod("sendChatUnreadCount", params)
    }

    private fun Map<*, *>.float(key: String): Float = (this[key] as? Number)?.toFloat() ?: 0f

    companion object {
        const val METHOD_CHANNEL_MORE = "com.solriro.flutter/more"
    }
}
