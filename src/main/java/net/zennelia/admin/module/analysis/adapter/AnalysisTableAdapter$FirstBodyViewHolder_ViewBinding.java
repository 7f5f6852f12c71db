/*
 * Binds two TextViews of a first-column body cell into FirstBodyViewHolder: android.R.id.text1
 * goes into mTv and R.id.tv_first_body_left goes into mTvFirstBodyLeft, and each must exist with
 * that type. unbind nulls both fields and the target reference, so any later unbind throws
 * IllegalStateException instead of passing silently.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class AnalysisTableAdapter$FirstBodyViewHolder_ViewBinding implements Unbinder {
  private AnalysisTableAdapter.FirstBodyViewHolder target;

  @UiThread
  public AnalysisTableAdapter$FirstBodyViewHolder_ViewBinding(
      AnalysisTableAdapter.FirstBodyViewHolder target, View source) {
    this.target = target;

    target.mTv = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'mTv'", TextView.class);
    target.mTvFirstBodyLeft = Utils.findRequiredViewAsType(source, R.id.tv_first_body_left, "field 'mTvFirstBodyLeft'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalysisTableAdapter.FirstBodyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;
    target.mTvFirstBodyLeft = null;
  }
}
