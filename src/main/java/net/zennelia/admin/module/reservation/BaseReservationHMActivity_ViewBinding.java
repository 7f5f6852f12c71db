/*
 * Binds the toolbar, RecyclerView and refresh container of the paged reservation activity to its
 * public fields and clears them on unbind. The one-argument constructor searches the window's
 * decor view. Each lookup throws if the id is missing or the view has another type, so the layout
 * must already be in place.
 */
package net.zennelia.admin.module.reservation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class BaseReservationHMActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. Null here means the bindings are already gone.
     */
    private BaseReservationHMActivity target;

    @UiThread
    public BaseReservationHMActivity_ViewBinding(BaseReservationHMActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseReservationHMActivity_ViewBinding(BaseReservationHMActivity target, View source) {
        this.target = target;

        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshContainer = Utils.findRequiredViewAsType(source, R.id.refresh_container, "field 'mRefreshContainer'", RefreshContainer.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseReservationHMActivity target = this.target;
        // Unbinding twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDKToolbar = null;
        target.mRecyclerView = null;
        target.mRefreshContainer = null;
    }
}
