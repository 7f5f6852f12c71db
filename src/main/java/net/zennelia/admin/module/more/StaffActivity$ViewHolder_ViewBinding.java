/*
 * Binds a StaffActivity.ViewHolder to its row view: the constructor finds the text and switcher
 * views by id and stores them on the holder, and unbind clears both fields and the held target.
 */
package net.zennelia.admin.module.more;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class StaffActivity$ViewHolder_ViewBinding implements Unbinder {
  private StaffActivity.ViewHolder target;

  @UiThread
  public StaffActivity$ViewHolder_ViewBinding(StaffActivity.ViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffActivity.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.switcher = null;
  }
}
