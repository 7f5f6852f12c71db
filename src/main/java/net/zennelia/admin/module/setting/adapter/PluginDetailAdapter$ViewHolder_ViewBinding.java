/*
 * Wires the three views of a plugin-detail row into the public fields of
 * PluginDetailAdapter.ViewHolder, and later clears them. The constructor looks up each view by id
 * in the source view, and ButterKnife's Utils throws if a view is missing or has the wrong type.
 * unbind nulls the fields and may run only once.
 */
package net.zennelia.admin.module.setting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class PluginDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PluginDetailAdapter.ViewHolder target;

  @UiThread
  public PluginDetailAdapter$ViewHolder_ViewBinding(PluginDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemChecked = Utils.findRequiredViewAsType(source, R.id.item_checked, "field 'itemChecked'", ImageView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PluginDetailAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.itemChecked = null;
    target.itemLayout = null;
  }
}
