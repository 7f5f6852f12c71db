/*
 * Finds the username, type and state TextViews by ID in an account-center row and stores them in
 * an AccountCenterAdapter.ViewHolder; unbind nulls them again. ButterKnife.bind in the holder's
 * constructor starts this binding.
 */
package net.zennelia.admin.module.account.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class AccountCenterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccountCenterAdapter.ViewHolder target;

  @UiThread
  public AccountCenterAdapter$ViewHolder_ViewBinding(AccountCenterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvAccountUsername = Utils.findRequiredViewAsType(source, R.id.tv_account_username, "field 'tvAccountUsername'", TextView.class);
    target.tvAccountType = Utils.findRequiredViewAsType(source, R.id.tv_account_type, "field 'tvAccountType'", TextView.class);
    target.tvAccountState = Utils.findRequiredViewAsType(source, R.id.tv_account_state, "field 'tvAccountState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountCenterAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears the holder reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccountUsername = null;
    target.tvAccountType = null;
    target.tvAccountState = null;
  }
}
