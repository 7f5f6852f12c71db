package net.zennelia.admin.module.analysis.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class GoodsAnalysisClientAdapter$ClientViewHolder_ViewBinding implements Unbinder {
  private GoodsAnalysisClientAdapter.ClientViewHolder target;

  @UiThread
  public GoodsAnalysisClientAdapter$ClientViewHolder_ViewBinding(GoodsAnalysisClientAdapter.ClientViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsAnalysisClientAdapter.ClientViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.tvLeft = null;
    target.tvCenter = null;
    target.tvRight = null;
    target.tvName = null;
  }
}
