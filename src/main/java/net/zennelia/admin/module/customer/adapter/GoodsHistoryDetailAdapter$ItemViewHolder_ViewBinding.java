/*
 * Binds the five views of a goods detail row into a GoodsHistoryDetailAdapter.ItemViewHolder and
 * releases them again. Each lookup by id must find a view of the stated type, or the lookup fails,
 * so the row layout has to contain all five ids. unbind nulls the same five fields, clears the
 * target, and throws if it is called a second time.
 */
package net.zennelia.admin.module.customer.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public class GoodsHistoryDetailAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private GoodsHistoryDetailAdapter.ItemViewHolder target;

  @UiThread
  public GoodsHistoryDetailAdapter$ItemViewHolder_ViewBinding(
      GoodsHistoryDetailAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FrescoImageView.class);
    // Field names and ids differ here: tvRight reads tv_2, tv_price reads tv_3 and color reads
    // tv_1. Renaming a layout id therefore means editing these lines, not the field names.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tvRight'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_price'", TextView.class);
    target.itemRef = Utils.findRequiredViewAsType(source, R.id.item_ref, "field 'itemRef'", TextView.class);
    target.color = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'color'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsHistoryDetailAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.tvRight = null;
    target.tv_price = null;
    target.itemRef = null;
    target.color = null;
  }
}
