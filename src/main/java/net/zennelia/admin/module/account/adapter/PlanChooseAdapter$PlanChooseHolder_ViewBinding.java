/*
 * Connects PlanChooseAdapter.PlanChooseHolder to its card layout: the constructor finds the name,
 * price, original price, description, detail, title area, discount badge and arrow views in the
 * source view and assigns them to the holder, and unbind sets them all back to null.
 */
package net.zennelia.admin.module.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class PlanChooseAdapter$PlanChooseHolder_ViewBinding implements Unbinder {
  private PlanChooseAdapter.PlanChooseHolder target;

  @UiThread
  public PlanChooseAdapter$PlanChooseHolder_ViewBinding(PlanChooseAdapter.PlanChooseHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.prePrice = Utils.findRequiredViewAsType(source, R.id.pre_price, "field 'prePrice'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
    // The title area is looked up with no type check because the holder field is a plain View,
    // used there only for its background.
    target.titleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'discount'", TextView.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanChooseAdapter.PlanChooseHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // once; the target is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.price = null;
    target.prePrice = null;
    target.desc = null;
    target.detail = null;
    target.titleLayout = null;
    target.discount = null;
    target.imgArrow = null;
  }
}
