/*
 * Fills the icon and tag field of an OrderTagAdapter.ViewHolder from a row view by id, and nulls
 * them on unbind. unbind runs once only: a second call finds target already cleared and throws.
 */
package net.zennelia.admin.module.setting.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class OrderTagAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OrderTagAdapter.ViewHolder target;

    @UiThread
    public OrderTagAdapter$ViewHolder_ViewBinding(OrderTagAdapter.ViewHolder target, View source) {
        this.target = target;

        // Binding fails at once if either id is missing or the view has another type.
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
        target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderTagAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIcon = null;
        target.mTvTag = null;
    }
}
