/*
 * Looks up the shop list's RecyclerView through ButterKnife and stores it on the activity's
 * recyclerView field; unbind nulls that field and drops the activity reference.
 */
package net.zennelia.admin.module.more.card.shop;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class ChooseShopActivity_ViewBinding implements Unbinder {
  private ChooseShopActivity target;

  @UiThread
  public ChooseShopActivity_ViewBinding(ChooseShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseShopActivity_ViewBinding(ChooseShopActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_shops, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseShopActivity target = this.target;
    // A second unbind finds target already null and throws, so the binding is released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
