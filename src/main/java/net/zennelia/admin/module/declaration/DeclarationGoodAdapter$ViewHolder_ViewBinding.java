package net.zennelia.admin.module.declaration;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.ABCDTextView;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public final class DeclarationGoodAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeclarationGoodAdapter.ViewHolder target;

  @UiThread
  public DeclarationGoodAdapter$ViewHolder_ViewBinding(DeclarationGoodAdapter.ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FrescoImageView.class);
    target.shopId = Utils.findRequiredViewAsType(source, R.id.shop_id, "field 'shopId'", ABCDTextView.class);
    target.itemRef = Utils.findRequiredViewAsType(source, R.id.item_ref, "field 'itemRef'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.unshelf = Utils.findRequiredViewAsType(source, R.id.unshelf_mark, "field 'unshelf'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeclarationGoodAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.shopId = null;
    target.itemRef = null;
    target.tvNum = null;
    target.unshelf = null;
  }
}
