/*
 * Connects FilterSearchActivity's views and its back-button click using ButterKnife. The
 * constructor finds each required view in the source hierarchy, casts it into the activity's
 * field, and attaches a debouncing click listener that calls onBackClick. unbind reverses this by
 * clearing the fields and the listener. It may run once; a second call throws.
 */
package net.zennelia.admin.module.search;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;

public final class FilterSearchActivity_ViewBinding implements Unbinder {

    @UiThread
    public FilterSearchActivity_ViewBinding(FilterSearchActivity target) {
        // For an activity, the window's decor view is used as the root so any id in its content
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    private FilterSearchActivity target;

    /**
     * Kept so unbind can detach the click listener, since the activity holds no field for the back
     * button.
     */
    private View btnBackView;

    @UiThread
    public FilterSearchActivity_ViewBinding(final FilterSearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source, so a layout without
        // refresh_container fails here rather than later through a null field.
        view = Utils.findRequiredView(source, R.id.refresh_container, "field 'mRefreshContainer'");
        // castView throws if the view found is not a RefreshContainer.
        target.mRefreshContainer = Utils.castView(view, R.id.refresh_container, "field 'mRefreshContainer'", RefreshContainer.class);
        view = Utils.findRequiredView(source, R.id.list, "field 'list'");
        target.list = Utils.castView(view, R.id.list, "field 'list'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
        btnBackView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap calls onBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        FilterSearchActivity target = this.target;
        // A null target means unbind already ran; clearing it first makes any repeat call fail
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshContainer = null;
        target.list = null;
        target.etSearch = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
