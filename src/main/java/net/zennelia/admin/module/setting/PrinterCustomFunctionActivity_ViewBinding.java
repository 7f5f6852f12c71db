/*
 * Binds the toolbar and table-view fields of PrinterCustomFunctionActivity to views found by id,
 * and nulls them again in unbind. The one-argument constructor searches from the window's decor
 * view, and unbind can succeed only once.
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

public class PrinterCustomFunctionActivity_ViewBinding implements Unbinder {
  private PrinterCustomFunctionActivity target;

  @UiThread
  public PrinterCustomFunctionActivity_ViewBinding(PrinterCustomFunctionActivity target) {
    // The decor view is the search root, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrinterCustomFunctionActivity_ViewBinding(PrinterCustomFunctionActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the given class; the
    // quoted field name only labels that error.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.gmtvPrinterSetting = Utils.findRequiredViewAsType(source, R.id.gmtv_printer_setting, "field 'gmtvPrinterSetting'", GMTableView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrinterCustomFunctionActivity target = this.target;
    // A null target marks bindings as already cleared, so a second unbind throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.gmtvPrinterSetting = null;
  }
}
