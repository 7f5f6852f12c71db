/*
 * Binds the toolbar, the eight total and status TextViews, the RecyclerView and the refresh
 * container of GoodsHistoryStatisticsActivity to its fields by view id. unbind sets all eleven
 * fields back to null. The one-argument constructor looks the views up under the activity window's
 * decor view, and the two-argument constructor accepts any root view. These lookups are required,
 * so the activity's layout must provide every id listed here with a view of the matching type.
 * Calling unbind twice throws, because the first call clears target.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class GoodsHistoryStatisticsActivity_ViewBinding implements Unbinder {
  private GoodsHistoryStatisticsActivity target;

  @UiThread
  public GoodsHistoryStatisticsActivity_ViewBinding(GoodsHistoryStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsHistoryStatisticsActivity_ViewBinding(GoodsHistoryStatisticsActivity target,
      View source) {
    this.target = target;

    // Each lookup fails if the root lacks the id or the view found there has another type.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.tvTotalCountName = Utils.findRequiredViewAsType(source, R.id.tv_total_count_name, "field 'tvTotalCountName'", TextView.class);
    target.tvTotalPriceName = Utils.findRequiredViewAsType(source, R.id.tv_total_price_name, "field 'tvTotalPriceName'", TextView.class);
    target.tvRow = Utils.findRequiredViewAsType(source, R.id.tv_total_row, "field 'tvRow'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvCount'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvSold = Utils.findRequiredViewAsType(source, R.id.tv_sold, "field 'tvSold'", TextView.class);
    target.tvUnsold = Utils.findRequiredViewAsType(source, R.id.tv_unsold, "field 'tvUnsold'", TextView.class);
    target.tvReservation = Utils.findRequiredViewAsType(source, R.id.tv_reservation, "field 'tvReservation'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshContainer = Utils.findRequiredViewAsType(source, R.id.refresh_container, "field 'mRefreshContainer'", RefreshContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsHistoryStatisticsActivity target = this.target;
    // Clearing target before nulling the fields is what makes a repeated unbind detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.tvTotalCountName = null;
    target.tvTotalPriceName = null;
    target.tvRow = null;
    target.tvCount = null;
    target.tvTotalPrice = null;
    target.tvSold = null;
    target.tvUnsold = null;
    target.tvReservation = null;
    target.recyclerView = null;
    target.mRefreshContainer = null;
  }
}
