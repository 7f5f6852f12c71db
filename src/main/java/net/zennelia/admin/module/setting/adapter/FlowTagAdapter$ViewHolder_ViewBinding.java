/*
 * Fills the icon and tag field of a FlowTagAdapter.ViewHolder from a row view by id, and nulls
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

public class FlowTagAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FlowTagAdapter.ViewHolder target;

    @UiThread
    public FlowTagAdapter$ViewHolder_ViewBinding(FlowTagAdapter.ViewHolder target, View source) {
        this.target = target;

        // Binding fails at once if either id is missing or the view has another type.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FlowTagAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.tvTag = null;
    }
}
