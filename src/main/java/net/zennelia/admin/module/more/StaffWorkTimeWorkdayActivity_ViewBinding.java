/*
 * Assigns StaffWorkTimeWorkdayActivity's recyclerView field from the view with id recyclerView,
 * searching the window's decor view unless a root is given. It sets the field back to null on
 * unbind, and a second unbind throws IllegalStateException.
 */
package net.zennelia.admin.module.more;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class StaffWorkTimeWorkdayActivity_ViewBinding implements Unbinder {
  private StaffWorkTimeWorkdayActivity target;

  @UiThread
  public StaffWorkTimeWorkdayActivity_ViewBinding(StaffWorkTimeWorkdayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffWorkTimeWorkdayActivity_ViewBinding(StaffWorkTimeWorkdayActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StaffWorkTimeWorkdayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
