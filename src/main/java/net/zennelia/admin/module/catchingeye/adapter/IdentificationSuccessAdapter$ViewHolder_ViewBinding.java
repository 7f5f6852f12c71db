/*
 * Fills the two text views of an IdentificationSuccessAdapter.ViewHolder from its row view and
 * clears them again on unbind. The constructor looks up each view by id under the given source and
 * throws if one is missing or has another type. The error message names the field. unbind nulls
 * the holder's fields and throws on a second call.
 */
package net.zennelia.admin.module.catchingeye.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class IdentificationSuccessAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IdentificationSuccessAdapter.ViewHolder target;

  @UiThread
  public IdentificationSuccessAdapter$ViewHolder_ViewBinding(IdentificationSuccessAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.attributeName = Utils.findRequiredViewAsType(source, R.id.attribute_name, "field 'attributeName'", TextView.class);
    target.attribute = Utils.findRequiredViewAsType(source, R.id.attribute, "field 'attribute'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentificationSuccessAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attributeName = null;
    target.attribute = null;
  }
}
