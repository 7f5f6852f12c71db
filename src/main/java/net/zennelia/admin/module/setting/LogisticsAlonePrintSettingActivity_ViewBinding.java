/*
 * Butter Knife binding that looks up the toolbar and the RecyclerView with id list in the
 * activity's views. It assigns them to its public fields mDKToolbar and list, and unbind clears
 * both.
 */
package net.zennelia.admin.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class LogisticsAlonePrintSettingActivity_ViewBinding implements Unbinder {
  private LogisticsAlonePrintSettingActivity target;

  @UiThread
  public LogisticsAlonePrintSettingActivity_ViewBinding(LogisticsAlonePrintSettingActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsAlonePrintSettingActivity_ViewBinding(LogisticsAlonePrintSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsAlonePrintSettingActivity target = this.target;
    // unbind works once. Later calls throw because target has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.list = null;
  }
}
