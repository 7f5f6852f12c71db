package net.zennelia.admin.module.customer.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellavo.lib.ui.widget.IconTextView;

import net.zennelia.admin.R;

public final class CustomerDetailSectionAdapter$CustomerDetailSectionVH_ViewBinding implements Unbinder {
  private CustomerDetailSectionAdapter.CustomerDetailSectionVH target;

  @UiThread
  public CustomerDetailSectionAdapter$CustomerDetailSectionVH_ViewBinding(CustomerDetailSectionAdapter.CustomerDetailSectionVH target, View source) {
    this.target = target;

    target.leftTitleText = Utils.findRequiredViewAsType(source, R.id.text, "field 'leftTitleText'", TextView.class);
    target.rightContentText = Utils.findRequiredViewAsType(source, R.id.tv_stock_warning_number, "field 'rightContentText'", TextView.class);
    target.hideIconView = Utils.findRequiredViewAsType(source, android.R.id.toggle, "field 'hideIconView'", IconTextView.class);
  }

  @Override
  public void unbind() {
    CustomerDetailSectionAdapter.CustomerDetailSectionVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftTitleText = null;
    target.rightContentText = null;
    target.hideIconView = null;
  }
}
