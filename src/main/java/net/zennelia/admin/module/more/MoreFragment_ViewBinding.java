/*
 * Binds MoreFragment's four @BindView fields to views in its inflated layout and clears them again
 * on unbind. The constructor runs on the UI thread once the layout exists, and unbind may be
 * called only once.
 */
package net.zennelia.admin.module.more;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  @UiThread
  public MoreFragment_ViewBinding(MoreFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.pagesIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'pagesIndicator'", RadioGroup.class);
    target.pagesBanner = Utils.findRequiredViewAsType(source, R.id.pages_banner, "field 'pagesBanner'", ViewPager.class);
    target.rvPlugin = Utils.findRequiredViewAsType(source, R.id.rv_plugin, "field 'rvPlugin'", RecyclerView.class);
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFragment target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after they are destroyed.
    target.pagesIndicator = null;
    target.pagesBanner = null;
    target.rvPlugin = null;
    target.mDKToolbar = null;
  }
}
