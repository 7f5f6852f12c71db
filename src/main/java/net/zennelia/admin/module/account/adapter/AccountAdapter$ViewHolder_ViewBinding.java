/*
 * Copies four views, found by ID in an inflated account row, into the public fields of an
 * AccountAdapter.ViewHolder, and clears them again on unbind. The constructor does every lookup at
 * once, and unbind may run only once per binding.
 */
package net.zennelia.admin.module.account.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class AccountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccountAdapter.ViewHolder target;

  @UiThread
  public AccountAdapter$ViewHolder_ViewBinding(AccountAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'tvName'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    target.tvRoleName = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tvRoleName'", TextView.class);
    // The icon is looked up as a TextView, so the row layout must use a TextView for img_icon; a
    // missing view makes the lookup throw.
    target.icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'icon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountAdapter.ViewHolder target = this.target;
    // A second call throws instead of silently nulling the fields of a holder that is no longer
    // bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAction = null;
    target.tvRoleName = null;
    target.icon = null;
  }
}
