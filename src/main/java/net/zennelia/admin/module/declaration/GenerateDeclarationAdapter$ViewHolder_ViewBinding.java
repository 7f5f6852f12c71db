/*
 * Connects each view field of the adapter's row holder to its child view in the inflated row, and
 * clears those fields again later. The constructor fills every field from the given row view by
 * resource id, so it must run before any holder field is read. ButterKnife.bind on the holder
 * creates this object, finding it by its class name. unbind drops the holder reference and nulls
 * every field, and it can succeed only once.
 */
package net.zennelia.admin.module.declaration;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public final class GenerateDeclarationAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled in. unbind sets it to null, and that is how a second unbind
     * call is detected.
     */
    private GenerateDeclarationAdapter.ViewHolder target;

    @UiThread
    public GenerateDeclarationAdapter$ViewHolder_ViewBinding(GenerateDeclarationAdapter.ViewHolder target, View view) {
        this.target = target;
        target.radio = Utils.findRequiredViewAsType(view, R.id.radio, "field 'radio'", RadioButton.class);
        target.progressRed = Utils.findRequiredViewAsType(view, R.id.progress_red, "field 'progressRed'", ProgressBar.class);
        target.progressBlue = Utils.findRequiredViewAsType(view, R.id.progress_blue, "field 'progressBlue'", ProgressBar.class);
        target.orderId = Utils.findRequiredViewAsType(view, R.id.order_id, "field 'orderId'", TextView.class);
        target.time = Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", TextView.class);
        target.customerName = Utils.findRequiredViewAsType(view, R.id.customer_name, "field 'customerName'", TextView.class);
        target.number = Utils.findRequiredViewAsType(view, R.id.number, "field 'number'", TextView.class);
        target.totalPrice = Utils.findRequiredViewAsType(view, R.id.total_price, "field 'totalPrice'", TextView.class);
        target.shopId = Utils.findRequiredViewAsType(view, R.id.shop_id, "field 'shopId'", TextView.class);
        target.remarkTextView = Utils.findRequiredViewAsType(view, R.id.tv_remark, "field 'remarkTextView'", TextView.class);
        // The three mark images are looked up as FrescoImageView so that the adapter can call
        // loadView on them.
        target.mIvAttachMentMark = Utils.findRequiredViewAsType(view, R.id.iv_attachment_mark, "field 'mIvAttachMentMark'", FrescoImageView.class);
        target.mIvPrintMark = Utils.findRequiredViewAsType(view, R.id.iv_print_mark, "field 'mIvPrintMark'", FrescoImageView.class);
        target.mIvPrintMarkTwo = Utils.findRequiredViewAsType(view, R.id.iv_print_mark_two, "field 'mIvPrintMarkTwo'", FrescoImageView.class);
        target.timeoutMark = Utils.findRequiredViewAsType(view, R.id.timeout_mark, "field 'timeoutMark'", TextView.class);
        target.lockMark = Utils.findRequiredViewAsType(view, R.id.lock_mark, "field 'lockMark'", TextView.class);
        target.relatedMark = Utils.findRequiredViewAsType(view, R.id.related_mark, "field 'relatedMark'", TextView.class);
        target.reserveMark = Utils.findRequiredViewAsType(view, R.id.reserve_mark, "field 'reserveMark'", TextView.class);
        target.reserveComplete = Utils.findRequiredViewAsType(view, R.id.reserve_complete, "field 'reserveComplete'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies the holder to a local first, so the field can be cleared before the holder's
        // views are released.
        GenerateDeclarationAdapter.ViewHolder target = this.target;
        if (target == null) {
            // Reached on a second unbind call, because the first call sets target to null just
            // below.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing every reference lets the row's views be garbage-collected even while this
        // binding object is still held.
        target.radio = null;
        target.progressRed = null;
        target.progressBlue = null;
        target.orderId = null;
        target.time = null;
        target.customerName = null;
        target.number = null;
        target.totalPrice = null;
        target.shopId = null;
        target.remarkTextView = null;
        target.mIvAttachMentMark = null;
        target.mIvPrintMark = null;
        target.mIvPrintMarkTwo = null;
        target.timeoutMark = null;
        target.lockMark = null;
        target.relatedMark = null;
        target.reserveMark = null;
        target.reserveComplete = null;
    }
}
