// Stand-in for Flutter's plugin-facing PluginRegistry: activity-result and permission listeners, v1 registrar.
package io.flutter.plugin.common;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.platform.PlatformViewRegistry;

public interface PluginRegistry {

    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
    }

    interface RequestPermissionsResultListener {
        boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }

    interface Registrar {
        PlatformViewRegistry platformViewRegistry();
    }
}
