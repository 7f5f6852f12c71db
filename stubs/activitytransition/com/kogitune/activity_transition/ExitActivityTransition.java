// Stand-in for kogitune pre-lollipop activity-transition (com.kogitune.activity_transition), which no registry here serves.
package com.kogitune.activity_transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Exit side: moves the view back onto the launcher's view position, then finishes the activity
 * without the window animation.
 */
public class ExitActivityTransition {

    private final View view;
    private final Rect fromRect;
    private final int duration;
    private Animator.AnimatorListener exitListener;

    ExitActivityTransition(View view, Rect fromRect, int duration) {
        this.view = view;
        this.fromRect = fromRect;
        this.duration = duration;
    }

    public ExitActivityTransition exitListener(Animator.AnimatorListener exitListener) {
        this.exitListener = exitListener;
        return this;
    }

    public void exit(final Activity activity) {
        if (view == null || fromRect == null || view.getWidth() == 0 || view.getHeight() == 0) {
            finish(activity);
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The on-screen position includes the current translation; remove it to get the layout one.
        float left = location[0] - view.getTranslationX();
        float top = location[1] - view.getTranslationY();
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, fromRect.left - left),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, fromRect.top - top),
                PropertyValuesHolder.ofFloat(View.SCALE_X, (float) fromRect.width() / view.getWidth()),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, (float) fromRect.height() / view.getHeight()));
        view.setPivotX(0);
        view.setPivotY(0);
        animator.setDuration(duration);
        if (exitListener != null) {
            animator.addListener(exitListener);
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finish(activity);
            }
        });
        animator.start();
    }

    /**
     * Puts the view where the launcher's view was, ready to move back into place.
     */
    void placeAt(Rect rect) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        view.setPivotX(0);
        view.setPivotY(0);
        view.setTranslationX(rect.left - location[0]);
        view.setTranslationY(rect.top - location[1]);
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            view.setScaleX((float) rect.width() / view.getWidth());
            view.setScaleY((float) rect.height() / view.getHeight());
        }
    }

    /**
     * Animates the view from where placeAt put it back to its own place.
     */
    ObjectAnimator moveBack() {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f));
    }

    private static void finish(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
