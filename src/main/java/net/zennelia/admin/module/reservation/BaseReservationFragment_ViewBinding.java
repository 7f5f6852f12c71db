/*
 * Looks up the toolbar and list in the fragment's view, assigns them to the fragment's fields, and
 * nulls them on unbind. There is no decor-view constructor, so the caller must pass the root view.
 */
package net.zennelia.admin.module.reservation;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class BaseReservationFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind.
     */
    private BaseReservationFragment target;

    @UiThread
    public BaseReservationFragment_ViewBinding(BaseReservationFragment target, View source) {
        this.target = target;

        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseReservationFragment target = this.target;
        // Calling unbind twice throws, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDKToolbar = null;
        target.list = null;
    }
}
