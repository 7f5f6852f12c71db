/*
 * Binds FlowFragment's six view fields to views found by id in the given source view, and clears
 * them on unbind. findRequiredViewAsType looks up each id and casts the view to the given class,
 * and the string names the field in the error raised when a required view is missing or has the
 * wrong type. A binding can be cleared only once.
 */
package net.zennelia.admin.module.finance.flow;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;

public class FlowFragment_ViewBinding implements Unbinder {
    private FlowFragment target;

    @UiThread
    public FlowFragment_ViewBinding(FlowFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshContainer.class);
        target.bottomEditLayout = Utils.findRequiredViewAsType(source, R.id.layout_select_bottom, "field 'bottomEditLayout'", FrameLayout.class);
        target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FlowFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields are cleared, so a second unbind hits the check above
        // and throws.
        this.target = null;

        target.recyclerView = null;
        target.empty = null;
        target.refreshLayout = null;
        target.bottomEditLayout = null;
        target.tvSelectNum = null;
        target.checkBox = null;
    }
}
