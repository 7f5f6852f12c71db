/*
 * Binds the android.R.id.text1 TextView of a header cell into HeadViewHolder.mTv and clears it on
 * unbind. A layout lacking that id, or holding another view type under it, fails at construction.
 * Once unbind has run, the target is null and a repeat call throws IllegalStateException.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AnalysisTableAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private AnalysisTableAdapter.HeadViewHolder target;

  @UiThread
  public AnalysisTableAdapter$HeadViewHolder_ViewBinding(AnalysisTableAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    target.mTv = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'mTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalysisTableAdapter.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;
  }
}
