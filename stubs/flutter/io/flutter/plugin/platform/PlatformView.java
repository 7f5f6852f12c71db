// Stand-in for Flutter's PlatformView: a native view that a Flutter page embeds.
package io.flutter.plugin.platform;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface PlatformView {

    @Nullable
    View getView();

    void dispose();

    default void onFlutterViewAttached(@NonNull View flutterView) {
    }

    default void onFlutterViewDetached() {
    }

    default void onInputConnectionLocked() {
    }

    default void onInputConnectionUnlocked() {
    }
}
