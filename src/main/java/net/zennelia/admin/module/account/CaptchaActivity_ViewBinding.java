/*
 * Binds CaptchaActivity's five view fields to views by id, using the window's decor view as the
 * default root. As ButterKnife's Unbinder, it sets all five to null on unbind.
 */
package net.zennelia.admin.module.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellavo.lib.ui.widget.IconTextView;

import net.zennelia.admin.R;

public class CaptchaActivity_ViewBinding implements Unbinder {
  private CaptchaActivity target;

  @UiThread
  public CaptchaActivity_ViewBinding(CaptchaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails if the view is missing or has the wrong type, and the quoted string names
   * the field in that error.
   */
  @UiThread
  public CaptchaActivity_ViewBinding(CaptchaActivity target, View source) {
    this.target = target;

    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", IconTextView.class);
    target.btnResent = Utils.findRequiredViewAsType(source, R.id.btn_resent, "field 'btnResent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptchaActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotice = null;
    target.etCaptcha = null;
    target.btnNext = null;
    target.btnClear = null;
    target.btnResent = null;
  }
}
