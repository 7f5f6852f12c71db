/*
 * Butter Knife binding that looks up three child views of a GoodsAnalysisSalesWithSizeItemView by
 * id, stores them in its fields, and clears them again on unbind.
 */
package net.zennelia.admin.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public final class GoodsAnalysisSalesWithSizeItemView_ViewBinding implements Unbinder {
  private GoodsAnalysisSalesWithSizeItemView target;

  @UiThread
  public GoodsAnalysisSalesWithSizeItemView_ViewBinding(GoodsAnalysisSalesWithSizeItemView target) {
    // The item view is its own lookup root, so all three ids must lie in its hierarchy.
    this(target, target);
  }

  @UiThread
  public GoodsAnalysisSalesWithSizeItemView_ViewBinding(GoodsAnalysisSalesWithSizeItemView target,
      View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or of another type.
    target.mFivPic = Utils.findRequiredViewAsType(source, R.id.fiv_pic, "field 'mFivPic'", FrescoImageView.class);
    target.mTvColorName = Utils.findRequiredViewAsType(source, R.id.tv_color_name, "field 'mTvColorName'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GoodsAnalysisSalesWithSizeItemView target = this.target;
    // A second unbind throws, since the first nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFivPic = null;
    target.mTvColorName = null;
    target.mContainer = null;
  }
}
