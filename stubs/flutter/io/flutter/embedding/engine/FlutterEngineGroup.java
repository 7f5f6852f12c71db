// Stand-in for Flutter's FlutterEngineGroup: makes engines that run a given Dart entrypoint.
package io.flutter.embedding.engine;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngineGroup {

    public FlutterEngineGroup(@NonNull Context context) {
    }

    @NonNull
    public FlutterEngine createAndRunEngine(@NonNull Context context, @Nullable DartExecutor.DartEntrypoint dartEntrypoint) {
        FlutterEngine engine = new FlutterEngine(context);
        engine.getDartExecutor().executeDartEntrypoint(
                dartEntrypoint != null ? dartEntrypoint : DartExecutor.DartEntrypoint.createDefault());
        return engine;
    }
}
