/*
 * Binds the four TextViews of InfoAdapter.ViewHolder to the views tv1 to tv4 in a row and clears
 * them again on unbind.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class InfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InfoAdapter.ViewHolder target;

  @UiThread
  public InfoAdapter$ViewHolder_ViewBinding(InfoAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and names
    // the field in the message.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing quietly, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
  }
}
