package net.zennelia.admin.module.analysis;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class GoodsAnalysisDetailActivity_ViewBinding implements Unbinder {
  private GoodsAnalysisDetailActivity target;

  @UiThread
  public GoodsAnalysisDetailActivity_ViewBinding(GoodsAnalysisDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsAnalysisDetailActivity_ViewBinding(GoodsAnalysisDetailActivity target, View source) {
    this.target = target;

    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.mTvTotalLeft = Utils.findRequiredViewAsType(source, R.id.tv_total_left, "field 'mTvTotalLeft'", TextView.class);
    target.mTvTotalRight = Utils.findRequiredViewAsType(source, R.id.tv_total_right, "field 'mTvTotalRight'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.mTvShopNameTime = Utils.findRequiredViewAsType(source, R.id.tv_shop_name_time, "field 'mTvShopNameTime'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", LinearLayout.class);
    target.refreshContainer = Utils.findRequiredViewAsType(source, R.id.refresh_container, "field 'refreshContainer'", RefreshContainer.class);
  }

  @Override
  public void unbind() {
    GoodsAnalysisDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.mTvTotalLeft = null;
    target.mTvTotalRight = null;
    target.list = null;
    target.mDKToolbar = null;
    target.mTvShopNameTime = null;
    target.head = null;
    target.refreshContainer = null;
  }
}
