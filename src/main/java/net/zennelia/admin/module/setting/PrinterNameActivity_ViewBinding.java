/*
 * Binds PrinterNameActivity's toolbar and name EditText by id under a root view, by default the
 * window's decor view, and nulls both fields on unbind.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PrinterNameActivity_ViewBinding implements Unbinder {

  private PrinterNameActivity target;

  @UiThread
  public PrinterNameActivity_ViewBinding(PrinterNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrinterNameActivity_ViewBinding(PrinterNameActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    // Throws if et_printer_name is missing or is not an EditText.
    target.etPrinterName = Utils.findRequiredViewAsType(source, R.id.et_printer_name, "field 'etPrinterName'", EditText.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    PrinterNameActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mDKToolbar = null;
    target.etPrinterName = null;

  }

}
