/*
 * Connects the app-lock password screen's fields to views found by id under a root view, casting
 * each view to its declared type. It sets no listeners, so unbind only clears the fields and the
 * target, and a second call throws IllegalStateException.
 */
package net.zennelia.admin.module.security;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.MyPasswordTextView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class SetLockAppPassWordActivity_ViewBinding implements Unbinder {
  private SetLockAppPassWordActivity target;

  @UiThread
  public SetLockAppPassWordActivity_ViewBinding(SetLockAppPassWordActivity target) {
    // Roots the lookup at the activity window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetLockAppPassWordActivity_ViewBinding(SetLockAppPassWordActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'toolbar'", DKToolbar.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tvTips'", TextView.class);
    // The four cells use the same ids, tv_pwd1 to tv_pwd4, as ValidateActivity's PIN cells.
    target.tvPwd1 = Utils.findRequiredViewAsType(source, R.id.tv_pwd1, "field 'tvPwd1'", MyPasswordTextView.class);
    target.tvPwd2 = Utils.findRequiredViewAsType(source, R.id.tv_pwd2, "field 'tvPwd2'", MyPasswordTextView.class);
    target.tvPwd3 = Utils.findRequiredViewAsType(source, R.id.tv_pwd3, "field 'tvPwd3'", MyPasswordTextView.class);
    target.tvPwd4 = Utils.findRequiredViewAsType(source, R.id.tv_pwd4, "field 'tvPwd4'", MyPasswordTextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    // The field content is bound to the id content_layout, not to an id named content.
    target.content = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SetLockAppPassWordActivity target = this.target;
    // Clearing twice is rejected because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTips = null;
    target.tvPwd1 = null;
    target.tvPwd2 = null;
    target.tvPwd3 = null;
    target.tvPwd4 = null;
    target.editText = null;
    target.tvError = null;
    target.content = null;
  }
}
