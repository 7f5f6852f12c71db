/*
 * Fills the six view fields of an EyeGoodsAdapter.ViewHolder, one FrescoImageView and five
 * TextViews, from the item view by id. unbind nulls them again. The target field is cleared first,
 * so unbind may only run once.
 */
package net.zennelia.admin.module.catchingeye.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public class EyeGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EyeGoodsAdapter.ViewHolder target;

  @UiThread
  public EyeGoodsAdapter$ViewHolder_ViewBinding(EyeGoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required and type-checked. A missing id or a view of the wrong type makes
    // binding throw.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FrescoImageView.class);
    target.itemRef = Utils.findRequiredViewAsType(source, R.id.item_ref, "field 'itemRef'", TextView.class);
    target.goodsNumber = Utils.findRequiredViewAsType(source, R.id.goods_number, "field 'goodsNumber'", TextView.class);
    target.goodsCategory = Utils.findRequiredViewAsType(source, R.id.goods_category, "field 'goodsCategory'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeGoodsAdapter.ViewHolder target = this.target;
    // A second unbind throws on the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.itemRef = null;
    target.goodsNumber = null;
    target.goodsCategory = null;
    target.price = null;
    target.status = null;
  }
}
