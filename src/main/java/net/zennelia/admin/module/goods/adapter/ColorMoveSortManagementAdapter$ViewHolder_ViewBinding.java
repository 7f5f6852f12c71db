/*
 * Wires a ViewHolder's etName and dragHandle fields to the views in an item layout, and clears
 * them again on unbind. The constructor looks up each id under source and fails if a view is
 * missing or has another type. unbind nulls target before clearing the fields, so a second call
 * throws instead of clearing twice.
 */
package net.zennelia.admin.module.goods.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class ColorMoveSortManagementAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ColorMoveSortManagementAdapter.ViewHolder target;

    @UiThread
    public ColorMoveSortManagementAdapter$ViewHolder_ViewBinding(ColorMoveSortManagementAdapter.ViewHolder target,
            View source) {
        this.target = target;
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextView.class);
        target.dragHandle = Utils.findRequiredViewAsType(source, R.id.drag_handle, "field 'dragHandle'", ImageView.class);
    }

    @Override
    public void unbind() {
        ColorMoveSortManagementAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.etName = null;
        target.dragHandle = null;
    }
}
