package net.zennelia.admin.module.analysis.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class GoodsAnalysisClientAdapter$AllItemViewHolder_ViewBinding implements Unbinder {
  private GoodsAnalysisClientAdapter.AllItemViewHolder target;

  @UiThread
  public GoodsAnalysisClientAdapter$AllItemViewHolder_ViewBinding(GoodsAnalysisClientAdapter.AllItemViewHolder target, View source) {
    this.target = target;

    target.mTvAllName = Utils.findRequiredViewAsType(source, R.id.tv_all_name, "field 'mTvAllName'", TextView.class);
    target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'mTvTotalNum'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsAnalysisClientAdapter.AllItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAllName = null;
    target.mTvTotalNum = null;
  }
}
