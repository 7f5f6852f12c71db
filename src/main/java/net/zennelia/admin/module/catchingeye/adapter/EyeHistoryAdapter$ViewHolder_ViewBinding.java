/*
 * Binds the single time TextView of an EyeHistoryAdapter.ViewHolder to the field mTime and clears
 * it on unbind. unbind may only run once, since the target is nulled first.
 */
package net.zennelia.admin.module.catchingeye.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class EyeHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EyeHistoryAdapter.ViewHolder target;

  @UiThread
  public EyeHistoryAdapter$ViewHolder_ViewBinding(EyeHistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Required lookup: a missing id or a view that is not a TextView makes binding throw.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
  }
}
