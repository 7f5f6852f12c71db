/*
 * Binds the toolbar and the RecyclerView of PrintLogisticsAloneActivity from its views and sets
 * both fields back to null on unbind. Each lookup fails with an exception when the id is missing
 * or the view has another type, and unbind may run only once.
 */
package net.zennelia.admin.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PrintLogisticsAloneActivity_ViewBinding implements Unbinder {
    private PrintLogisticsAloneActivity target;

    @UiThread
    public PrintLogisticsAloneActivity_ViewBinding(PrintLogisticsAloneActivity target) {
        // Searches the whole window from its decor view, so the layout must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrintLogisticsAloneActivity_ViewBinding(PrintLogisticsAloneActivity target, View source) {
        this.target = target;

        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PrintLogisticsAloneActivity target = this.target;
        // Throws on a second unbind because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDKToolbar = null;
        target.list = null;
    }
}
