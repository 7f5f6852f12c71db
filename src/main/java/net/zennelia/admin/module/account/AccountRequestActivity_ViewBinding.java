/*
 * Binds AccountRequestActivity's toolbar and list fields to views by id, using the window's decor
 * view when no root is given. As ButterKnife's Unbinder, it sets both fields to null on unbind.
 */
package net.zennelia.admin.module.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class AccountRequestActivity_ViewBinding implements Unbinder {
  private AccountRequestActivity target;

  @UiThread
  public AccountRequestActivity_ViewBinding(AccountRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountRequestActivity_ViewBinding(AccountRequestActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountRequestActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.list = null;
  }
}
