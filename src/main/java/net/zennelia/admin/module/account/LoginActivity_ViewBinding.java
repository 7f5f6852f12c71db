/*
 * Binds nine views of LoginActivity by id to its fields: a logo image, an area text, phone and
 * password fields, a login button, two IconTextView clear buttons, a login-mode text and a
 * ServerPrivacyLayout. unbind nulls all nine and detaches the target. Each lookup throws when the
 * id is absent or the view has another type, so the layout must contain every one.
 */
package net.zennelia.admin.module.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriro.common.widget.ServerPrivacyLayout;
import com.pellavo.lib.ui.widget.IconTextView;

import net.zennelia.admin.R;

public final class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Uses the window's decor view as the root, so the content layout must be set before this runs.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any source view works as long as all nine ids lie beneath it.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", IconTextView.class);
    target.btnPwdClear = Utils.findRequiredViewAsType(source, R.id.btn_pwd_clear, "field 'btnPwdClear'", IconTextView.class);
    target.loginMode = Utils.findRequiredViewAsType(source, R.id.login_mode, "field 'loginMode'", TextView.class);
    target.serverPrivacyLayout = Utils.findRequiredViewAsType(source, R.id.layout_server_privacy, "field 'serverPrivacyLayout'", ServerPrivacyLayout.class);
  }

  @Override
  public void unbind() {
    // After the first unbind target is null, so a second call throws.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.tvArea = null;
    target.etPhone = null;
    target.etPwd = null;
    target.btnLogin = null;
    target.btnClear = null;
    target.btnPwdClear = null;
    target.loginMode = null;
    target.serverPrivacyLayout = null;
  }
}
