/*
 * Connects SecurityActivity's annotated fields to views found by id under a root view, casting
 * each view to the field's declared type. Only the security-password section also gets a click
 * listener, which forwards to onPasswordSectionClick. That view is kept in view7f09052b so unbind
 * can detach the listener. unbind clears every field and the target, so it can run only once.
 */
package net.zennelia.admin.module.security;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class SecurityActivity_ViewBinding implements Unbinder {
    private SecurityActivity target;

    private View view7f09052b;

    @UiThread
    public SecurityActivity_ViewBinding(SecurityActivity target) {
        // Uses the activity window's decor view as the root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SecurityActivity_ViewBinding(final SecurityActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and the method in that error.
        view = Utils.findRequiredView(source, R.id.section_security_password, "field 'sectionSecurityPassword' and method 'onPasswordSectionClick'");
        target.sectionSecurityPassword = Utils.castView(view, R.id.section_security_password, "field 'sectionSecurityPassword'", LinearLayout.class);
        view7f09052b = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself,
        // so a double tap opens the password screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPasswordSectionClick();
            }
        });
        target.goodsDeleteLock = Utils.findRequiredViewAsType(source, R.id.goods_delete_lock, "field 'goodsDeleteLock'", SwitchCompat.class);
        target.customerDeleteLock = Utils.findRequiredViewAsType(source, R.id.customer_delete_lock, "field 'customerDeleteLock'", SwitchCompat.class);
        target.orderDeleteLock = Utils.findRequiredViewAsType(source, R.id.order_delete_lock, "field 'orderDeleteLock'", SwitchCompat.class);
        target.paymentTermsDeleteLock = Utils.findRequiredViewAsType(source, R.id.payment_terms_delete_lock, "field 'paymentTermsDeleteLock'", SwitchCompat.class);
        target.noticeRoot = Utils.findRequiredViewAsType(source, R.id.notice_root, "field 'noticeRoot'", TextView.class);
        target.switchLock = Utils.findRequiredViewAsType(source, R.id.switch_app_lock, "field 'switchLock'", SwitchCompat.class);
        target.autoLockLayout = Utils.findRequiredViewAsType(source, R.id.auto_lock_time_layout, "field 'autoLockLayout'", LinearLayout.class);
        target.tvLockType = Utils.findRequiredViewAsType(source, R.id.tv_lock_type, "field 'tvLockType'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SecurityActivity target = this.target;
        // A second call finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sectionSecurityPassword = null;
        target.goodsDeleteLock = null;
        target.customerDeleteLock = null;
        target.orderDeleteLock = null;
        target.paymentTermsDeleteLock = null;
        target.noticeRoot = null;
        target.switchLock = null;
        target.autoLockLayout = null;
        target.tvLockType = null;

        // The stored view's listener is removed so it no longer refers to the activity.
        view7f09052b.setOnClickListener(null);
        view7f09052b = null;
    }
}
