/*
 * Binds the stock fragment's total row, three text views, list and SKU-delete layout from its
 * layout, and clears all of them on unbind.
 */
package net.zennelia.admin.module.analysis;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class GoodsAnalysisStockShopFragment_ViewBinding implements Unbinder {
  private GoodsAnalysisStockShopFragment target;

  @UiThread
  public GoodsAnalysisStockShopFragment_ViewBinding(GoodsAnalysisStockShopFragment target,
      View source) {
    this.target = target;

    // Each lookup is required; a missing id or mismatched widget type makes construction fail,
    // naming the field in the message.
    target.totalLayout = Utils.findRequiredViewAsType(source, R.id.layout_total, "field 'totalLayout'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.deleteSkuLayout = Utils.findRequiredViewAsType(source, R.id.layout_sku_delete, "field 'deleteSkuLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GoodsAnalysisStockShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes unbind one-shot; afterwards every bound field is nulled so the
    // fragment holds no views.
    this.target = null;

    target.totalLayout = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.listView = null;
    target.deleteSkuLayout = null;
  }
}
