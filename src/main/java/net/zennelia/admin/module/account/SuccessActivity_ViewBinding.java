/*
 * Finds the content, notice and tvHotPhone TextViews by id in the activity's decor view, or in a
 * given source view, and stores them in SuccessActivity's fields. A missing view or one of another
 * type makes findRequiredViewAsType throw. unbind first nulls its own target, so a second call
 * throws, then clears all three fields.
 */
package net.zennelia.admin.module.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class SuccessActivity_ViewBinding implements Unbinder {
  private SuccessActivity target;

  @UiThread
  public SuccessActivity_ViewBinding(SuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessActivity_ViewBinding(SuccessActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
    target.tvHotPhone = Utils.findRequiredViewAsType(source, R.id.tv_hotPhone, "field 'tvHotPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.notice = null;
    target.tvHotPhone = null;
  }
}
