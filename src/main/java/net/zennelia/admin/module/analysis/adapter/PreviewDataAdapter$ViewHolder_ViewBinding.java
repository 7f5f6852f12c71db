/*
 * Binds the image and the three text fields of PreviewDataAdapter.ViewHolder to their views in a
 * goods row and sets them to null on unbind.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public class PreviewDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PreviewDataAdapter.ViewHolder target;

  @UiThread
  public PreviewDataAdapter$ViewHolder_ViewBinding(PreviewDataAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FrescoImageView.class);
    // Field names differ from the ids: tvRight is tv_3 and color is tv_1, so renaming either side
    // must keep this mapping.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tvRight'", TextView.class);
    target.itemRef = Utils.findRequiredViewAsType(source, R.id.item_ref, "field 'itemRef'", TextView.class);
    target.color = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'color'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewDataAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.tvRight = null;
    target.itemRef = null;
    target.color = null;
  }
}
