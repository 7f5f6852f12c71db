/*
 * Binds the eight views of the transfer-order summary screen onto the activity. The parent binding
 * first binds its drawer views from the same source. unbind clears these fields and calls
 * super.unbind last, so the whole chain is released together.
 */
package net.zennelia.admin.module.finance.order.transfer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.module.drawer.DrawerBaseActivity_ViewBinding;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class TransferOrderSummaryActivity_ViewBinding extends DrawerBaseActivity_ViewBinding {
  private TransferOrderSummaryActivity target;

  @UiThread
  public TransferOrderSummaryActivity_ViewBinding(TransferOrderSummaryActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferOrderSummaryActivity_ViewBinding(TransferOrderSummaryActivity target,
      View source) {
    // The parent binds first; this class then keeps its own reference to target.
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.refreshContainer = Utils.findRequiredViewAsType(source, R.id.refresh_container, "field 'refreshContainer'", RefreshContainer.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'headLayout'", LinearLayout.class);
    target.mTvFilterTitle = Utils.findRequiredViewAsType(source, R.id.tv_filter_title, "field 'mTvFilterTitle'", TextView.class);
    target.dateRangeChooser = Utils.findRequiredViewAsType(source, R.id.date_chooser, "field 'dateRangeChooser'", DateRangeChooser.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
    // The layout_title view must be a TransferOrderProductTitleView.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'titleLayout'", TransferOrderProductTitleView.class);
  }

  @Override
  public void unbind() {
    TransferOrderSummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw before any field or parent binding is
    // touched.
    this.target = null;

    target.recyclerView = null;
    target.mDKToolbar = null;
    target.refreshContainer = null;
    target.headLayout = null;
    target.mTvFilterTitle = null;
    target.dateRangeChooser = null;
    target.mSpinner = null;
    target.titleLayout = null;

    // The parent's views are released after this class's own fields.
    super.unbind();
  }
}
