/*
 * Connects PlanChooseAdapter.ExpandHolder to its row layout: the constructor looks up the expand
 * text and the root layout in the source view and stores them on the holder, and unbind clears
 * them again.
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

public class PlanChooseAdapter$ExpandHolder_ViewBinding implements Unbinder {
  private PlanChooseAdapter.ExpandHolder target;

  @UiThread
  public PlanChooseAdapter$ExpandHolder_ViewBinding(PlanChooseAdapter.ExpandHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the named
    // type, and the message names the field.
    target.tvExpand = Utils.findRequiredViewAsType(source, R.id.tvExpand, "field 'tvExpand'", TextView.class);
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.clRoot, "field 'clRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanChooseAdapter.ExpandHolder target = this.target;
    // A second unbind finds the target already null and throws, so a binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExpand = null;
    target.clRoot = null;
  }
}
