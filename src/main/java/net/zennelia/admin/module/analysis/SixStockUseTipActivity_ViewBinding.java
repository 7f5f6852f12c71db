package net.zennelia.admin.module.analysis;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class SixStockUseTipActivity_ViewBinding implements Unbinder {
  private SixStockUseTipActivity target;

  @UiThread
  public SixStockUseTipActivity_ViewBinding(SixStockUseTipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SixStockUseTipActivity_ViewBinding(SixStockUseTipActivity target, View source) {
    this.target = target;

    target.mTvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'mTvStore'", LinearLayout.class);
    target.mTvPreSell = Utils.findRequiredViewAsType(source, R.id.tv_pre_sell, "field 'mTvPreSell'", LinearLayout.class);
    target.mTvPreBuy = Utils.findRequiredViewAsType(source, R.id.tv_pre_buy, "field 'mTvPreBuy'", LinearLayout.class);
    target.mTvSold = Utils.findRequiredViewAsType(source, R.id.tv_sold, "field 'mTvSold'", LinearLayout.class);
    target.mTvOnway = Utils.findRequiredViewAsType(source, R.id.tv_onway, "field 'mTvOnway'", LinearLayout.class);
    target.mTvSaleable = Utils.findRequiredViewAsType(source, R.id.tv_saleable, "field 'mTvSaleable'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SixStockUseTipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStore = null;
    target.mTvPreSell = null;
    target.mTvPreBuy = null;
    target.mTvSold = null;
    target.mTvOnway = null;
    target.mTvSaleable = null;
  }
}
