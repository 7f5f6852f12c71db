/*
 * Connects ReplenishmentToolActivity's toolbar field to the dk_toolbar view and clears it again.
 * The one-argument constructor searches the activity window's decor view. unbind clears target on
 * its first call, so a second call throws IllegalStateException.
 */
package net.zennelia.admin.module.setting.replenishmentTool;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class ReplenishmentToolActivity_ViewBinding implements Unbinder {
  private ReplenishmentToolActivity target;

  @UiThread
  public ReplenishmentToolActivity_ViewBinding(ReplenishmentToolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplenishmentToolActivity_ViewBinding(ReplenishmentToolActivity target, View source) {
    this.target = target;

    // Looks up the view and casts it to DKToolbar. It fails at bind time if the view is missing or
    // has another type.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplenishmentToolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
  }
}
