/*
 * Registers an AliPlayerViewFactory under the view type string Dart names when it creates this
 * platform view, handing it the engine's binary messenger.
 */
package com.example.gm_utils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class AliPlayerViewRegistrarPlugin implements FlutterPlugin {

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {

        binding.getPlatformViewRegistry()
                .registerViewFactory(
                        "net.zennelia.net/aliplayer",
                        new AliPlayerViewFactory(binding.getBinaryMessenger()) );


    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {

    }
}
