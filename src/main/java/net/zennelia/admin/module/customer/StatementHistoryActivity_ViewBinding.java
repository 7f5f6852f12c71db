/*
 * Binds the statement history activity's toolbar, list and refresh container on top of the drawer
 * bindings done by the base class, and releases both on unbind. It keeps its own typed reference
 * to the activity for these fields.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.module.drawer.DrawerBaseActivity_ViewBinding;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class StatementHistoryActivity_ViewBinding extends DrawerBaseActivity_ViewBinding {
  private StatementHistoryActivity target;

  @UiThread
  public StatementHistoryActivity_ViewBinding(StatementHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatementHistoryActivity_ViewBinding(StatementHistoryActivity target, View source) {
    // The base constructor binds the drawer views from the same source before these three lookups
    // run.
    super(target, source);

    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.mRefreshContainer = Utils.findRequiredViewAsType(source, R.id.refresh_container, "field 'mRefreshContainer'", RefreshContainer.class);
  }

  @Override
  public void unbind() {
    StatementHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.list = null;
    target.mRefreshContainer = null;

    // Its own fields are cleared first, then the base releases its bindings. Calling unbind twice
    // throws at the check above.
    super.unbind();
  }
}
