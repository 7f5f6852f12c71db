package net.zennelia.admin.module.analysis;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class StaffCommissionActivity_ViewBinding implements Unbinder {
  private StaffCommissionActivity target;

  @UiThread
  public StaffCommissionActivity_ViewBinding(StaffCommissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffCommissionActivity_ViewBinding(StaffCommissionActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.recyclerPrice = Utils.findRequiredViewAsType(source, R.id.recyclerPrice, "field 'recyclerPrice'", RecyclerView.class);
    target.recyclerRange = Utils.findRequiredViewAsType(source, R.id.recyclerRange, "field 'recyclerRange'", RecyclerView.class);
    target.etCommission = Utils.findRequiredViewAsType(source, R.id.et_commission, "field 'etCommission'", EditText.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
  }

  @Override
  public void unbind() {
    StaffCommissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.recyclerPrice = null;
    target.recyclerRange = null;
    target.etCommission = null;
    target.tvNotice = null;
  }
}
