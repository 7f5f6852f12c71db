package net.zennelia.admin.module.declaration;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class SupplierDeclarationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SupplierDeclarationAdapter.ViewHolder target;

  @UiThread
  public SupplierDeclarationAdapter$ViewHolder_ViewBinding(SupplierDeclarationAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'tvOrderId'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'tvTime'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'tvNumber'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    SupplierDeclarationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderId = null;
    target.tvTime = null;
    target.tvCustomerName = null;
    target.tvNumber = null;
    target.tvPrice = null;
  }
}
