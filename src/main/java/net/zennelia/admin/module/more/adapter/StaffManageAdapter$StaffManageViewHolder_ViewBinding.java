/*
 * Connects a StaffManageAdapter.StaffManageViewHolder to its row view by finding the text, text1
 * and arrow views in source and storing them in the holder; unbind clears them again.
 */
package net.zennelia.admin.module.more.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class StaffManageAdapter$StaffManageViewHolder_ViewBinding implements Unbinder {
  private StaffManageAdapter.StaffManageViewHolder target;

  @UiThread
  public StaffManageAdapter$StaffManageViewHolder_ViewBinding(StaffManageAdapter.StaffManageViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a text or text1 view that is not a TextView, makes the lookup throw.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.arrow = Utils.findRequiredView(source, R.id.arrow, "field 'arrow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffManageAdapter.StaffManageViewHolder target = this.target;
    // Unbinding twice throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.text1 = null;
    target.arrow = null;
  }
}
