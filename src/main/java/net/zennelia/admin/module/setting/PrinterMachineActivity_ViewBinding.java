/*
 * Binds PrinterMachineActivity's toolbar and table view fields by looking them up by id under a
 * root view, and clears them on unbind. The one-argument constructor uses the activity window's
 * decor view as that root.
 */
package net.zennelia.admin.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.tableview.GMTableView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PrinterMachineActivity_ViewBinding implements Unbinder {

  private PrinterMachineActivity target;

  @UiThread
  public PrinterMachineActivity_ViewBinding(PrinterMachineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrinterMachineActivity_ViewBinding(PrinterMachineActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change shows up at bind time.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.tabview = Utils.findRequiredViewAsType(source, R.id.tabview, "field 'tabview'", GMTableView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    PrinterMachineActivity target = this.target;
    // A second unbind throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mDKToolbar = null;
    target.tabview = null;

  }

}
