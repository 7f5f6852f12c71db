/*
 * Looks up the ListView with id lv_manager in the activity's decor view, or in a given source
 * view, and stores it in SecondLoginActivity.lvManager. findRequiredViewAsType fails with an
 * exception when that view is missing or of another type. unbind nulls the field and its own
 * target, so calling it twice throws.
 */
package net.zennelia.admin.module.account;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class SecondLoginActivity_ViewBinding implements Unbinder {
  private SecondLoginActivity target;

  @UiThread
  public SecondLoginActivity_ViewBinding(SecondLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondLoginActivity_ViewBinding(SecondLoginActivity target, View source) {
    this.target = target;

    target.lvManager = Utils.findRequiredViewAsType(source, R.id.lv_manager, "field 'lvManager'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvManager = null;
  }
}
