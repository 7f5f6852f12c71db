/*
 * Fills LockAppTimeActivity's recyclerView field with the view of the same id and sets it back to
 * null on unbind. By default the search starts at the activity window's decor view, so the
 * activity's content must be set before binding.
 */
package net.zennelia.admin.module.security;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class LockAppTimeActivity_ViewBinding implements Unbinder {

    private LockAppTimeActivity target;

    @UiThread
    public LockAppTimeActivity_ViewBinding(LockAppTimeActivity lockAppTimeActivity) {
        this(lockAppTimeActivity, lockAppTimeActivity.getWindow().getDecorView());
    }

    @UiThread
    public LockAppTimeActivity_ViewBinding(LockAppTimeActivity lockAppTimeActivity, View view) {
        this.target = lockAppTimeActivity;
        // The lookup throws if the id is absent or the view is not a RecyclerView, so the field is
        // never left null after binding.
        lockAppTimeActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LockAppTimeActivity lockAppTimeActivity = this.target;
        // A second unbind throws, because target was cleared by the first one.
        if (lockAppTimeActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        lockAppTimeActivity.recyclerView = null;
    }
}
