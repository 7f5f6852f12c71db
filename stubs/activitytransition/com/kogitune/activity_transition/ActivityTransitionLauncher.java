// Stand-in for kogitune pre-lollipop activity-transition (com.kogitune.activity_transition), which no registry here serves.
package com.kogitune.activity_transition;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

/**
 * Starts an activity without the window animation and passes it the screen position of the view
 * it comes from, so ActivityTransition can move the matching view from there.
 */
public class ActivityTransitionLauncher {

    static final String EXTRA_FROM_RECT = "activity_transition.from_rect";

    private final Activity activity;
    private View fromView;

    private ActivityTransitionLauncher(Activity activity) {
        this.activity = activity;
    }

    public static ActivityTransitionLauncher with(Activity activity) {
        return new ActivityTransitionLauncher(activity);
    }

    public ActivityTransitionLauncher from(View fromView) {
        this.fromView = fromView;
        return this;
    }

    public void launch(Intent intent) {
        if (fromView != null) {
            int[] location = new int[2];
            fromView.getLocationOnScreen(location);
            intent.putExtra(EXTRA_FROM_RECT, new Rect(location[0], location[1],
                    location[0] + fromView.getWidth(), location[1] + fromView.getHeight()));
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
