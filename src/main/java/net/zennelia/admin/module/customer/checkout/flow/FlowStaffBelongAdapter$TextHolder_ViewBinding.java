/*
 * Attaches the shop-name TextView of a FlowStaffBelongAdapter.TextHolder from its row view and
 * detaches it on unbind. The constructor requires tv_shop to exist and to be a TextView, and
 * otherwise fails with a message naming shopName.
 */
package net.zennelia.admin.module.customer.checkout.flow;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class FlowStaffBelongAdapter$TextHolder_ViewBinding implements Unbinder {
    private FlowStaffBelongAdapter.TextHolder target;

    @UiThread
    public FlowStaffBelongAdapter$TextHolder_ViewBinding(FlowStaffBelongAdapter.TextHolder target, View source) {
        this.target = target;
        target.shopName = Utils.findRequiredViewAsType(
                source,
                R.id.tv_shop,
                "field 'shopName'",
                TextView.class);
    }

    @Override
    public void unbind() {
        FlowStaffBelongAdapter.TextHolder target = this.target;
        // A second unbind finds target already nulled and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.shopName = null;
    }
}
