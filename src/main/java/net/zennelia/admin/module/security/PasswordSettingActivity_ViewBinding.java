/*
 * Fills PasswordSettingActivity's toolbar, three password fields and forgot button with views
 * found by id, and routes the button's clicks to onForgotClick. The button's view is also kept in
 * its own field, so unbind can remove the click listener as well as clear the activity's fields.
 */
package net.zennelia.admin.module.security;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PasswordSettingActivity_ViewBinding implements Unbinder {
    private PasswordSettingActivity target;

    /**
     * Keeps the forgot button so unbind can remove its click listener after the activity's fields
     * are cleared.
     */
    private View view7f090106;

    @UiThread
    public PasswordSettingActivity_ViewBinding(PasswordSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PasswordSettingActivity_ViewBinding(final PasswordSettingActivity target, View source) {
        this.target = target;

        View view;
        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
        target.password1 = Utils.findRequiredViewAsType(source, R.id.password1, "field 'password1'", EditText.class);
        target.password2 = Utils.findRequiredViewAsType(source, R.id.password2, "field 'password2'", EditText.class);
        target.password3 = Utils.findRequiredViewAsType(source, R.id.password3, "field 'password3'", EditText.class);
        // A single lookup serves both the btnForgot field and the click binding; castView then
        // checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.btn_forgot, "field 'btnForgot' and method 'onForgotClick'");
        target.btnForgot = Utils.castView(view, R.id.btn_forgot, "field 'btnForgot'", TextView.class);
        view7f090106 = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap opens one
        // confirmation dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForgotClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordSettingActivity target = this.target;
        // Unbinding works once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDKToolbar = null;
        target.password1 = null;
        target.password2 = null;
        target.password3 = null;
        target.btnForgot = null;

        // Removing the listener stops the button from keeping a reference to the activity after
        // unbind.
        view7f090106.setOnClickListener(null);
        view7f090106 = null;
    }
}
