/*
 * Binds six views of FinanceFragment into its fields and wires the delete and cancel buttons to
 * onDeleteClick and onCancelClick through debouncing listeners. The two button views are kept in
 * fields so unbind() can detach their listeners. unbind() nulls the target first, so a second call
 * throws.
 */
package net.zennelia.admin.module.finance;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.NoScrollViewPager;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class FinanceFragment_ViewBinding implements Unbinder {

    private FinanceFragment target;

    /**
     * Kept only so unbind() can remove the delete button's listener, since the fragment's own
     * deleteButton field is nulled before that happens.
     */
    private View deleteButtonView;

    /**
     * The cancel button has no fragment field, so this view is the only reference through which
     * unbind() can reach its listener.
     */
    private View cancelButtonView;

    @UiThread
    public FinanceFragment_ViewBinding(FinanceFragment target, View source) {
        this.target = target;

        target.containerLayout = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'containerLayout'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", DKToolbar.class);
        target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTab'", TabLayout.class);
        target.pages = Utils.findRequiredViewAsType(source, R.id.pages, "field 'pages'", NoScrollViewPager.class);
        target.editLayout = Utils.findRequiredViewAsType(source, R.id.multi_edit_layout, "field 'editLayout'", LinearLayout.class);
        // One required lookup serves both the deleteButton field and the click listener. castView
        // checks that the view found is a Button.
        View view = Utils.findRequiredView(source, R.id.btn_del, "field 'deleteButton' and method 'onDeleteClick'");
        target.deleteButton = Utils.castView(view, R.id.btn_del, "field 'deleteButton'", Button.class);
        deleteButtonView = view;
        // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks. onDeleteClick adds
        // its own double-click guard on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteClick();
            }
        });

        // This lookup is required, so the layout must contain btn_cancel even though the fragment
        // keeps no field for it.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FinanceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.containerLayout = null;
        target.toolbar = null;
        target.slidingTab = null;
        target.pages = null;
        target.editLayout = null;
        target.deleteButton = null;

        // Removing the listeners means the buttons no longer hold the fragment through their
        // anonymous listeners after unbinding.
        deleteButtonView.setOnClickListener(null);
        deleteButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }


}
