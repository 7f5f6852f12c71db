/*
 * Binds CashHistoryActivity's toolbar, list and refresh container once the drawer base binding has
 * bound its own views. Each lookup is by id with a type check and throws when the view is missing
 * or mistyped. unbind nulls this class's fields and then calls the base unbind. A second call
 * throws, because target was already cleared.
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

public class CashHistoryActivity_ViewBinding extends DrawerBaseActivity_ViewBinding {
  private CashHistoryActivity target;

  @UiThread
  public CashHistoryActivity_ViewBinding(CashHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashHistoryActivity_ViewBinding(CashHistoryActivity target, View source) {
    // The base class binds its views first, so DrawerBaseActivity's fields are set before this
    // class's own fields.
    super(target, source);

    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.refreshContainer = Utils.findRequiredViewAsType(source, R.id.refresh_container, "field 'refreshContainer'", RefreshContainer.class);
  }

  @Override
  public void unbind() {
    CashHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.list = null;
    target.refreshContainer = null;

    super.unbind();
  }
}
