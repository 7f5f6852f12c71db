/*
 * Binds the toolbar, table view and add-description text to the activity's public fields by id,
 * and clears them again on unbind. Every lookup is required, so a missing or mistyped view fails
 * immediately with the quoted field name in the message.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.tableview.GMTableView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CustomerPriceSettingActivity_ViewBinding implements Unbinder {
  private CustomerPriceSettingActivity target;

  @UiThread
  public CustomerPriceSettingActivity_ViewBinding(CustomerPriceSettingActivity target) {
    // Uses the window's decor view as the search root, so the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerPriceSettingActivity_ViewBinding(CustomerPriceSettingActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.tableview = Utils.findRequiredViewAsType(source, R.id.tableview, "field 'tableview'", GMTableView.class);
    target.addDescTextView = Utils.findRequiredViewAsType(source, R.id.tv_add_desc, "field 'addDescTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerPriceSettingActivity target = this.target;
    // Guards against a double unbind: the first call nulls target, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.tableview = null;
    target.addDescTextView = null;
  }
}
