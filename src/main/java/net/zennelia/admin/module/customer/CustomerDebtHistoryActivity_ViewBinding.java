/*
 * Connects the debt history screen's six view fields to the views in its layout and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the root to
 * search. A view that cannot be found, or has the wrong type, makes the lookup fail instead of
 * leaving a field null. unbind can run only once, because a second call finds no target and
 * throws.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CustomerDebtHistoryActivity_ViewBinding implements Unbinder {
  private CustomerDebtHistoryActivity target;

  @UiThread
  public CustomerDebtHistoryActivity_ViewBinding(CustomerDebtHistoryActivity target) {
    // The activity's window decor view is the search root, so setContentView has to have run
    // before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerDebtHistoryActivity_ViewBinding(CustomerDebtHistoryActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.tvDebt = Utils.findRequiredViewAsType(source, R.id.tv_debt, "field 'tvDebt'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.tvInitialDebt = Utils.findRequiredViewAsType(source, R.id.tv_initial_debt, "field 'tvInitialDebt'", TextView.class);
    target.rlInitial = Utils.findRequiredViewAsType(source, R.id.rl_initial, "field 'rlInitial'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDebtHistoryActivity target = this.target;
    // Clearing target first turns any later unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object still exists.
    target.mDKToolbar = null;
    target.tvDebt = null;
    target.list = null;
    target.swipeLayout = null;
    target.tvInitialDebt = null;
    target.rlInitial = null;
  }
}
