/*
 * Binds the views of an OrderFragment's layout to its fields and later clears them. The
 * constructor looks up each view by id in the source view and casts it to the field's type, and
 * unbind sets every field back to null. Unbind may run only once per binding.
 */
package net.zennelia.admin.module.finance.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;

public class OrderFragment_ViewBinding implements Unbinder {
    private OrderFragment target;

    @UiThread
    public OrderFragment_ViewBinding(OrderFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type; the quoted
        // field name goes into that message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.mRefreshContainer = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshContainer'", RefreshContainer.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
        target.floatingImageView = Utils.findRequiredViewAsType(source, R.id.img_floating, "field 'floatingImageView'", ImageView.class);
        target.bottomEditLayout = Utils.findRequiredViewAsType(source, R.id.layout_select_bottom, "field 'bottomEditLayout'", FrameLayout.class);
        target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderFragment target = this.target;
        // A second unbind throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to these views.
        target.recyclerView = null;
        target.mRefreshContainer = null;
        target.empty = null;
        target.floatingImageView = null;
        target.bottomEditLayout = null;
        target.tvSelectNum = null;
        target.checkBox = null;
    }
}
