// Stand-in for Flutter's MethodCall: a method name and its arguments.
package io.flutter.plugin.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public final class MethodCall {

    @NonNull
    public final String method;

    @Nullable
    public final Object arguments;

    public MethodCall(@NonNull String method, @Nullable Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T arguments() {
        return (T) arguments;
    }

    /**
     * Reads one entry of a map argument; null when the arguments are null or not a map.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T argument(@NonNull String key) {
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        return null;
    }

    public boolean hasArgument(@NonNull String key) {
        return arguments instanceof Map && ((Map<?, ?>) arguments).containsKey(key);
    }

    @Override
    public String toString() {
        return method + " " + arguments;
    }
}
