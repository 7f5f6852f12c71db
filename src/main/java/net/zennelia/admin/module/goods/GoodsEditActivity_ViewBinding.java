/*
 * Binds the goods edit screen's views into the activity's fields: tabs, a list, a pager with its
 * indicator, and a color area. Taps on the add-color button and the sort button go to the
 * activity's handlers. The constructor looks up each required id and attaches two listeners, whose
 * views it keeps privately. unbind nulls the fields and then detaches those listeners. Build it
 * after the layout is set, and unbind it at most once.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.CustomTabView;
import net.zennelia.admin.widget.PanTollbarLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class GoodsEditActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; a null value marks a cleared binding.
   */
  private GoodsEditActivity target;

  /**
   * Kept apart from the activity fields, because unbind nulls those first and still needs these to
   * detach the listeners.
   */
  private View addColorView;
  private View sortView;

  @UiThread
  public GoodsEditActivity_ViewBinding(GoodsEditActivity target) {
    // Roots the lookup at the window's decor view, which holds the activity's content once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsEditActivity_ViewBinding(final GoodsEditActivity target, View source) {
    this.target = target;

    View view;
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", CustomTabView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", LinearLayout.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", RadioGroup.class);
    target.indicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'indicatorLayout'", LinearLayout.class);
    target.pages = Utils.findRequiredViewAsType(source, R.id.pages, "field 'pages'", ViewPager.class);
    target.mAddColorContainer = Utils.findRequiredViewAsType(source, R.id.add_color_container, "field 'mAddColorContainer'", RelativeLayout.class);
    // Throws if btn_add_color is missing, and castView then requires a TextView; the description
    // names both field and handler for the failure message.
    view = Utils.findRequiredView(source, R.id.btn_add_color, "field 'btnAddColor' and method 'onAddColorClick'");
    target.btnAddColor = Utils.castView(view, R.id.btn_add_color, "field 'btnAddColor'", TextView.class);
    addColorView = view;
    // Calls onAddColorClick with no argument; the tapped view is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddColorClick();
      }
    });
    // mIbSort must be an ImageButton, and its taps go to onColorSortClick.
    view = Utils.findRequiredView(source, R.id.ib_sort, "field 'mIbSort' and method 'onColorSortClick'");
    target.mIbSort = Utils.castView(view, R.id.ib_sort, "field 'mIbSort'", ImageButton.class);
    sortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorSortClick();
      }
    });
    target.mLLRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLLRoot'", LinearLayout.class);
    // If any lookup throws, the fields bound before it stay set and no later listener is attached.
    target.mPanContainer = Utils.findRequiredViewAsType(source, R.id.pan_container, "field 'mPanContainer'", PanTollbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsEditActivity target = this.target;
    // A second unbind throws here instead of failing on the view references below, which are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.tabs = null;
    target.list = null;
    target.tab2 = null;
    target.shopName = null;
    target.indicator = null;
    target.indicatorLayout = null;
    target.pages = null;
    target.mAddColorContainer = null;
    target.btnAddColor = null;
    target.mIbSort = null;
    target.mLLRoot = null;
    target.mPanContainer = null;

    // Detaches both listeners, so the views stop calling into the activity after unbind.
    addColorView.setOnClickListener(null);
    addColorView = null;
    sortView.setOnClickListener(null);
    sortView = null;
  }
}
