// Stand-in for Flutter's DartExecutor: the engine's messenger. No Dart code runs in this host.
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Calls from Dart reach the handler the app set on the channel and its answer goes back to the
 * caller's Result. Calls towards Dart are answered by the handler a Dart page set on the channel;
 * with no page (the Dart side is not part of this app) they get notImplemented, as from a real
 * engine whose Dart side has no handler. Dart answers arrive later on the main thread.
 */
public class DartExecutor implements BinaryMessenger {

    private final Map<String, MethodChannel.MethodCallHandler> platformHandlers = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    @Nullable
    private DartEntrypoint entrypoint;
    private boolean destroyed;

    public void executeDartEntrypoint(@NonNull DartEntrypoint entrypoint) {
        this.entrypoint = entrypoint;
    }

    public boolean isExecutingDart() {
        return entrypoint != null && !destroyed;
    }

    @Nullable
    public DartEntrypoint getEntrypoint() {
        return entrypoint;
    }

    @Override
    public void setMessageHandler(@NonNull String channel, @Nullable MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            platformHandlers.remove(channel);
        } else {
            platformHandlers.put(channel, handler);
        }
    }

    @Override
    public void send(@NonNull String channel, @NonNull MethodCall call, @Nullable MethodChannel.Result callback) {
        if (destroyed) {
            return;
        }
        MethodChannel.MethodCallHandler dart = dartHandlers.get(channel);
        mainHandler.post(() -> {
            if (dart != null) {
                dart.onMethodCall(call, callback != null ? callback : NO_REPLY);
            } else if (callback != null) {
                callback.notImplemented();
            }
        });
    }

    /**
     * A call that a Dart page makes on a channel: the app's handler answers it through result, or
     * notImplemented when nothing listens on the channel.
     */
    public void handleMessageFromDart(@NonNull String channel, @NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = platformHandlers.get(channel);
        if (destroyed || handler == null) {
            result.notImplemented();
            return;
        }
        handler.onMethodCall(call, result);
    }

    /**
     * The handler a Dart page sets on a channel for the calls the app makes towards it.
     */
    public void setDartMethodCallHandler(@NonNull String channel, @Nullable MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            dartHandlers.remove(channel);
        } else {
            dartHandlers.put(channel, handler);
        }
    }

    public void onDetachedFromJNI() {
        destroyed = true;
        platformHandlers.clear();
        dartHandlers.clear();
    }

    private static final MethodChannel.Result NO_REPLY = new MethodChannel.Result() {
        @Override
        public void success(@Nullable Object result) {
        }

        @Override
        public void error(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
        }

        @Override
        public void notImplemented() {
        }
    };

    public static class DartEntrypoint {
        @NonNull
        public final String pathToBundle;
        @NonNull
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(@NonNull String pathToBundle, @NonNull String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        @NonNull
        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("flutter_assets", "main");
        }
    }
}
