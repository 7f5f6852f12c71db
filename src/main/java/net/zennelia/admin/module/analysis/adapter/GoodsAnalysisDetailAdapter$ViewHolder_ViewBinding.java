/*
 * Connects a GoodsAnalysisDetailAdapter.ViewHolder to the four text columns tv1 to tv4 of an
 * item_info row. ButterKnife.bind in the holder's constructor finds this class from the holder's
 * binary name with _ViewBinding added. unbind releases the views once.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class GoodsAnalysisDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GoodsAnalysisDetailAdapter.ViewHolder target;

    @UiThread
    public GoodsAnalysisDetailAdapter$ViewHolder_ViewBinding(GoodsAnalysisDetailAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing or its view is not a
        // TextView. The quoted field name appears in the message.
        target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
        target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
        target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'mTv3'", TextView.class);
        target.mTv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'mTv4'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsAnalysisDetailAdapter.ViewHolder target = this.target;
        // Calling unbind a second time throws here because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTv1 = null;
        target.mTv2 = null;
        target.mTv3 = null;
        target.mTv4 = null;
    }
}
