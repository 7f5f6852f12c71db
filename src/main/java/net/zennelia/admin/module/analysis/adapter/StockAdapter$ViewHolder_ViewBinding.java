/*
 * Fills a StockAdapter.ViewHolder from a stock row. The constructor finds eight views by id,
 * checks each one's type, and writes them into the holder's public fields: layouts, the Fresco
 * image, text views and the nested RecyclerView. unbind sets every one of those fields back to
 * null and marks the binding as cleared. If the layout lacks any of these ids, the constructor
 * throws at once, so a bound holder never has a null view.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public class StockAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and null afterwards.
   */
  private StockAdapter.ViewHolder target;

  @UiThread
  public StockAdapter$ViewHolder_ViewBinding(StockAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.imageLayout, "field 'imageLayout'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FrescoImageView.class);
    target.colorName = Utils.findRequiredViewAsType(source, R.id.colorName, "field 'colorName'", TextView.class);
    target.sizeLayout = Utils.findRequiredViewAsType(source, R.id.sizeLayout, "field 'sizeLayout'", LinearLayout.class);
    // totalContent must be a RecyclerView in the layout. StockAdapter installs a nested adapter
    // and layout manager on it for each bind.
    target.totalContent = Utils.findRequiredViewAsType(source, R.id.totalContent, "field 'totalContent'", RecyclerView.class);
    target.itemSubtotal = Utils.findRequiredViewAsType(source, R.id.itemSubtotal, "field 'itemSubtotal'", LinearLayout.class);
    target.subtotalSales = Utils.findRequiredViewAsType(source, R.id.subtotalSales, "field 'subtotalSales'", TextView.class);
    target.subtotalStock = Utils.findRequiredViewAsType(source, R.id.subtotalStock, "field 'subtotalStock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockAdapter.ViewHolder target = this.target;
    // A second unbind call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLayout = null;
    target.image = null;
    target.colorName = null;
    target.sizeLayout = null;
    target.totalContent = null;
    target.itemSubtotal = null;
    target.subtotalSales = null;
    target.subtotalStock = null;
  }
}
