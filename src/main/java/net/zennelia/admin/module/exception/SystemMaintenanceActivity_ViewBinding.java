/*
 * Binds the five views of SystemMaintenanceActivity into its public fields and clears them again
 * in unbind(). The one-argument constructor looks the views up under the window's decor view, so
 * it must run after the activity's content view is set. unbind() nulls the target before the
 * fields, so calling it twice throws.
 */
package net.zennelia.admin.module.exception;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.TimeButton;

public class SystemMaintenanceActivity_ViewBinding implements Unbinder {
  private SystemMaintenanceActivity target;

  @UiThread
  public SystemMaintenanceActivity_ViewBinding(SystemMaintenanceActivity target) {
    // Uses the decor view as the lookup root, so views anywhere in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMaintenanceActivity_ViewBinding(SystemMaintenanceActivity target, View source) {
    this.target = target;

    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'messageTitle'", TextView.class);
    target.messageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'messageContent'", TextView.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", TimeButton.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    // The account-list button is a required lookup even though it is shown only in the
    // data-archive case, so the layout must always contain it.
    target.mBtnZenneliaAccountList = Utils.findRequiredViewAsType(source, R.id.btn_zennelia_account_list, "field 'mBtnZenneliaAccountList'", TimeButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMaintenanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTitle = null;
    target.messageContent = null;
    target.retry = null;
    target.mIvIcon = null;
    target.mBtnZenneliaAccountList = null;
  }
}
