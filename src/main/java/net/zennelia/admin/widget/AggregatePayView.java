/*
 * A compound view showing a payment amount, Alipay and WeChat icons and a refund button from one
 * inflated layout. Every constructor funnels into initView, which inflates into this view and
 * binds the child fields. The setters then only forward text, visibility or a click listener to
 * those children.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.zennelia.admin.R;

public class AggregatePayView extends RelativeLayout {

    @BindView(R.id.layout_aggregate)
    public RelativeLayout layoutAggregate;
    @BindView(R.id.tv_aggregate_price)
    public TextView tvAggregatePrice;
    @BindView(R.id.aggregate_pay_alipay)
    public ImageView alipayImageView;
    @BindView(R.id.aggregate_pay_wechat)
    public ImageView wechatImageView;
    @BindView(R.id.btn_refund)
    public StateButton btnRefund;

    public AggregatePayView(Context context) {
        this(context, null);
    }

    public AggregatePayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AggregatePayView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's views here, which must happen before
        // bind can find them by id.
        inflate(getContext(), R.layout.view_aggregate_pay, this);
        ButterKnife.bind(this);
    }

    public void setPayMoney(String money) {
        tvAggregatePrice.setText(money);
    }

    /**
     * Expects View.VISIBLE, View.INVISIBLE or View.GONE, as do the other visibility setters.
     */
    public void setAlipayVisibility(int visibility) {
        alipayImageView.setVisibility(visibility);
    }

    public void setWechatVisibility(int visibility) {
        wechatImageView.setVisibility(visibility);
    }

    public void setRefundVisibility(int visibility) {
        btnRefund.setVisibility(visibility);
    }

    public void setonRefundClickListener(OnClickListener listener) {
        btnRefund.setOnClickListener(listener);
    }

}
