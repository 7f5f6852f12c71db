/*
 * Binds CusEditBaseInfoFragment's only RecyclerView, found under R.id.list, to mRecyclerView, and
 * clears it in unbind. Unbinding twice throws IllegalStateException, because the first call drops
 * the target.
 */
package net.zennelia.admin.module.customer;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class CusEditBaseInfoFragment_ViewBinding implements Unbinder {
  private CusEditBaseInfoFragment target;

  @UiThread
  public CusEditBaseInfoFragment_ViewBinding(CusEditBaseInfoFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CusEditBaseInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
