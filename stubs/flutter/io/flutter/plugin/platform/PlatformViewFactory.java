// Stand-in for Flutter's PlatformViewFactory: builds the native view for a view id.
package io.flutter.plugin.platform;

import android.content.Context;

import androidx.annotation.Nullable;

import io.flutter.plugin.common.StandardMessageCodec;

public abstract class PlatformViewFactory {

    private final StandardMessageCodec createArgsCodec;

    public PlatformViewFactory(@Nullable StandardMessageCodec createArgsCodec) {
        this.createArgsCodec = createArgsCodec;
    }

    public abstract PlatformView create(Context context, int viewId, @Nullable Object args);

    @Nullable
    public final StandardMessageCodec getCreateArgsCodec() {
        return createArgsCodec;
    }
}
