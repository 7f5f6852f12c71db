/*
 * Binds the reservation activity's toolbar, list and refresh container to its fields, after the
 * parent drawer binding has run, and clears them again on unbind. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches the view it is given.
 */
package net.zennelia.admin.module.reservation;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.module.drawer.DrawerBaseActivity_ViewBinding;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class BaseReservationActivity_ViewBinding extends DrawerBaseActivity_ViewBinding {
    /**
     * Held until unbind. A null here marks the bindings as cleared.
     */
    private BaseReservationActivity target;

    @UiThread
    public BaseReservationActivity_ViewBinding(BaseReservationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseReservationActivity_ViewBinding(BaseReservationActivity target, View source) {
        // The parent binding runs before these lookups, and its unbind runs after these fields are
        // cleared.
        super(target,source);
        this.target = target;

        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
        target.mRefreshContainer = Utils.findRequiredViewAsType(source, R.id.refresh_container, "field 'mRefreshContainer'", RefreshContainer.class);
    }

    @Override
    public void unbind() {
        BaseReservationActivity target = this.target;
        // A second unbind throws here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDKToolbar = null;
        target.list = null;
        target.mRefreshContainer = null;

        super.unbind();
    }
}
