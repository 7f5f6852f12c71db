/*
 * Looks up and releases the three views that CustomerEditActivity marks with @BindView. Each
 * lookup uses findRequiredViewAsType, which names the field in its failure message. unbind clears
 * those fields and the stored target, so a second call throws IllegalStateException.
 */
package net.zennelia.admin.module.customer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.CustomTabView;
import net.zennelia.admin.widget.ScrollableViewPager;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CustomerEditActivity_ViewBinding implements Unbinder {
    private CustomerEditActivity target;

    @UiThread
    public CustomerEditActivity_ViewBinding(CustomerEditActivity target) {
        // Without an explicit source view, the views are searched in the activity window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomerEditActivity_ViewBinding(CustomerEditActivity target, View source) {
        this.target = target;

        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", CustomTabView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ScrollableViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDKToolbar = null;
        target.tabs = null;
        target.mViewPager = null;
    }
}
