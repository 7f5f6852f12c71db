/*
 * Fills AppLockDialog's cancel and confirm fields with views found by id, and sets them back to
 * null on unbind.
 */
package net.zennelia.admin.module.security;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class AppLockDialog_ViewBinding implements Unbinder {
    private AppLockDialog target;

    @UiThread
    public AppLockDialog_ViewBinding(AppLockDialog target) {
        // This constructor searches the dialog window's decor view, so the dialog's content must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppLockDialog_ViewBinding(AppLockDialog target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing or the view is not a TextView.
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppLockDialog target = this.target;
        // Unbinding works once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cancel = null;
        target.confirm = null;
    }
}
