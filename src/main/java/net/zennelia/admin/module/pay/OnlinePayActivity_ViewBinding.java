/*
 * Binds OnlinePayActivity's view fields and its confirm button handler, and undoes both in unbind.
 * The confirm view is also kept in btnConfirmView so that its click listener can be removed when
 * the bindings are cleared.
 */
package net.zennelia.admin.module.pay;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class OnlinePayActivity_ViewBinding implements Unbinder {
    private OnlinePayActivity target;

    /**
     * Held only so unbind can detach the confirm click listener, since the field on target is
     * nulled.
     */
    private View btnConfirmView;

    @UiThread
    public OnlinePayActivity_ViewBinding(OnlinePayActivity target) {
        // Binds against the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OnlinePayActivity_ViewBinding(final OnlinePayActivity target, View source) {
        this.target = target;

        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
        target.weixinPay = Utils.findRequiredViewAsType(source, R.id.weixin_pay, "field 'weixinPay'", CheckBox.class);
        target.alipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipay'", CheckBox.class);
        // The confirm view is looked up once and used both for the btnConfirm field and for the
        // click handler; castView checks that it is a Button.
        View view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onConfirm'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmView = view;
        // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
        // double tap calls onConfirm once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirm();
            }
        });
        target.layoutDesc = Utils.findRequiredViewAsType(source, R.id.layout_desc, "field 'layoutDesc'", LinearLayout.class);
        target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
        target.coupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'coupon'", TextView.class);
        target.calcPrice = Utils.findRequiredViewAsType(source, R.id.calc_price, "field 'calcPrice'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
        target.layoutContract = Utils.findRequiredViewAsType(source, R.id.layout_contract, "field 'layoutContract'", LinearLayout.class);

        target.redEnvelopeLayout = Utils.findRequiredViewAsType(source, R.id.red_envelope_layout, "field 'redEnvelopeLayout'", RelativeLayout.class);
        target.tvRedEnvelopeContent = Utils.findRequiredViewAsType(source, R.id.red_envelope_content, "field 'tvRedEnvelopeContent'", TextView.class);
        target.tvRedEnvelopePrice = Utils.findRequiredViewAsType(source, R.id.red_envelope_price, "field 'tvRedEnvelopePrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnlinePayActivity target = this.target;
        // Calling unbind twice throws, because target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDKToolbar = null;
        target.weixinPay = null;
        target.alipay = null;
        target.btnConfirm = null;
        target.layoutDesc = null;
        target.totalPrice = null;
        target.coupon = null;
        target.calcPrice = null;
        target.name = null;
        target.checkbox = null;
        target.layoutContract = null;

        target.redEnvelopeLayout = null;
        target.tvRedEnvelopeContent = null;
        target.tvRedEnvelopePrice = null;

        // Removing the listener means a later click on the button no longer calls into the
        // activity.
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
