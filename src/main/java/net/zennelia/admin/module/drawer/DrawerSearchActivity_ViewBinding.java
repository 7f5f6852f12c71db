/*
 * Binds the drawer search screen's refresh container, result list, search box and confirm text,
 * and attaches a click handler on the back button that forwards to the activity's onBackClick. The
 * back button is kept in a field only so unbind can detach its listener, since the activity holds
 * no reference to it.
 */
package net.zennelia.admin.module.drawer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;

public final class DrawerSearchActivity_ViewBinding implements Unbinder {
  private DrawerSearchActivity target;

  private View btnBackView;

  @UiThread
  public DrawerSearchActivity_ViewBinding(DrawerSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawerSearchActivity_ViewBinding(final DrawerSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mRefreshContainer = Utils.findRequiredViewAsType(source, R.id.refresh_container, "field 'mRefreshContainer'", RefreshContainer.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
    btnBackView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    DrawerSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshContainer = null;
    target.list = null;
    target.etSearch = null;
    target.tvConfirm = null;

    // Removing the listener drops the anonymous handler's hold on the activity, which would
    // otherwise stay reachable from the view.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
