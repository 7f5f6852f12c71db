/*
 * Butter Knife binding for the import screen. It assigns the toolbar, the tab view and the view
 * pager to the activity's fields by id, and unbind nulls them. The one-argument form binds against
 * the window's decor view.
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

public class CustomerImportActivity_ViewBinding implements Unbinder {
    private CustomerImportActivity target;

    @UiThread
    public CustomerImportActivity_ViewBinding(CustomerImportActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomerImportActivity_ViewBinding(CustomerImportActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type.
        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", CustomTabView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ScrollableViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CustomerImportActivity target = this.target;
        // Calling unbind a second time throws, since target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDKToolbar = null;
        target.tabs = null;
        target.mViewPager = null;
    }
}
