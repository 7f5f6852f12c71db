/*
 * Butter Knife Unbinder that finds the five views of a product row in the source view, stores them
 * in the holder's fields, and clears them on unbind. A missing or wrongly typed view makes the
 * lookup throw, and the field description is given for that error.
 */
package net.zennelia.admin.module.finance.order.transfer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public class TransferOrderProductItemHolder_ViewBinding implements Unbinder {
  private TransferOrderProductItemHolder target;

  @UiThread
  public TransferOrderProductItemHolder_ViewBinding(TransferOrderProductItemHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FrescoImageView.class);
    target.itemRef = Utils.findRequiredViewAsType(source, R.id.item_ref, "field 'itemRef'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferOrderProductItemHolder target = this.target;
    // Unbinding works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.image = null;
    target.itemRef = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
  }
}
