/*
 * Assigns the row's ItemProductView, found by id in the row view, to the holder's itemProductView
 * field, and throws if the view is missing. unbind nulls that field and throws if it is called a
 * second time on the same binding.
 */
package net.zennelia.admin.module.reservation.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.ItemProductView;

public class BaseReservationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BaseReservationAdapter.ViewHolder target;

  @UiThread
  public BaseReservationAdapter$ViewHolder_ViewBinding(BaseReservationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemProductView = Utils.findRequiredViewAsType(source, R.id.item_product_view, "field 'itemProductView'", ItemProductView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseReservationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemProductView = null;
  }
}
