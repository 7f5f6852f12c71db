/*
 * Binds BindPrinterActivity's toolbar, printer-number field and bind button, and sends button
 * clicks to onBindClicked through a debouncing listener. The button view is kept in tvBindView so
 * that unbind can remove that listener after it has cleared the fields.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class BindPrinterActivity_ViewBinding implements Unbinder {
  private BindPrinterActivity target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View tvBindView;

  @UiThread
  public BindPrinterActivity_ViewBinding(BindPrinterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPrinterActivity_ViewBinding(final BindPrinterActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.et_PrinterNum = Utils.findRequiredViewAsType(source, R.id.et_printer_num, "field 'et_PrinterNum'", EditText.class);
    // The button is looked up once as a plain View, then cast for the field, so the field and the
    // listener share one view.
    View view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tv_Bind' and method 'onBindClicked'");
    target.tv_Bind = Utils.castView(view, R.id.tv_bind, "field 'tv_Bind'", TextView.class);
    tvBindView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap sends one bind
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPrinterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.et_PrinterNum = null;
    target.tv_Bind = null;

    // Removing the listener drops its reference to the activity, held through the final target
    // parameter.
    tvBindView.setOnClickListener(null);
    tvBindView = null;
  }
}
