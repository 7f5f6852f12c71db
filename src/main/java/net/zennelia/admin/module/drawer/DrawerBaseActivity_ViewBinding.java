/*
 * Binds a drawer layout, swipe refresh layout, drawer list, tab containers and the reset-choose
 * layout into a base drawer activity, and nulls them on unbind. Unlike the other bindings this
 * class is not final, so subclass bindings can extend it; @CallSuper on unbind obliges any
 * override to call this one so the base fields are cleared too.
 */
package net.zennelia.admin.module.drawer;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.CustomTabView;

public class DrawerBaseActivity_ViewBinding implements Unbinder {
  private DrawerBaseActivity target;

  @UiThread
  public DrawerBaseActivity_ViewBinding(DrawerBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawerBaseActivity_ViewBinding(DrawerBaseActivity target, View source) {
    this.target = target;

    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // The drawer list is bound from the id recyclerView while the field is drawerRV, so trace it
    // by id rather than by field name.
    target.drawerRV = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'drawerRV'", RecyclerView.class);
    target.mFlCTVTabs = Utils.findRequiredViewAsType(source, R.id.fl_ctv_tabs, "field 'mFlCTVTabs'", FrameLayout.class);
    target.mCTVTabs = Utils.findRequiredViewAsType(source, R.id.ctv_tabs, "field 'mCTVTabs'", CustomTabView.class);
    target.drawerTabLayout = Utils.findRequiredViewAsType(source, R.id.drawer_tab_layout, "field 'drawerTabLayout'", TabLayout.class);
    target.resetChooseLayout = Utils.findRequiredViewAsType(source, R.id.layout_reset, "field 'resetChooseLayout'", ResetChooseLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind, including one reached through a subclass,
    // throw here.
    this.target = null;

    target.drawer = null;
    target.swipeLayout = null;
    target.drawerRV = null;
    target.mFlCTVTabs = null;
    target.mCTVTabs = null;
    target.drawerTabLayout = null;
    target.resetChooseLayout = null;
  }
}
