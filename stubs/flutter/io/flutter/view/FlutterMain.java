// Stand-in for Flutter's FlutterMain: where the app's Dart bundle would be.
package io.flutter.view;

import androidx.annotation.NonNull;

public class FlutterMain {

    /**
     * The default asset folder of a Flutter app; this app ships no Dart bundle.
     */
    @NonNull
    public static String findAppBundlePath() {
        return "flutter_assets";
    }
}
