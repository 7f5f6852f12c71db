/*
 * Looks up the cancel, needBuy, hasBuy and message views of an Eye3DDialog by id and stores them
 * in its fields, then clears them on unbind. Each lookup throws if the view is missing or has
 * another type, and the error names the field. unbind may be called only once.
 */
package net.zennelia.admin.module.catchingeye.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class Eye3DDialog_ViewBinding implements Unbinder {
  private Eye3DDialog target;

  @UiThread
  public Eye3DDialog_ViewBinding(Eye3DDialog target) {
    // Searches from the dialog window's decor view, so the dialog's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Eye3DDialog_ViewBinding(Eye3DDialog target, View source) {
    this.target = target;

    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.needBuy = Utils.findRequiredViewAsType(source, R.id.need_buy, "field 'needBuy'", TextView.class);
    target.hasBuy = Utils.findRequiredViewAsType(source, R.id.has_buy, "field 'hasBuy'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Eye3DDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.needBuy = null;
    target.hasBuy = null;
    target.message = null;
  }
}
