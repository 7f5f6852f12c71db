/*
 * Attaches the seller TextView, selection ImageView and root LinearLayout of a
 * FlowStaffBelongAdapter.ViewHolder from its row view, and nulls them on unbind. Each lookup is
 * required: a missing id, or a view of another type, stops the constructor with a message naming
 * that field.
 */
package net.zennelia.admin.module.customer.checkout.flow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class FlowStaffBelongAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FlowStaffBelongAdapter.ViewHolder target;

    @UiThread
    public FlowStaffBelongAdapter$ViewHolder_ViewBinding(FlowStaffBelongAdapter.ViewHolder target, View source) {
        this.target = target;
        target.seller = Utils.findRequiredViewAsType(
                source,
                R.id.tv_seller,
                "field 'seller'",
                TextView.class);
        target.selectImageView = Utils.findRequiredViewAsType(
                source,
                R.id.img_select,
                "field 'selectImageView'",
                ImageView.class);
        target.containerLayout = Utils.findRequiredViewAsType(
                source,
                R.id.root,
                "field 'containerLayout'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {
        FlowStaffBelongAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is nulled before the holder's fields, so a repeat unbind throws at the check
        // above instead of clearing again.
        this.target = null;
        target.seller = null;
        target.selectImageView = null;
        target.containerLayout = null;
    }
}
