/*
 * Binds AccountCenterActivity's views to its annotated fields. The one-argument constructor
 * searches the window's decor view, and the two-argument one looks up each id in the given source,
 * where a missing view or a wrong type makes Butterknife throw. unbind nulls every field and the
 * target.
 */
package net.zennelia.admin.module.account;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriro.common.widget.MiniServerPrivacyLayout;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.listview.HiddenHeadListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class AccountCenterActivity_ViewBinding implements Unbinder {
  private AccountCenterActivity target;

  @UiThread
  public AccountCenterActivity_ViewBinding(AccountCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountCenterActivity_ViewBinding(AccountCenterActivity target, View source) {
    this.target = target;

    // Each lookup names its field, so a failure message identifies which view is missing.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", FrescoImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.lvAccount = Utils.findRequiredViewAsType(source, R.id.lv_account, "field 'lvAccount'", HiddenHeadListView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.miniServerPrivacyLayout = Utils.findRequiredViewAsType(source, R.id.layout_mini_server_privacy, "field 'miniServerPrivacyLayout'", MiniServerPrivacyLayout.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btnApply'", Button.class);
    target.scanLayout = Utils.findRequiredViewAsType(source, R.id.layout_scan, "field 'scanLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountCenterActivity target = this.target;
    // The target is nulled before the fields, so a second unbind fails with IllegalStateException
    // instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.headLayout = null;
    target.mImage = null;
    target.tvPhone = null;
    target.lvAccount = null;
    target.swipeLayout = null;
    target.miniServerPrivacyLayout = null;
    target.btnApply = null;
    target.scanLayout = null;
  }
}
