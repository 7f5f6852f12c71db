/*
 * Binds CustomDaysDialog's day input and its two buttons, and routes clicks on both buttons to the
 * dialog's one onClick method, which receives the clicked view to tell them apart. The
 * one-argument form searches the dialog window's decor view, so the dialog's content must be set
 * before binding.
 */
package net.zennelia.admin.widget.daterangechooser;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class CustomDaysDialog_ViewBinding implements Unbinder {
  private CustomDaysDialog target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public CustomDaysDialog_ViewBinding(CustomDaysDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomDaysDialog_ViewBinding(final CustomDaysDialog target, View source) {
    this.target = target;

    View view;
    target.mEtDays = Utils.findRequiredViewAsType(source, R.id.et_days, "field 'mEtDays'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    // The button views are kept so unbind() can detach their listeners later.
    cancelView = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread re-enables it, so a
    // fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomDaysDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtDays = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;

    // Clearing the listeners stops the buttons from holding the dialog through the anonymous
    // listener objects.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
