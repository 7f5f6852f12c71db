/*
 * Connects a FlowItemHolder's view fields to the child views of one list item and later
 * disconnects them. The constructor looks up each child by resource id inside the given source
 * view and stores it in the holder. unbind drops the holder reference and nulls the same fields,
 * and it may succeed only once per binding.
 */
package net.zennelia.admin.module.finance.flow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class FlowItemHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. It is null after unbind, which is how a second unbind call is
     * detected.
     */
    private FlowItemHolder target;

    @UiThread
    public FlowItemHolder_ViewBinding(FlowItemHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent from source or the view is not of the
        // given class. The quoted field name is used only in that failure's message.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        // The fifteen tag marks are stored as plain View, so no cast to a narrower type is checked
        // for them.
        target.tagMark1 = Utils.findRequiredView(source, R.id.tag_mark_1, "field 'tagMark1'");
        target.tagMark2 = Utils.findRequiredView(source, R.id.tag_mark_2, "field 'tagMark2'");
        target.tagMark3 = Utils.findRequiredView(source, R.id.tag_mark_3, "field 'tagMark3'");
        target.tagMark4 = Utils.findRequiredView(source, R.id.tag_mark_4, "field 'tagMark4'");
        target.tagMark5 = Utils.findRequiredView(source, R.id.tag_mark_5, "field 'tagMark5'");
        target.tagMark6 = Utils.findRequiredView(source, R.id.tag_mark_6, "field 'tagMark6'");
        target.tagMark7 = Utils.findRequiredView(source, R.id.tag_mark_7, "field 'tagMark7'");
        target.tagMark8 = Utils.findRequiredView(source, R.id.tag_mark_8, "field 'tagMark8'");
        target.tagMark9 = Utils.findRequiredView(source, R.id.tag_mark_9, "field 'tagMark9'");
        target.tagMark10 = Utils.findRequiredView(source, R.id.tag_mark_10, "field 'tagMark10'");
        target.tagMark11 = Utils.findRequiredView(source, R.id.tag_mark_11, "field 'tagMark11'");
        target.tagMark12 = Utils.findRequiredView(source, R.id.tag_mark_12, "field 'tagMark12'");
        target.tagMark13 = Utils.findRequiredView(source, R.id.tag_mark_13, "field 'tagMark13'");
        target.tagMark14 = Utils.findRequiredView(source, R.id.tag_mark_14, "field 'tagMark14'");
        target.tagMark15 = Utils.findRequiredView(source, R.id.tag_mark_15, "field 'tagMark15'");
        // tags is the one container field among these and must be a LinearLayout in the item
        // layout.
        target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", LinearLayout.class);
        target.flowId = Utils.findRequiredViewAsType(source, R.id.flow_id, "field 'flowId'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.payName = Utils.findRequiredViewAsType(source, R.id.pay_name, "field 'payName'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
        target.mNetPayIcon = Utils.findRequiredViewAsType(source, R.id.netPayIcon, "field 'mNetPayIcon'", ImageView.class);
    }

    /**
     * Subclasses that override unbind must call this version, as required by the CallSuper
     * annotation, or the holder keeps its view references.
     */
    @Override
    @CallSuper
    public void unbind() {
        FlowItemHolder target = this.target;
        // A second call throws instead of doing nothing, because target was nulled by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the holder's fields, and the local copy keeps the holder
        // reachable for the nulling below.
        this.target = null;

        // Nulling every field removes the holder's references to this item's views, so the holder
        // can outlive them without keeping them.
        target.image = null;
        target.tagMark1 = null;
        target.tagMark2 = null;
        target.tagMark3 = null;
        target.tagMark4 = null;
        target.tagMark5 = null;
        target.tagMark6 = null;
        target.tagMark7 = null;
        target.tagMark8 = null;
        target.tagMark9 = null;
        target.tagMark10 = null;
        target.tagMark11 = null;
        target.tagMark12 = null;
        target.tagMark13 = null;
        target.tagMark14 = null;
        target.tagMark15 = null;
        target.tags = null;
        target.flowId = null;
        target.time = null;
        target.payName = null;
        target.amount = null;
        target.mNetPayIcon = null;
    }
}
