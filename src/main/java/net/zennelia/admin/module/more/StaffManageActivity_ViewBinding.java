/*
 * Fills StaffManageActivity's toolbar, tab view and list fields from a root view, by default the
 * window's decor view. findRequiredViewAsType fails if an id is missing or has the wrong type.
 * unbind sets the three fields back to null and clears its own target, so a second call throws
 * IllegalStateException.
 */
package net.zennelia.admin.module.more;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.CustomTabView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class StaffManageActivity_ViewBinding implements Unbinder {
    private StaffManageActivity target;

    @UiThread
    public StaffManageActivity_ViewBinding(StaffManageActivity target) {
        // Delegates to the two-argument constructor with the decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StaffManageActivity_ViewBinding(StaffManageActivity target, View source) {
        this.target = target;

        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", CustomTabView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        StaffManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDKToolbar = null;
        target.tabs = null;
        target.list = null;
    }
}
