/*
 * Binds nine views of InputPwdActivity by id to its fields: a toolbar, a message text, the
 * RelativeLayout llOld, and three EditText fields each paired with an IconTextView clear button.
 * unbind nulls all nine and detaches the target. Every lookup throws when the id is absent or the
 * view has another type, so the layout must hold all of them, including llOld and the old-password
 * pair.
 */
package net.zennelia.admin.module.account;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellavo.lib.ui.widget.IconTextView;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class InputPwdActivity_ViewBinding implements Unbinder {
  private InputPwdActivity target;

  /**
   * Searches the window's decor view, so it works only once the content layout is set.
   */
  @UiThread
  public InputPwdActivity_ViewBinding(InputPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view that contains all nine ids.
   */
  @UiThread
  public InputPwdActivity_ViewBinding(InputPwdActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'toolBar'", DKToolbar.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.llOld = Utils.findRequiredViewAsType(source, R.id.ll_old, "field 'llOld'", RelativeLayout.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.btnOldPwdClear = Utils.findRequiredViewAsType(source, R.id.btn_old_pwd_clear, "field 'btnOldPwdClear'", IconTextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.btnPwdClear = Utils.findRequiredViewAsType(source, R.id.btn_pwd_clear, "field 'btnPwdClear'", IconTextView.class);
    target.etAgPwd = Utils.findRequiredViewAsType(source, R.id.et_ag_pwd, "field 'etAgPwd'", EditText.class);
    target.btnAgPwdClear = Utils.findRequiredViewAsType(source, R.id.btn_ag_pwd_clear, "field 'btnAgPwdClear'", IconTextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a repeated unbind throw instead of running again.
    InputPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvMsg = null;
    target.llOld = null;
    target.etOldPwd = null;
    target.btnOldPwdClear = null;
    target.etPwd = null;
    target.btnPwdClear = null;
    target.etAgPwd = null;
    target.btnAgPwdClear = null;
  }
}
