/*
 * Connects a LockAppTimeAdapter.ViewHolder to its row views and releases them again. The
 * constructor fills the holder's text view and checkbox by id. ButterKnife's
 * findRequiredViewAsType throws if either view is missing or has another type.
 */
package net.zennelia.admin.module.security;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class LockAppTimeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LockAppTimeAdapter.ViewHolder target;

    @UiThread
    public LockAppTimeAdapter$ViewHolder_ViewBinding(LockAppTimeAdapter.ViewHolder target, View source) {
        this.target = target;
        target.mTvLeftText = Utils.findRequiredViewAsType(source,
                R.id.tv_left_text, "field 'mTvLeftText'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source,
                R.id.checkBox, "field 'checkBox'", AppCompatCheckBox.class);
    }

    @Override
    public void unbind() {
        LockAppTimeAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind call fail with the exception above.
        this.target = null;
        target.mTvLeftText = null;
        target.checkBox = null;
    }
}
