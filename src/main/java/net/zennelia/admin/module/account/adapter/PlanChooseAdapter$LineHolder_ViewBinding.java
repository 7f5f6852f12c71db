/*
 * Connects PlanChooseAdapter.LineHolder to its row layout: the constructor finds the group title
 * text and the root layout in the source view and stores them on the holder, and unbind nulls
 * them.
 */
package net.zennelia.admin.module.account.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class PlanChooseAdapter$LineHolder_ViewBinding implements Unbinder {
  private PlanChooseAdapter.LineHolder target;

  @UiThread
  public PlanChooseAdapter$LineHolder_ViewBinding(PlanChooseAdapter.LineHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup throw, with the field named in the
    // message.
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tvGroup, "field 'tvGroup'", TextView.class);
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.clRoot, "field 'clRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanChooseAdapter.LineHolder target = this.target;
    // The target is checked and dropped before its fields are cleared, so calling unbind twice
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroup = null;
    target.clRoot = null;
  }
}
