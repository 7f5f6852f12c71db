// Stand-in for Flutter's PlatformViewRegistry: view type name to factory.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {

    /**
     * False when the view type is registered already; the first factory stays.
     */
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
