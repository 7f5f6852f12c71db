/*
 * Connects the text and img fields of a ShopStaffSelectAdapter.ViewHolder to the views with ids
 * text and img in the row layout, and clears them again on unbind.
 */
package net.zennelia.admin.module.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class ShopStaffSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ShopStaffSelectAdapter.ViewHolder target;

    @UiThread
    public ShopStaffSelectAdapter$ViewHolder_ViewBinding(ShopStaffSelectAdapter.ViewHolder target, View source) {
        this.target = target;

        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    }

    @Override
    public void unbind() {
        ShopStaffSelectAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the holder's references to the row views.
        target.text = null;
        target.img = null;
    }
}
