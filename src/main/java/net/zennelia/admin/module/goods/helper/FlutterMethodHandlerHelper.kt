/*
 * Holds one instance of each Flutter method handler for the app, all bound to the dart executor of
 * the FlutterBoost engine. init builds them in one pass. It must run after that engine exists and
 * before any lateinit handler is read, since an earlier read throws. The three nullable handlers
 * stay null until init runs. init also makes the data sync handler DataCenterManager's listener,
 * which links the native data center to that handler.
 */
package net.zennelia.admin.module.goods.helper

import com.idlefish.flutterboost.FlutterBoost
import net.selderix.mcxd.gmbase.DataCenterManager

import net.zennelia.admin.module.flutter.methodHander.FlutterAnnexMethodCallHandler
import net.zennelia.admin.module.flutter.methodHander.FlutterBaseMethodCallHandler
import net.zennelia.admin.module.flutter.methodHander.FlutterDataCenterUIMethodCallHandler
import net.zennelia.admin.module.flutter.methodHander.FlutterDataIncreaseUpdateMethodCallHandler
import net.zennelia.admin.module.flutter.methodHander.FlutterDataSyncMethodCallHandler
import net.zennelia.admin.module.flutter.methodHander.FlutterImageMethodHandler
import net.zennelia.admin.module.flutter.methodHander.FlutterMoreMethodCallHandler
import net.zennelia.admin.module.flutter.methodHander.FlutterProductMethodHandler
import net.zennelia.admin.module.flutter.methodHander.FlutterSystemMethodCallHandler
import net.zennelia.admin.module.flutter.methodHander.FlutterTaskTriggerMethodCallHandler
import net.zennelia.admin.module.flutter.methodHander.FlutterTriggerMethodCallHandler

object FlutterMethodHandlerHelper {

    /**
     * This field is nullable, so a read before init yields null instead of throwing.
     */
    var flutterProductMethodHandler: FlutterProductMethodHandler? = null

    var flutterImageMethodHandler: FlutterImageMethodHandler? = null

    /**
     * These lateinit handlers throw UninitializedPropertyAccessException if read before init, and
     * they have no null state that callers could check.
     */
    lateinit var flutterBaseMethodCallHandler: FlutterBaseMethodCallHandler
    lateinit var flutterMoreMethodCallHandler: FlutterMoreMethodCallHandler

    lateinit var flutterSystemMethodCallHandler: FlutterSystemMethodCallHandler

    lateinit var flutterDataSyncMethodCallHandler: FlutterDataSyncMethodCallHandler

    lateinit var flutterTriggerMethodCallHandler: FlutterTriggerMethodCallHandler
    lateinit var flutterDataCenterUIMethodCallHandler: FlutterDataCenterUIMethodCallHandler
    lateinit var flutterDataIncreaseUpdateMethodCallHandler: FlutterDataIncreaseUpdateMethodCallHandler
    lateinit var flutterTaskTriggerMethodCallHandler: FlutterTaskTriggerMethodCallHandler

    var  flutterAnnexMethodHandler : FlutterAnnexMethodCallHandler? = null

    /**
     * Each call creates new handlers and overwrites every field, so a second call drops the
     * earlier instances from this object and points the listener at the newest data sync handler.
     */
    fun init(){
        // Every handler reads FlutterBoost.instance().engine at the time init runs, so all of them
        // share whichever engine FlutterBoost returns then.
        flutterProductMethodHandler = FlutterProductMethodHandler(
                FlutterBoost.instance().engine.dartExecutor, null)
        flutterImageMethodHandler = FlutterImageMethodHandler(
                FlutterBoost.instance().engine.dartExecutor)
        flutterBaseMethodCallHandler = FlutterBaseMethodCallHandler(
                FlutterBoost.instance().engine.dartExecutor)
        flutterMoreMethodCallHandler = FlutterMoreMethodCallHandler(
                FlutterBoost.instance().engine.dartExecutor)

        flutterAnnexMethodHandler =
                FlutterAnnexMethodCallHandler(FlutterBoost.instance().engine.dartExecutor)

        flutterSystemMethodCallHandler =
                FlutterSystemMethodCallHandler(FlutterBoost.instance().engine.dartExecutor)

        flutterDataSyncMethodCallHandler = FlutterDataSyncMethodCallHandler(
                FlutterBoost.instance().engine.dartExecutor)
        // Values written on the native side go to Flutter's data center too
        DataCenterManager.mListener = flutterDataSyncMethodCallHandler

        flutterTriggerMethodCallHandler = FlutterTriggerMethodCallHandler(
                FlutterBoost.instance().engine.dartExecutor)

        flutterDataIncreaseUpdateMethodCallHandler = FlutterDataIncreaseUpdateMethodCallHandler(
                FlutterBoost.instance().engine.dartExecutor)

        flutterDataCenterUIMethodCallHandler = FlutterDataCenterUIMethodCallHandler(
                FlutterBoost.instance().engine.dartExecutor)

        flutterTaskTriggerMethodCallHandler = FlutterTaskTriggerMethodCallHandler(
                FlutterBoost.instance().engine.dartExecutor)
    }

}
