/*
 * Binds the toolbar, edit text and apply button of StaffCheckOrderActivity to its fields through
 * required lookups. It registers no click listeners, so unbind only nulls these three fields and
 * throws if called a second time.
 */
package net.zennelia.admin.module.more;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class StaffCheckOrderActivity_ViewBinding implements Unbinder {
  private StaffCheckOrderActivity target;

  @UiThread
  public StaffCheckOrderActivity_ViewBinding(StaffCheckOrderActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffCheckOrderActivity_ViewBinding(StaffCheckOrderActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", DKToolbar.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    // btn_apply is cast to TextView, so any TextView subclass at that id satisfies the check.
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btnApply'", TextView.class);
  }

  @Override
  public void unbind() {
    StaffCheckOrderActivity target = this.target;
    // target is cleared before the fields, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.editText = null;
    target.btnApply = null;
  }
}
