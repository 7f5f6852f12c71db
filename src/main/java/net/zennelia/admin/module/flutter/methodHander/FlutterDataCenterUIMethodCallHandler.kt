/*
 * Receives task-status calls from Dart on the data-center UI channel and republishes them as RxBus
 * events. The handler is installed in init, so constructing the object starts the listening.
 */
package net.zennelia.admin.module.flutter.methodHander

import com.solriro.zennelia.common.utils.L
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus

/**
 * 数据中心  UI控制方法处理
 */
class FlutterDataCenterUIMethodCallHandler(
    flutterView: BinaryMessenger
) {
    private var methodChannel: MethodChannel =
        MethodChannel(flutterView, METHOD_CHANNEL)

    init {
        methodChannel.setMethodCallHandler { call, result ->
            L.i("Flutter  -->$METHOD_CHANNEL ${call.method}")
            // Arguments must be a map with an Int "taskId"; otherwise these casts throw before the
            // method name is checked, even for unknown methods.
            val hashMap = call.arguments as MutableMap<String, Any>
            val taskId = hashMap["taskId"] as Int
            when (call.method) {
                "processing" -> {
                    RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_TASK_PROCESSING))
                    result.success("")
                }
                "success" -> {
                    RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_TASK_SUCCESS))
                    result.success("")
                }
                "retry" -> {
                    // Only retry carries taskId in its event; processing and success post without
                    // a payload.
                    RxBus.getDefault().post(BaseEvent(Event.EVENT_TASK_RETRY, taskId))
                    result.success("")
                }
                else -> result.notImplemented()
            }
        }
    }

    companion object {
        const val METHOD_CHANNEL = "com.solriro.flutter/dataCenterUi"
    }

}
