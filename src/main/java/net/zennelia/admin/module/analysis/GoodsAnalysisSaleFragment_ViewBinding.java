/*
 * Binds the fragment's ViewPager from its layout and releases it again.
 */
package net.zennelia.admin.module.analysis;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class GoodsAnalysisSaleFragment_ViewBinding implements Unbinder {
  private GoodsAnalysisSaleFragment target;

  @UiThread
  public GoodsAnalysisSaleFragment_ViewBinding(GoodsAnalysisSaleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when R.id.viewPager is missing or is not a ViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GoodsAnalysisSaleFragment target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
