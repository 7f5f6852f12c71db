/*
 * ButterKnife view binding for MultiRecyclerAdapter.ViewHolder: the constructor looks up the image
 * and cover views in the item layout and assigns them to the holder, and unbind clears both fields
 * again.
 */
package net.zennelia.admin.module.goods.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public class MultiRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MultiRecyclerAdapter.ViewHolder target;

  @UiThread
  public MultiRecyclerAdapter$ViewHolder_ViewBinding(MultiRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view cannot be cast
    // to the requested class.
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", FrescoImageView.class);
    target.itemCover = Utils.findRequiredViewAsType(source, R.id.item_cover, "field 'itemCover'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImage = null;
    target.itemCover = null;
  }
}
