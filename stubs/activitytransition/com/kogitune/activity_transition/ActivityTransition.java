// Stand-in for kogitune pre-lollipop activity-transition (com.kogitune.activity_transition), which no registry here serves.
package com.kogitune.activity_transition;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Enter side: moves and scales the target view from the launcher's view position to its own.
 * There is no animation when the activity is restored or was not started by the launcher.
 */
public class ActivityTransition {

    private final Intent intent;
    private int duration = 300;
    private Animator.AnimatorListener enterListener;
    private View toView;

    private ActivityTransition(Intent intent) {
        this.intent = intent;
    }

    public static ActivityTransition with(Intent intent) {
        return new ActivityTransition(intent);
    }

    public ActivityTransition duration(int duration) {
        this.duration = duration;
        return this;
    }

    public ActivityTransition enterListener(Animator.AnimatorListener enterListener) {
        this.enterListener = enterListener;
        return this;
    }

    public ActivityTransition to(View toView) {
        this.toView = toView;
        return this;
    }

    public ExitActivityTransition start(Bundle savedInstanceState) {
        final Rect fromRect = intent.getParcelableExtra(ActivityTransitionLauncher.EXTRA_FROM_RECT);
        final ExitActivityTransition exit = new ExitActivityTransition(toView, fromRect, duration);
        if (savedInstanceState != null || fromRect == null || toView == null) {
            return exit;
        }
        toView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                toView.getViewTreeObserver().removeOnPreDrawListener(this);
                exit.placeAt(fromRect);
                ObjectAnimator animator = exit.moveBack();
                animator.setDuration(duration);
                if (enterListener != null) {
                    animator.addListener(enterListener);
                }
                animator.start();
                return true;
            }
        });
        return exit;
    }
}
