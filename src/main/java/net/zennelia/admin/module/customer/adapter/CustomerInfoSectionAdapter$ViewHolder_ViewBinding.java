/*
 * Wires the six views of a CustomerInfoSectionAdapter.ViewHolder row to their ids inside a source
 * view and clears them again; the constructor must run before unbind, and unbind may run only
 * once.
 */
package net.zennelia.admin.module.customer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class CustomerInfoSectionAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CustomerInfoSectionAdapter.ViewHolder target;

    @UiThread
    public CustomerInfoSectionAdapter$ViewHolder_ViewBinding(CustomerInfoSectionAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or its view has a different type,
        // so the layout and the field types have to change together.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'imageView'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
        // The arrow is only needed as a plain View, so no type is checked for it.
        target.arrow = Utils.findRequiredView(source, R.id.arrow, "field 'arrow'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerInfoSectionAdapter.ViewHolder target = this.target;
        // Clearing target before the fields makes a second unbind call throw instead of repeating
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.imageView = null;
        target.title = null;
        target.tvTips = null;
        target.value = null;
        target.arrow = null;
    }
}
