/*
 * Connects a PluginAdapter.Holder to its item view. The constructor finds six child views of
 * source by id and stores them in the holder's public fields. unbind later nulls those fields and
 * drops the holder reference.
 */
package net.zennelia.admin.module.more.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public class PluginAdapter$Holder_ViewBinding implements Unbinder {
  private PluginAdapter.Holder target;

  @UiThread
  public PluginAdapter$Holder_ViewBinding(PluginAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is absent or, for the typed lookups,
    // if the view is of another class.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FrescoImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.clickHandle = Utils.findRequiredView(source, R.id.click_handle, "field 'clickHandle'");
    target.badge = Utils.findRequiredView(source, R.id.badge, "field 'badge'");
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'iconImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PluginAdapter.Holder target = this.target;
    // A second unbind call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.text = null;
    target.clickHandle = null;
    target.badge = null;
    target.iconImage = null;
  }
}
