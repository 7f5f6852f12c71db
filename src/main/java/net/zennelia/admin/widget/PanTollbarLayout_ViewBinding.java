/*
 * Looks up the three toolbar views by id and stores them in the target's public fields, then sets
 * them back to null on unbind.
 */
package net.zennelia.admin.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class PanTollbarLayout_ViewBinding implements Unbinder {
    private PanTollbarLayout target;

    @UiThread
    public PanTollbarLayout_ViewBinding(PanTollbarLayout target) {
        // With one argument the target itself is the view searched, so the children it inflated
        // into itself are found.
        this(target, target);
    }

    @UiThread
    public PanTollbarLayout_ViewBinding(PanTollbarLayout target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type; the string names the field
        // in the error if it does not.
        target.mPanToolbarContainer = Utils.findRequiredViewAsType(source, R.id.pan_toolbar_container, "field 'mPanToolbarContainer'", RelativeLayout.class);
        target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
        target.mTvPlus = Utils.findRequiredViewAsType(source, R.id.tv_plus, "field 'mTvPlus'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PanTollbarLayout target = this.target;
        // A second unbind call fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once cleared, setShowX1 and decimalPerformClick skip their view work.
        target.mPanToolbarContainer = null;
        target.mTvNumber = null;
        target.mTvPlus = null;
    }
}
