/*
 * Binds the barcode row's views to its holder. The constructor looks up three required child views
 * of the row by id and stores them in the holder's public fields. unbind clears those fields again
 * and can run only once per binding.
 */
package net.zennelia.admin.module.goods.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.TextWatcherEditText;

public class BarCodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BarCodeAdapter.ViewHolder target;

  @UiThread
  public BarCodeAdapter$ViewHolder_ViewBinding(BarCodeAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the row layout lacks this id
    // or the view there has another type, so a layout mismatch shows up at bind time.
    target.barcode = Utils.findRequiredViewAsType(source, R.id.barcode, "field 'barcode'", TextWatcherEditText.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'linearLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BarCodeAdapter.ViewHolder target = this.target;
    // A second unbind throws. target is nulled before the fields are cleared, so any later call
    // hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcode = null;
    target.size = null;
    target.linearLayout = null;
  }
}
