package net.zennelia.admin.module.more;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class ManagerShopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManagerShopAdapter.ViewHolder target;

  @UiThread
  public ManagerShopAdapter$ViewHolder_ViewBinding(ManagerShopAdapter.ViewHolder target, View source) {
    this.target = target;

    target.radio = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radio'", RadioButton.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'shopName'", TextView.class);
  }

  @Override
  public void unbind() {
    ManagerShopAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radio = null;
    target.shopName = null;
  }
}
