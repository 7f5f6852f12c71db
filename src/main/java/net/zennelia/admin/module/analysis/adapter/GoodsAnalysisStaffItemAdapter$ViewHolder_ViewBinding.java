/*
 * Connects a GoodsAnalysisStaffItemAdapter.ViewHolder to the four text columns tv1 to tv4 of an
 * item_info row. ButterKnife.bind in the holder's constructor finds this class from the holder's
 * binary name with _ViewBinding added. unbind releases the views, and it can do so only once.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class GoodsAnalysisStaffItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GoodsAnalysisStaffItemAdapter.ViewHolder target;

    @UiThread
    public GoodsAnalysisStaffItemAdapter$ViewHolder_ViewBinding(GoodsAnalysisStaffItemAdapter.ViewHolder target,
                                                                View source) {
        this.target = target;

        // If the row lacks one of these ids, or the view is not a TextView, the lookup throws
        // IllegalStateException, and the quoted field name appears in the message.
        target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
        target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
        target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'mTv3'", TextView.class);
        target.mTv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'mTv4'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsAnalysisStaffItemAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null first makes any later unbind throw at the check above.
        this.target = null;

        target.mTv1 = null;
        target.mTv2 = null;
        target.mTv3 = null;
        target.mTv4 = null;
    }
}
