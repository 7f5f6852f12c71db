/*
 * Binds the fifteen fields of a GoodsItemHolder to views found under a root view and clears them
 * again on unbind. The constructor fills every field or throws. unbind nulls every field and may
 * run only once, because it drops its reference to the holder.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.ABCDTextView;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public class GoodsItemHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private GoodsItemHolder target;

  @UiThread
  public GoodsItemHolder_ViewBinding(GoodsItemHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view is not of the
    // given class, and the quoted text names the field in that message.
    target.radio = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radio'", RadioButton.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FrescoImageView.class);
    target.shopId = Utils.findRequiredViewAsType(source, R.id.shop_id, "field 'shopId'", ABCDTextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tvRight'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    target.itemRef = Utils.findRequiredViewAsType(source, R.id.item_ref, "field 'itemRef'", TextView.class);
    target.imgPromotion = Utils.findRequiredViewAsType(source, R.id.img_promotion, "field 'imgPromotion'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    // Uses findRequiredView without a type because the field is a plain View.
    target.marks = Utils.findRequiredView(source, R.id.marks, "field 'marks'");
    target.hotMark = Utils.findRequiredViewAsType(source, R.id.hot_mark, "field 'hotMark'", ImageView.class);
    target.unshelfMark = Utils.findRequiredViewAsType(source, R.id.unshelf_mark, "field 'unshelfMark'", ImageView.class);
    target.mTvDenominator = Utils.findRequiredViewAsType(source, R.id.tv_denominator, "field 'mTvDenominator'", TextView.class);
    target.mIvScoreLine = Utils.findRequiredViewAsType(source, R.id.iv_score_line, "field 'mIvScoreLine'", ImageView.class);
    target.mLLRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'mLLRight'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsItemHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before the fields so a repeat call hits the check above and throws instead of
    // clearing twice.
    this.target = null;

    // After this the holder's fields are null, so code that touches them after unbind gets a
    // NullPointerException.
    target.radio = null;
    target.image = null;
    target.shopId = null;
    target.tvRight = null;
    target.tv4 = null;
    target.itemRef = null;
    target.imgPromotion = null;
    target.tv1 = null;
    target.tv2 = null;
    target.marks = null;
    target.hotMark = null;
    target.unshelfMark = null;
    target.mTvDenominator = null;
    target.mIvScoreLine = null;
    target.mLLRight = null;
  }
}
