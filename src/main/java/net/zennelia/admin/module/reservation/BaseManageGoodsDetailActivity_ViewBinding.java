/*
 * Binds and releases the view references of BaseManageGoodsDetailActivity for the ButterKnife
 * library. The constructor looks up each required view by resource id under a source view and
 * assigns it to the matching activity field. The source defaults to the window's decor view.
 * unbind then clears every one of those fields and forgets the activity. Binding needs the
 * activity's layout to be inflated already, and unbind may run only once per binding.
 */
package net.zennelia.admin.module.reservation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.admin.widget.undobar.ViewPagerForScrollView;

public class BaseManageGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which marks the binding as cleared.
   */
  private BaseManageGoodsDetailActivity target;

  @UiThread
  public BaseManageGoodsDetailActivity_ViewBinding(BaseManageGoodsDetailActivity target) {
    // Using the decor view as the lookup root means views anywhere in the activity's window are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseManageGoodsDetailActivity_ViewBinding(BaseManageGoodsDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent from
    // the layout or the view is not of the given class. A layout change that drops or retypes one
    // of these views therefore fails here at bind time, not later at first use.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FrescoImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.ivOrderNumberEyes = Utils.findRequiredViewAsType(source, R.id.iv_order_number_eyes, "field 'ivOrderNumberEyes'", ImageView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
    target.productDetailTextView = Utils.findRequiredViewAsType(source, R.id.tv_product_detail, "field 'productDetailTextView'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    // The tab parts use the platform ids, which TabHost requires for its tab widget and content
    // children.
    target.tabs = Utils.findRequiredViewAsType(source, android.R.id.tabs, "field 'tabs'", TabWidget.class);
    target.tabcontent = Utils.findRequiredViewAsType(source, android.R.id.tabcontent, "field 'tabcontent'", FrameLayout.class);
    target.tabhost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabhost'", TabHost.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", RadioGroup.class);
    target.indicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'indicatorLayout'", LinearLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
    target.viewpager1 = Utils.findRequiredViewAsType(source, R.id.viewpager1, "field 'viewpager1'", ViewPagerForScrollView.class);
    target.viewpager2 = Utils.findRequiredViewAsType(source, R.id.viewpager2, "field 'viewpager2'", ViewPagerForScrollView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.dateRangeChooser = Utils.findRequiredViewAsType(source, R.id.dateRange_chooser, "field 'dateRangeChooser'", DateRangeChooser.class);
    target.secondDateRangeChooser = Utils.findRequiredViewAsType(source, R.id.dateRange_chooser_second, "field 'secondDateRangeChooser'", DateRangeChooser.class);
    target.purchasePrice = Utils.findRequiredViewAsType(source, R.id.purchase_price, "field 'purchasePrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseManageGoodsDetailActivity target = this.target;
    // A second call fails fast instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the views be garbage collected once the activity is gone. Any
    // field added to the constructor needs a matching line here.
    target.mDKToolbar = null;
    target.image = null;
    target.name = null;
    target.ivOrderNumberEyes = null;
    target.category = null;
    target.productDetailTextView = null;
    target.price = null;
    target.tabs = null;
    target.tabcontent = null;
    target.tabhost = null;
    target.shopName = null;
    target.indicator = null;
    target.indicatorLayout = null;
    target.headLayout = null;
    target.viewpager1 = null;
    target.viewpager2 = null;
    target.scrollView = null;
    target.dateRangeChooser = null;
    target.secondDateRangeChooser = null;
    target.purchasePrice = null;
  }
}
