// Stand-in for Flutter's FlutterActivityLaunchConfigs: the background modes of a Flutter screen.
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {

    public enum BackgroundMode {
        opaque,
        transparent
    }
}
