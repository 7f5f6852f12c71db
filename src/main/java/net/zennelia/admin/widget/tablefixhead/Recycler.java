/*
 * Pools detached views by view type, one last-in-first-out stack per type, for later reuse. Types
 * must lie in 0 to typeCount-1, and getRecycledView returns null when that type's pool is empty.
 */
package net.zennelia.admin.widget.tablefixhead;

import android.view.View;

import java.util.EmptyStackException;
import java.util.Stack;

public class Recycler {

    private Stack<View>[] views;

    public Recycler(int typeCount) {
        views = new Stack[typeCount];
        for (int i = 0; i < typeCount; i++) {
            views[i] = new Stack<>();
        }
    }

    public void addRecycledView(View view, int type) {
        views[type].push(view);
    }

    public View getRecycledView(int type) {
        try {
            return views[type].pop();
        } catch (EmptyStackException e) {
            return null;
        }
    }

}
