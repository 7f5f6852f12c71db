package com.example.gm_utils;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

/**
 * Builds one AliPlayerView for each player view a Flutter page creates; the creation arguments
 * arrive as a map.
 */
public class AliPlayerViewFactory extends PlatformViewFactory {
    private final BinaryMessenger messenger;

    public AliPlayerViewFactory(BinaryMessenger messenger) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        return new AliPlayerView(context, messenger, (Map) args);
    }
}
