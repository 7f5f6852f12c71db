/*
 * Finds the row's index and account-name text views in the source view and stores them on the
 * holder, and unbind clears both fields again. Lookup fails with an error naming the field if
 * either id is absent or not a TextView.
 */
package net.zennelia.admin.module.account.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class UserDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserDetailsAdapter.ViewHolder target;

  @UiThread
  public UserDetailsAdapter$ViewHolder_ViewBinding(UserDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'index'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.index = null;
    target.name = null;
  }
}
