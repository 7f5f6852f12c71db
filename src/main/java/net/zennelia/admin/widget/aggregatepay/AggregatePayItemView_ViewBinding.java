/*
 * Binds the views of an AggregatePayItemView to its fields and wires its click handlers, then
 * undoes all of it in unbind. The constructor looks up each required view by id in the source
 * tree, casts it, and stores it in a target field. The pay container and the refund icon send
 * clicks to target.onClickL. Their views are also kept here so that unbind can detach those
 * listeners. unbind may run only once, because the second call throws.
 */
package net.zennelia.admin.widget.aggregatepay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class AggregatePayItemView_ViewBinding implements Unbinder {
  private AggregatePayItemView target;

  private View llAggregatePayView;

  private View ivRefundView;

  @UiThread
  public AggregatePayItemView_ViewBinding(AggregatePayItemView target) {
    // Uses the target itself as the source tree, so every id must be found among the target's own
    // descendants.
    this(target, target);
  }

  @UiThread
  public AggregatePayItemView_ViewBinding(final AggregatePayItemView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_aggregate_pay, "field 'mLLAggregatePay' and method 'onClickL'");
    target.mLLAggregatePay = Utils.castView(view, R.id.ll_aggregate_pay, "field 'mLLAggregatePay'", LinearLayout.class);
    // Kept so unbind can remove the click listener after the target's fields have been nulled.
    llAggregatePayView = view;
    // The debouncing listener lets rapid repeated taps through only once, so onClickL isn't run
    // twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickL(p0);
      }
    });
    target.mIvAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'mIvAlipay'", ImageView.class);
    target.mIvWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'mIvWechat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_refund, "field 'mIvRefund' and method 'onClickL'");
    target.mIvRefund = Utils.castView(view, R.id.iv_refund, "field 'mIvRefund'", ImageView.class);
    // Kept for the same reason as llAggregatePayView: unbind needs it to remove this listener.
    ivRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickL(p0);
      }
    });
    target.mTvAggregatePay = Utils.findRequiredViewAsType(source, R.id.tv_aggregate_pay, "field 'mTvAggregatePay'", TextView.class);
  }

  @Override
  public void unbind() {
    AggregatePayItemView target = this.target;
    // Nulling target first makes a second unbind fail fast instead of clearing the same fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLAggregatePay = null;
    target.mIvAlipay = null;
    target.mIvWechat = null;
    target.mIvRefund = null;
    target.mTvAggregatePay = null;

    // Removing the listeners stops these views from calling onClickL on a target that has already
    // been unbound.
    llAggregatePayView.setOnClickListener(null);
    llAggregatePayView = null;
    ivRefundView.setOnClickListener(null);
    ivRefundView = null;
  }
}
