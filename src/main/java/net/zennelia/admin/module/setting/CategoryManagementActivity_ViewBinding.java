/*
 * Binds seven views of the category management screen: a toolbar, a custom tab view and its
 * layout, a swipe-refresh layout, a name field and its layout, and a drag-sort list. Each is found
 * by id under a source view and cast to its declared type, and unbind nulls all seven and throws
 * if run twice. The class is not final and unbind is marked @CallSuper, so a subclass that
 * overrides unbind must call this one.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.CustomTabView;
import com.mobeta.android.dslv.DragSortListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CategoryManagementActivity_ViewBinding implements Unbinder {
  private CategoryManagementActivity target;

  @UiThread
  public CategoryManagementActivity_ViewBinding(CategoryManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryManagementActivity_ViewBinding(CategoryManagementActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", CustomTabView.class);
    // The view at swipe_layout must be an AndroidX SwipeRefreshLayout or a subclass of it, or the
    // type check throws.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'nameLayout'", LinearLayout.class);
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabs_layout, "field 'tabsLayout'", LinearLayout.class);
    // lvDrag must be a DragSortListView from the com.mobeta dslv library.
    target.lvDrag = Utils.findRequiredViewAsType(source, R.id.lv_drag, "field 'lvDrag'", DragSortListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryManagementActivity target = this.target;
    // A repeated unbind fails fast here, because the first call has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.tabs = null;
    target.swipeLayout = null;
    target.etName = null;
    target.nameLayout = null;
    target.tabsLayout = null;
    target.lvDrag = null;
  }
}
