/*
 * Binds four clickable RelativeLayouts, one LinearLayout and the toolbar to the activity's public
 * fields by id. unbind clears all six. Every lookup is required and typed, so a missing id or a
 * view of another class raises an error that names the field. unbind can only succeed once: it
 * nulls target first, and a second call throws IllegalStateException.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class FlowItemActivity_ViewBinding implements Unbinder {
    private FlowItemActivity target;

    @UiThread
    public FlowItemActivity_ViewBinding(FlowItemActivity target) {
        // The one-argument form searches the window's decor view, so it needs the layout already
        // set on the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FlowItemActivity_ViewBinding(FlowItemActivity target, View source) {
        this.target = target;

        // The four click layouts use separate ids, click_layout through click_layout3, and each
        // must be a RelativeLayout.
        target.mClickLayout = Utils.findRequiredViewAsType(source, R.id.click_layout, "field 'mClickLayout'", RelativeLayout.class);
        target.mClickLayout1 = Utils.findRequiredViewAsType(source, R.id.click_layout1, "field 'mClickLayout1'", RelativeLayout.class);
        target.mClickLayout2 = Utils.findRequiredViewAsType(source, R.id.click_layout2, "field 'mClickLayout2'", RelativeLayout.class);
        target.mClickLayout3 = Utils.findRequiredViewAsType(source, R.id.click_layout3, "field 'mClickLayout3'", RelativeLayout.class);
        target.mCheckLayout = Utils.findRequiredViewAsType(source, R.id.check_layout, "field 'mCheckLayout'", LinearLayout.class);
        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    }

    @Override
    public void unbind() {
        FlowItemActivity target = this.target;
        // Throws when bindings were already cleared, so unbind cannot run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mClickLayout = null;
        target.mClickLayout1 = null;
        target.mClickLayout2 = null;
        target.mClickLayout3 = null;
        target.mCheckLayout = null;
        target.mDKToolbar = null;
    }
}
