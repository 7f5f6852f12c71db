/*
 * Binds the toolbar, refresh container and recycler view of ProfitDetailsActivity by id, and nulls
 * them on unbind. The one-argument constructor searches the window's decor view. A missing or
 * wrongly typed view makes findRequiredViewAsType throw.
 */
package net.zennelia.admin.module.analysis;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class ProfitDetailsActivity_ViewBinding implements Unbinder {
    private ProfitDetailsActivity target;

    @UiThread
    public ProfitDetailsActivity_ViewBinding(ProfitDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfitDetailsActivity_ViewBinding(ProfitDetailsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", DKToolbar.class);
        target.refreshContainer = Utils.findRequiredViewAsType(source, R.id.refresh_container, "field 'refreshContainer'", RefreshContainer.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ProfitDetailsActivity target = this.target;
        // unbind works only once; a repeated call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.refreshContainer = null;
        target.recyclerView = null;
    }
}
