// Stand-in for Flutter's FlutterActivityAndFragmentDelegate: the engine and view a Flutter screen holds.
package io.flutter.embedding.android;

import androidx.annotation.Nullable;

import io.flutter.embedding.engine.FlutterEngine;

class FlutterActivityAndFragmentDelegate {

    @Nullable
    FlutterEngine flutterEngine;

    @Nullable
    FlutterView flutterView;
}
