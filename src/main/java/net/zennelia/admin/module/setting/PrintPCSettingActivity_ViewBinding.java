/*
 * Binds PrintPCSettingActivity's toolbar and three switches from a view tree, and clears those
 * fields again when unbind is called.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class PrintPCSettingActivity_ViewBinding implements Unbinder {
  private PrintPCSettingActivity target;

  @UiThread
  public PrintPCSettingActivity_ViewBinding(PrintPCSettingActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintPCSettingActivity_ViewBinding(PrintPCSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted field name goes into that error message.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'toolBar'", DKToolbar.class);
    target.pick = Utils.findRequiredViewAsType(source, R.id.pick, "field 'pick'", Switch.class);
    target.invoice = Utils.findRequiredViewAsType(source, R.id.invoice, "field 'invoice'", Switch.class);
    target.logisticOrderPrint = Utils.findRequiredViewAsType(source, R.id.switch_logistic_order, "field 'logisticOrderPrint'", Switch.class);
  }

  @Override
  public void unbind() {
    PrintPCSettingActivity target = this.target;
    // Unbinding works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes the check above fail on any later
    // call.
    this.target = null;

    target.toolBar = null;
    target.pick = null;
    target.invoice = null;
    target.logisticOrderPrint = null;
  }
}
