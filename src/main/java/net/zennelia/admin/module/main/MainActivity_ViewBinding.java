/*
 * Binds MainActivity's pager, tab bar, tab container, divider line and two intercepting layouts by
 * id, after the drawer base binding has run, and clears them in unbind. Each lookup is required,
 * so a missing id or a wrong view type fails at bind time with the quoted field name.
 */
package net.zennelia.admin.module.main;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import net.zennelia.admin.R;
import net.zennelia.admin.module.drawer.DrawerBaseActivity_ViewBinding;
import net.zennelia.admin.widget.InterceptRelativeLayout;
import net.zennelia.admin.widget.ScrollableViewPager;

public class MainActivity_ViewBinding extends DrawerBaseActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the content view has to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.pages = Utils.findRequiredViewAsType(source, R.id.pages, "field 'pages'", ScrollableViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.tabsContainerLayout = Utils.findRequiredViewAsType(source, R.id.layout_bottom_tab, "field 'tabsContainerLayout'", RelativeLayout.class);
    target.tabsLine = Utils.findRequiredView(source, R.id.tabs_line, "field 'tabsLine'");
    target.interceptRelativeLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercept, "field 'interceptRelativeLayout'", InterceptRelativeLayout.class);
    target.tabInterceptLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercept_tab, "field 'tabInterceptLayout'", InterceptRelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pages = null;
    target.tabs = null;
    target.tabsContainerLayout = null;
    target.tabsLine = null;
    target.interceptRelativeLayout = null;
    target.tabInterceptLayout = null;

    // Base bindings are released after this class's own fields.
    super.unbind();
  }
}
