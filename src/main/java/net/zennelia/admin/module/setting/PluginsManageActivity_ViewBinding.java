/*
 * Binds the plugin screen's ListView and SwipeRefreshLayout fields from the activity's views and
 * clears them on unbind, which may run only once.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class PluginsManageActivity_ViewBinding implements Unbinder {
    private PluginsManageActivity target;

    @UiThread
    public PluginsManageActivity_ViewBinding(PluginsManageActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PluginsManageActivity_ViewBinding(PluginsManageActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in its message.
        target.lvPlugins = Utils.findRequiredViewAsType(source, R.id.lv_plugins, "field 'lvPlugins'", ListView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PluginsManageActivity target = this.target;
        // After the first unbind the target is null, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvPlugins = null;
        target.swipeLayout = null;
    }
}
