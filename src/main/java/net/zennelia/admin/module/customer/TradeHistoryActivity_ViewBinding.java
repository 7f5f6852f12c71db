/*
 * Binds the trade history screen's toolbar, list, refresh container and multi-select editing views
 * onto the activity, on top of the views its parent binding class handles. The parent constructor
 * runs first and the parent unbind runs last, so base fields are set before this class's own
 * fields and cleared after them.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.module.drawer.DrawerBaseActivity_ViewBinding;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class TradeHistoryActivity_ViewBinding extends DrawerBaseActivity_ViewBinding {
  private TradeHistoryActivity target;

  @UiThread
  public TradeHistoryActivity_ViewBinding(TradeHistoryActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeHistoryActivity_ViewBinding(TradeHistoryActivity target, View source) {
    super(target, source);

    // Kept apart from the parent's reference so that this class's unbind can detect a repeated
    // call on its own.
    this.target = target;

    // Every field here is required; a missing ID or a view of the wrong type throws during
    // construction.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.refreshContainer = Utils.findRequiredViewAsType(source, R.id.refresh_container, "field 'refreshContainer'", RefreshContainer.class);
    target.multiEditLayout = Utils.findRequiredViewAsType(source, R.id.multi_edit_layout, "field 'multiEditLayout'", LinearLayout.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'deleteButton'", Button.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'cancelButton'", Button.class);
    target.bottomEditLayout = Utils.findRequiredViewAsType(source, R.id.layout_select_bottom, "field 'bottomEditLayout'", FrameLayout.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    TradeHistoryActivity target = this.target;
    // A second call fails here, before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.recyclerView = null;
    target.refreshContainer = null;
    target.multiEditLayout = null;
    target.deleteButton = null;
    target.cancelButton = null;
    target.bottomEditLayout = null;
    target.tvSelectNum = null;
    target.checkBox = null;

    super.unbind();
  }
}
