/*
 * Binds the RecyclerView with id list into PlanChooseActivity.list and clears it again on unbind.
 * The one-argument constructor searches the activity's decor view. unbind nulls its own target
 * before clearing the field, so a second call throws instead of running twice.
 */
package net.zennelia.admin.module.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class PlanChooseActivity_ViewBinding implements Unbinder {
  private PlanChooseActivity target;

  @UiThread
  public PlanChooseActivity_ViewBinding(PlanChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanChooseActivity_ViewBinding(PlanChooseActivity target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
