// Stand-in for FlutterBoost's FlutterBoostDelegate: where the app opens the routes Flutter pages push.
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {

    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);

    /**
     * True when the delegate closed the page itself.
     */
    default boolean popRoute(FlutterBoostRouteOptions options) {
        return false;
    }
}
