// Stand-in for Flutter's BinaryMessenger: carries method calls between the platform and the (absent) Dart side.
package io.flutter.plugin.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Both sides run in this process, so a message is the MethodCall itself rather than its encoded
 * bytes.
 */
public interface BinaryMessenger {

    /**
     * Platform to Dart. The callback gets Dart's answer, or notImplemented when no Dart page
     * listens on the channel.
     */
    void send(@NonNull String channel, @NonNull MethodCall call, @Nullable MethodChannel.Result callback);

    /**
     * Dart to platform: the handler that answers calls arriving on the channel; null removes it.
     */
    void setMessageHandler(@NonNull String channel, @Nullable MethodChannel.MethodCallHandler handler);
}
