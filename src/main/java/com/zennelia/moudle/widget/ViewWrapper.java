/*
 * Holds a View through a WeakReference, so keeping the wrapper does not keep the view alive. Once
 * the view is collected, getView and findViewById return null and isRelease returns true.
 */
package com.zennelia.moudle.widget;

import android.view.View;

import androidx.annotation.IdRes;

import java.lang.ref.WeakReference;

public class ViewWrapper {

    private WeakReference<View> reference;

    public ViewWrapper(View view) {
        reference = new WeakReference<View>(view);
    }

    public static final ViewWrapper wrapper(View view) {
        return new ViewWrapper(view);
    }

    public View getView() {
        return reference.get();
    }

    public <T extends View> T findViewById(@IdRes int id) {
        View view = reference.get();
        return view != null ? view.findViewById(id) : null;
    }

    public boolean isRelease() {
        return reference.get() == null;
    }
}
