/*
 * Binds a RecyclerView and an empty-state text view of a dialog fragment into its fields, and
 * clears them in unbind. There is no one-argument constructor, so the caller must pass the root
 * view to search.
 */
package net.zennelia.admin.module.customer.checkout.member;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class RechargeGiveMoneyDialogFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which makes a second unbind throw.
   */
  private RechargeGiveMoneyDialogFragment target;

  @UiThread
  public RechargeGiveMoneyDialogFragment_ViewBinding(RechargeGiveMoneyDialogFragment target,
      View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.noneTextView = Utils.findRequiredViewAsType(source, R.id.tv_none, "field 'noneTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeGiveMoneyDialogFragment target = this.target;
    // Guards against a second unbind, which would otherwise null fields that may belong to a newer
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.noneTextView = null;
  }
}
