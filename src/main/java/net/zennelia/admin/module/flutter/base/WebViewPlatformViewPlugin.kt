package net.zennelia.admin.module.flutter.base

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import net.zennelia.flutterplugin.gmwebviewplugin.WebViewFactory

object WebViewPlatformViewPlugin{
    fun register(registrar: PluginRegistry.Registrar, binaryMessenger: BinaryMessenger, channel: MethodChannel) {
        // The Dart side must request view type "net.zennelia.net/webview" for views from this
        // factory.
        registrar.platformViewRegistry().registerViewFactory("net.zennelia.net/webview", WebViewFactory(binaryMessenger))
    }

}
