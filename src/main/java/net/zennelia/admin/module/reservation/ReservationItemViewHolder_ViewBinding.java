/*
 * Sets and clears the row holder's itemProductView through ButterKnife.
 */
package net.zennelia.admin.module.reservation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.ItemProductView;

public class ReservationItemViewHolder_ViewBinding implements Unbinder {
    private ReservationItemViewHolder target;

    @UiThread
    public ReservationItemViewHolder_ViewBinding(ReservationItemViewHolder target, View source) {
        this.target = target;

        // Throws, naming the field, when the row layout has no item_product_view.
        target.itemProductView = Utils.findRequiredViewAsType(source, R.id.item_product_view, "field 'itemProductView'", ItemProductView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReservationItemViewHolder target = this.target;
        // unbind works once. A repeated call throws because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemProductView = null;
    }
}
