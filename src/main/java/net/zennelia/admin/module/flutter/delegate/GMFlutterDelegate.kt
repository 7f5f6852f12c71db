/*
 * Intercepts FlutterBoost navigation. Native and Flutter route requests both go first through
 * PageRouter.openNativePageByUrl on FlutterBoost's current activity. Only Flutter routes fall back
 * to opening a cached-engine FlutterContainerActivity when PageRouter does not claim the URL. Pop
 * requests are only logged and are not handled here.
 */
package net.zennelia.admin.module.flutter.delegate

import android.content.Intent
import com.solriro.zennelia.common.utils.L
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostDelegate
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import net.zennelia.admin.module.flutter.base.FlutterContainerActivity
import net.zennelia.admin.module.flutter.base.PageRouter

/**
 * flutter 跳转拦截
 */
class GMFlutterDelegate : FlutterBoostDelegate {
    /**
     * Native routes go to PageRouter unconditionally, and its Boolean result is ignored here, so a
     * URL that PageRouter does not match opens nothing.
     */
    override fun pushNativeRoute(options: FlutterBoostRouteOptions) {
        L.i("FlutterBoost 跳转native页面拦截 路由: ${options.pageName()} 参数:${options.arguments()} ")
        PageRouter.openNativePageByUrl(FlutterBoost.instance().currentActivity(), options.pageName(), options.arguments())
    }

    /**
     * The uniqueId logged here is passed unchanged into the container intent below, along with the
     * page name and arguments.
     */
    override fun pushFlutterRoute(options: FlutterBoostRouteOptions) {
        L.i("FlutterBoost 跳转flutter页面拦截 路由: ${options.pageName()} 参数:${options.arguments()} “uniqueId:” ${options.uniqueId()}")
        //拦截原生页面
        if (!PageRouter.openNativePageByUrl(FlutterBoost.instance().currentActivity(), options.pageName(), options.arguments())) {
            // This runs only when no native page matched the route. The route then opens in a
            // FlutterContainerActivity with a transparent background.
            // destroyEngineWithActivity(false) keeps the cached engine alive after this container
            // closes, so later routes can reuse it.
            val intent: Intent = FlutterBoostActivity.CachedEngineIntentBuilder(FlutterContainerActivity::class.java)
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                .destroyEngineWithActivity(false)
                .uniqueId(options.uniqueId())
                .url(options.pageName())
                .urlParams(options.arguments())
                .build(FlutterBoost.instance().currentActivity());
            // The same current activity that built the intent also starts it.
            FlutterBoost.instance().currentActivity().startActivity(intent)
        }
    }

    /**
     * Returning false reports the pop as not handled, so FlutterBoost's own pop handling applies.
     */
    override fun popRoute(options: FlutterBoostRouteOptions): Boolean {
        L.i("FlutterBoost 页面退出拦截拦截 路由: ${options.pageName()} 参数:${options.arguments()} ")
        return false
    }
}
