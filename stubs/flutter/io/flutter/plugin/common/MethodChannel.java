// Stand-in for Flutter's MethodChannel: a named channel on a BinaryMessenger.
package io.flutter.plugin.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MethodChannel {

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(@NonNull BinaryMessenger messenger, @NonNull String name) {
        this.messenger = messenger;
        this.name = name;
    }

    @NonNull
    public String getName() {
        return name;
    }

    /**
     * A channel name holds one handler on its messenger: a later handler replaces the earlier one.
     */
    public void setMethodCallHandler(@Nullable MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler);
    }

    public void invokeMethod(@NonNull String method, @Nullable Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(@NonNull String method, @Nullable Object arguments, @Nullable Result callback) {
        messenger.send(name, new MethodCall(method, arguments), callback);
    }

    public interface MethodCallHandler {
        void onMethodCall(@NonNull MethodCall call, @NonNull Result result);
    }

    public interface Result {
        void success(@Nullable Object result);

        void error(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails);

        void notImplemented();
    }
}
