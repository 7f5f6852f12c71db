/*
 * Fills AggregatePayView's annotated fields by looking up each child id in a source view, and
 * clears them again on unbind. The one-argument constructor uses the view itself as the source.
 */
package net.zennelia.admin.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class AggregatePayView_ViewBinding implements Unbinder {
  private AggregatePayView target;

  @UiThread
  public AggregatePayView_ViewBinding(AggregatePayView target) {
    this(target, target);
  }

  @UiThread
  public AggregatePayView_ViewBinding(AggregatePayView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from source or has another type, so a
    // layout missing any of these five views fails at bind time rather than on first use.
    target.layoutAggregate = Utils.findRequiredViewAsType(source, R.id.layout_aggregate, "field 'layoutAggregate'", RelativeLayout.class);
    target.tvAggregatePrice = Utils.findRequiredViewAsType(source, R.id.tv_aggregate_price, "field 'tvAggregatePrice'", TextView.class);
    target.alipayImageView = Utils.findRequiredViewAsType(source, R.id.aggregate_pay_alipay, "field 'alipayImageView'", ImageView.class);
    target.wechatImageView = Utils.findRequiredViewAsType(source, R.id.aggregate_pay_wechat, "field 'wechatImageView'", ImageView.class);
    target.btnRefund = Utils.findRequiredViewAsType(source, R.id.btn_refund, "field 'btnRefund'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AggregatePayView target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAggregate = null;
    target.tvAggregatePrice = null;
    target.alipayImageView = null;
    target.wechatImageView = null;
    target.btnRefund = null;
  }
}
