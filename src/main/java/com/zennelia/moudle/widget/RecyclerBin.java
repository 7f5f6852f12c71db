/*
 * Pool of reusable Views: obtain returns the most recently cached view or a new one from the
 * subclass's makeView, and records it as in use. Recycling moves a view back into the cache.
 */
package com.zennelia.moudle.widget;

import android.view.View;

import java.util.ArrayList;

public abstract class RecyclerBin {

    private ArrayList<View> cachedList = new ArrayList<View>();
    private ArrayList<View> usedList = new ArrayList<View>();


    /**
     * 回收View对象
     *
     * @param view 需要回收的View
     */
    public void Recycling(final View view) {
        // Removes only the first entry that is the same object. A view never obtained from this
        // bin is still cached, and recycling one view twice caches it twice.
        for (int i = 0, len = usedList.size(); i < len; ++i) {
            if (usedList.get(i) == view) {
                usedList.remove(i);
                break;
            }
        }

        if (cachedList != null) {
            cachedList.add(view);
        }

    }

    public void clear() {
        if (usedList != null) {
            usedList.clear();
            usedList = null;
        }

        if (cachedList != null) {
            cachedList.clear();
            cachedList = null;
        }
    }

    public abstract View makeView();

    /**
     * 获取View对象
     *
     * @return the view
     */
    public View obtain() {
        int size = cachedList.size();
        View view = null;
        if (cachedList != null && size > 0) {
            // Takes from the end of the list, so the last recycled view is reused first and the
            // removal shifts nothing.
            view = cachedList.get(size - 1);
            cachedList.remove(size - 1);
        } else {
            view = makeView();
        }
        usedList.add(view);
        return view;
    }

}
