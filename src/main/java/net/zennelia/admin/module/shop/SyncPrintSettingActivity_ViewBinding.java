/*
 * Binds the activity's toolbar and switch fields to their layout views and clears them on unbind.
 * findRequiredViewAsType throws if a view is missing or has the wrong type, so the layout must
 * contain both ids.
 */
package net.zennelia.admin.module.shop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class SyncPrintSettingActivity_ViewBinding implements Unbinder {
  private SyncPrintSettingActivity target;

  @UiThread
  public SyncPrintSettingActivity_ViewBinding(SyncPrintSettingActivity target) {
    // The view lookup starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SyncPrintSettingActivity_ViewBinding(SyncPrintSettingActivity target, View source) {
    this.target = target;

    target.dkToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'dkToolbar'", DKToolbar.class);
    target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SyncPrintSettingActivity target = this.target;
    // Unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are nulled, so the instance holds no reference
    // afterwards.
    this.target = null;

    target.dkToolbar = null;
    target.switcher = null;
  }
}
