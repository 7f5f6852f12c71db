/*
 * Fills the three view fields of a plugin row holder from the row's view and clears them again on
 * unbind. Utils.findRequiredViewAsType fails with an exception if a view with that id is missing
 * or has another type, so a broken row layout shows up when the holder is built. The binding keeps
 * the holder only until unbind, which may run once.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public class PluginsManageActivity$ViewHolder_ViewBinding implements Unbinder {
    private PluginsManageActivity.ViewHolder target;

    @UiThread
    public PluginsManageActivity$ViewHolder_ViewBinding(PluginsManageActivity.ViewHolder target, View source) {
        this.target = target;

        // The quoted text names the field in the exception message when the lookup fails.
        target.pluginLogo = Utils.findRequiredViewAsType(source, R.id.plugin_logo, "field 'pluginLogo'", FrescoImageView.class);
        target.tvSimple = Utils.findRequiredViewAsType(source, R.id.tv_simple, "field 'tvSimple'", TextView.class);
        target.btnEnabled = Utils.findRequiredViewAsType(source, R.id.btn_enabled, "field 'btnEnabled'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PluginsManageActivity.ViewHolder target = this.target;
        // A second unbind throws, because the first one already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the holder's references to the row's views.
        target.pluginLogo = null;
        target.tvSimple = null;
        target.btnEnabled = null;
    }
}
