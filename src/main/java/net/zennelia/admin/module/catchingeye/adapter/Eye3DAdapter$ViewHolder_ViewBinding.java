/*
 * Fills the three view fields of an Eye3DAdapter.ViewHolder from its item view and clears them on
 * unbind. The target reference also serves as the flag that unbind has not yet run.
 */
package net.zennelia.admin.module.catchingeye.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public class Eye3DAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Eye3DAdapter.ViewHolder target;

  @UiThread
  public Eye3DAdapter$ViewHolder_ViewBinding(Eye3DAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookups are required and typed. The item view must contain root as a RelativeLayout, image
    // as a FrescoImageView and checked as an ImageView, or binding throws.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FrescoImageView.class);
    target.checked = Utils.findRequiredViewAsType(source, R.id.checked, "field 'checked'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Eye3DAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.image = null;
    target.checked = null;
  }
}
