/*
 * Binds the confirm button, icon and hint text of the order deletion flow screen into
 * DelOrdersFlowFragment, failing at once if the layout lacks any of them. unbind nulls the three
 * fields and the fragment reference.
 */
package net.zennelia.admin.module.setting.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class DelOrdersFlowFragment_ViewBinding implements Unbinder {
  private DelOrdersFlowFragment target;

  @UiThread
  public DelOrdersFlowFragment_ViewBinding(DelOrdersFlowFragment target, View source) {
    this.target = target;

    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  public void unbind() {
    DelOrdersFlowFragment target = this.target;
    // A repeated unbind throws because the reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_confirm = null;
    target.iv_icon = null;
    target.tv_hint = null;
  }
}
