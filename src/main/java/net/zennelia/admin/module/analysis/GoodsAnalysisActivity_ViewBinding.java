package net.zennelia.admin.module.analysis;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellavo.lib.ui.widget.IconTextView;
import com.solriro.common.floatBox.FloatBoxView;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.ABCDTextView;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class GoodsAnalysisActivity_ViewBinding implements Unbinder {
  private GoodsAnalysisActivity target;

  private View profitLayoutView;

  @UiThread
  public GoodsAnalysisActivity_ViewBinding(GoodsAnalysisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsAnalysisActivity_ViewBinding(final GoodsAnalysisActivity target, View source) {
    this.target = target;

    View view;
    target.tabhost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabhost'", TabHost.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", RadioGroup.class);
    target.pages = Utils.findRequiredViewAsType(source, R.id.pages, "field 'pages'", ViewPager.class);
    target.indicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'indicatorLayout'", LinearLayout.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.createTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'createTimeTextView'", TextView.class);
    target.btnDetail = Utils.findRequiredViewAsType(source, R.id.btn_detail, "field 'btnDetail'", IconTextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.shopId = Utils.findRequiredViewAsType(source, R.id.shop_id, "field 'shopId'", TextView.class);
    target.hotMark = Utils.findRequiredViewAsType(source, R.id.hot_mark, "field 'hotMark'", IconTextView.class);
    target.imgPromotion = Utils.findRequiredViewAsType(source, R.id.img_promotion, "field 'imgPromotion'", ImageView.class);
    target.profit = Utils.findRequiredViewAsType(source, R.id.profit, "field 'profit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profit_layout, "field 'profitLayout' and method 'onProfitClick'");
    target.profitLayout = Utils.castView(view, R.id.profit_layout, "field 'profitLayout'", LinearLayout.class);
    profitLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfitClick();
      }
    });
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    target.streamLayout = Utils.findRequiredViewAsType(source, R.id.stream_layout, "field 'streamLayout'", LinearLayout.class);
    target.positionName = Utils.findRequiredViewAsType(source, R.id.position_name, "field 'positionName'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
    target.mDateRangeChooser = Utils.findRequiredViewAsType(source, R.id.dateRangeChooser, "field 'mDateRangeChooser'", DateRangeChooser.class);
    target.goodGroupId = Utils.findRequiredViewAsType(source, R.id.corner_view_shop_group_id, "field 'goodGroupId'", ABCDTextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", FrescoImageView.class);
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.mIvSixStockUseTip = Utils.findRequiredViewAsType(source, R.id.iv_six_stock_use_tip, "field 'mIvSixStockUseTip'", ImageView.class);
    target.floatBoxView = Utils.findRequiredViewAsType(source, R.id.float_box, "field 'floatBoxView'", FloatBoxView.class);
    target.purchasePrice = Utils.findRequiredViewAsType(source, R.id.purchase_price, "field 'purchasePrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAnalysisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabhost = null;
    target.indicator = null;
    target.pages = null;
    target.indicatorLayout = null;
    target.price = null;
    target.name = null;
    target.createTimeTextView = null;
    target.btnDetail = null;
    target.shopName = null;
    target.shopId = null;
    target.hotMark = null;
    target.imgPromotion = null;
    target.profit = null;
    target.profitLayout = null;
    target.topLayout = null;
    target.streamLayout = null;
    target.positionName = null;
    target.category = null;
    target.headLayout = null;
    target.mDateRangeChooser = null;
    target.goodGroupId = null;
    target.mImage = null;
    target.mDKToolbar = null;
    target.mIvSixStockUseTip = null;
    target.floatBoxView = null;
    target.purchasePrice = null;

    profitLayoutView.setOnClickListener(null);
    profitLayoutView = null;
  }
}
