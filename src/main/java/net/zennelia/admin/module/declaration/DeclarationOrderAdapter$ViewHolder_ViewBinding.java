/*
 * Connects each view field of a DeclarationOrderAdapter.ViewHolder to its child view in one order
 * row, and later clears those links. The constructor looks up ten views by id inside the given row
 * view and stores them on the holder. unbind() nulls the same ten fields and drops the holder
 * reference, so it succeeds only once per instance.
 */
package net.zennelia.admin.module.declaration;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class DeclarationOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; unbind() sets this to null, which is how a second unbind() call is
     * detected.
     */
    private DeclarationOrderAdapter.ViewHolder target;

    @UiThread
    public DeclarationOrderAdapter$ViewHolder_ViewBinding(DeclarationOrderAdapter.ViewHolder target, View view) {
        this.target = target;
        // Each lookup searches the row view for the id and fails if the view is absent or not of
        // the given class, using the quoted field name in the message, so a layout lacking any of
        // these ids breaks at construction rather than at first use.
        target.progressRed = Utils.findRequiredViewAsType(
            view,
            R.id.progress_red,
            "field 'progressRed'",
            ProgressBar.class
        );
        target.progressBlue = Utils.findRequiredViewAsType(
            view,
            R.id.progress_blue,
            "field 'progressBlue'",
            ProgressBar.class
        );
        target.orderId = Utils.findRequiredViewAsType(
            view,
            R.id.order_id,
            "field 'orderId'",
            TextView.class
        );
        target.time =
            Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", TextView.class);
        target.customerName = Utils.findRequiredViewAsType(
            view,
            R.id.customer_name,
            "field 'customerName'",
            TextView.class
        );
        target.number =
            Utils.findRequiredViewAsType(view, R.id.number, "field 'number'", TextView.class);
        target.totalPrice = Utils.findRequiredViewAsType(
            view,
            R.id.total_price,
            "field 'totalPrice'",
            TextView.class
        );
        target.shopId =
            Utils.findRequiredViewAsType(view, R.id.shop_id, "field 'shopId'", TextView.class);
        target.reserveMark = Utils.findRequiredViewAsType(
            view,
            R.id.reserve_mark,
            "field 'reserveMark'",
            TextView.class
        );
        target.tvDeclaration = Utils.findRequiredViewAsType(
            view,
            R.id.tv_declaration,
            "field 'tvDeclaration'",
            TextView.class
        );
    }

    @Override
    public void unbind() {
        DeclarationOrderAdapter.ViewHolder target = this.target;
        // A repeated unbind() throws here instead of passing silently, because the first call
        // already cleared the reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // After these fields are nulled, reading any of the holder's lateinit properties throws.
        target.progressRed = null;
        target.progressBlue = null;
        target.orderId = null;
        target.time = null;
        target.customerName = null;
        target.number = null;
        target.totalPrice = null;
        target.shopId = null;
        target.reserveMark = null;
        target.tvDeclaration = null;
    }
}
