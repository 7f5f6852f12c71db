// Stand-in for Flutter's FlutterView: shows a plain placeholder naming the page, as no Dart UI runs here.
package io.flutter.embedding.android;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterView extends FrameLayout {

    @Nullable
    private FlutterEngine flutterEngine;
    private final TextView pageLabel;

    public FlutterView(@NonNull Context context) {
        this(context, null);
    }

    public FlutterView(@NonNull Context context, @Nullable String page) {
        super(context);
        pageLabel = new TextView(context);
        pageLabel.setGravity(Gravity.CENTER);
        pageLabel.setText("Flutter page " + (page == null ? "" : page));
        addView(pageLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CharSequence getPageLabel() {
        return pageLabel.getText();
    }

    public void attachToFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        this.flutterEngine = flutterEngine;
    }

    public void detachFromFlutterEngine() {
        flutterEngine = null;
    }

    @Nullable
    public FlutterEngine getAttachedFlutterEngine() {
        return flutterEngine;
    }
}
