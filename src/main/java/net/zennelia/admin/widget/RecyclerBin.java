/*
 * A pool of views that subclasses fill through `makeView()`. `obtain()` reuses the most recently
 * cached view or makes a new one, and records it as in use. `Recycling()` moves a view from the
 * in-use list to the cache.
 */
package net.zennelia.admin.widget;

import android.view.View;

import java.util.ArrayList;

public abstract class RecyclerBin {

    private ArrayList<View> cachedList = new ArrayList<>();

    private ArrayList<View> usedList = new ArrayList<>();

    public void Recycling(View view) {
        for (int i = 0, size = usedList.size(); i < size; i++) {
            // Matches by identity, and only the first match is removed.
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

    public View obtain() {
        View view;
        int size = cachedList.size();
        if (cachedList == null || size <= 0) {
            view = makeView();
        } else {
            // Last in, first out: the most recently recycled view is reused first.
            view = cachedList.get(size - 1);
            cachedList.remove(size - 1);
        }
        usedList.add(view);
        return view;
    }

    /**
     * Called only when the cache is empty.
     */
    public abstract View makeView();

}
