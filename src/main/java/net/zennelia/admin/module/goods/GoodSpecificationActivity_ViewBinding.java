/*
 * Binds the toolbar and the two name fields of the specification screen into the activity's public
 * fields, with no click handlers, and nulls them on unbind.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class GoodSpecificationActivity_ViewBinding implements Unbinder {
  private GoodSpecificationActivity target;

  @UiThread
  public GoodSpecificationActivity_ViewBinding(GoodSpecificationActivity target) {
    // Uses the window's decor view as the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodSpecificationActivity_ViewBinding(GoodSpecificationActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", DKToolbar.class);
    target.etPieceName = Utils.findRequiredViewAsType(source, R.id.et_piece_name, "field 'etPieceName'", EditText.class);
    target.etPackName = Utils.findRequiredViewAsType(source, R.id.et_pack_name, "field 'etPackName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodSpecificationActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etPieceName = null;
    target.etPackName = null;
  }
}
