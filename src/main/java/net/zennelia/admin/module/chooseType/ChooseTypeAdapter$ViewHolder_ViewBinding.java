/*
 * Fills a ChooseTypeAdapter.ViewHolder's tvName, tvHint and image fields by id from the row view.
 * It throws if a required view is absent or has another type. unbind clears those fields and the
 * stored target, so calling it again throws IllegalStateException.
 */
package net.zennelia.admin.module.chooseType;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class ChooseTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseTypeAdapter.ViewHolder target;

  @UiThread
  public ChooseTypeAdapter$ViewHolder_ViewBinding(ChooseTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The ids tv_name, tv_hint and image must all exist in the row view passed to the ViewHolder,
    // or building the holder fails.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvHint = null;
    target.image = null;
  }
}
