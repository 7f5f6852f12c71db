// Stands in for NewbieGuide's core.Controller: shows a guide's pages one after the other and removes them.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.List;

public class Controller {
    private static final String PREFERENCES = "NewbieGuide";

    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final OnGuideChangedListener onGuideChangedListener;
    private final OnPageChangedListener onPageChangedListener;
    private final List<GuidePage> guidePages;
    private final SharedPreferences preferences;
    private FrameLayout parent;
    private GuideLayout current;
    private int index;
    private boolean showing;

    Controller(Builder builder) {
        activity = builder.activity;
        label = builder.label;
        alwaysShow = builder.alwaysShow;
        onGuideChangedListener = builder.onGuideChangedListener;
        onPageChangedListener = builder.onPageChangedListener;
        guidePages = builder.guidePages;
        preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Lays the first page over the window once the window's views are laid out. A guide that is not
     * alwaysShow and was shown before under its label stays hidden.
     */
    public void show() {
        int shown = preferences.getInt(label, 0);
        if ((!alwaysShow && shown > 0) || showing) {
            return;
        }
        showing = true;
        parent = (FrameLayout) activity.getWindow().getDecorView();
        parent.post(() -> {
            if (!showing) {
                return;
            }
            if (guidePages.isEmpty()) {
                throw new IllegalStateException("there is no guide to show!! Please add at least one Page.");
            }
            index = 0;
            showGuidePage();
            if (onGuideChangedListener != null) {
                onGuideChangedListener.onShowed(this);
            }
            preferences.edit().putInt(label, shown + 1).apply();
        });
    }

    private void showGuidePage() {
        current = new GuideLayout(activity, guidePages.get(index), this);
        parent.addView(current, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        current.onAttached();
        if (onPageChangedListener != null) {
            onPageChangedListener.onPageChanged(index);
        }
    }

    /** The page on screen is done: the next one follows, after the last the guide is removed. */
    void showNext(GuideLayout page) {
        if (page != current) {
            return;
        }
        parent.removeView(current);
        current = null;
        if (++index < guidePages.size()) {
            showGuidePage();
        } else {
            remove();
        }
    }

    /** Takes the page on screen away and ends the guide. */
    public void remove() {
        if (current != null) {
            parent.removeView(current);
            current = null;
        }
        if (showing) {
            showing = false;
            if (onGuideChangedListener != null) {
                onGuideChangedListener.onRemoved(this);
            }
        }
    }
}
