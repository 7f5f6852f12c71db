/*
 * Binds StatementActivity's toolbar, date range chooser, template list and confirm button from the
 * given view tree into its public fields, and nulls them on unbind. The one-argument constructor
 * searches the window's decor view.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.StateButton;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.toolbar.DKToolbar;

/**
 * The class is left non-final with a CallSuper unbind, so a subclass that overrides unbind must
 * call this one to release these four fields.
 */
public class StatementActivity_ViewBinding implements Unbinder {
  private StatementActivity target;

  @UiThread
  public StatementActivity_ViewBinding(StatementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatementActivity_ViewBinding(StatementActivity target, View source) {
    this.target = target;

    // Each lookup is required; a missing id or another view type stops binding, and the message
    // gives the quoted field name.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.dateChooser = Utils.findRequiredViewAsType(source, R.id.date_chooser, "field 'dateChooser'", DateRangeChooser.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.dateChooser = null;
    target.listView = null;
    target.btnConfirm = null;
  }
}
