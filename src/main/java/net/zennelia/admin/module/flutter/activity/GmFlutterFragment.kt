/*
 * A FlutterFragment whose view teardown has a fallback: if the normal destroy throws, reflection
 * reaches through the private delegate to its FlutterView and sets that view's flutterEngine field
 * to null, so the view no longer references the engine.
 */
package net.zennelia.admin.module.flutter.activity

import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.FlutterView

class GmFlutterFragment : FlutterFragment() {

    override fun onDestroyView() {
        try {
            super.onDestroyView()
        } catch (e: Exception) {
            // 销毁失败时通过反射清除 FlutterView 持有的引擎
            val delegateField = FlutterFragment::class.java.getDeclaredField("delegate")
            delegateField.isAccessible = true
            val delegate = delegateField[this]
            val flutterViewField = delegate.javaClass.getDeclaredField("flutterView")
            flutterViewField.isAccessible = true
            val flutterView = flutterViewField[delegate] as FlutterView
            //去除引擎强引用
            val flutterEngineField = flutterView.javaClass.getDeclaredField("flutterEngine")
            flutterEngineField.isAccessible = true
            flutterEngineField[flutterView] = null
        }
    }
}
