/*
 * Binds the views of a SearchActivity layout to the activity's fields and hooks the back button to
 * onBackClick, then undoes both in unbind. The one-argument constructor searches the window's
 * decor view, so the activity's content must be set before binding. The two-argument constructor
 * looks up each id through Butter Knife's Utils. Only the back button is kept in a field, so that
 * unbind can detach its listener. unbind works once, because it clears target before anything
 * else.
 */
package net.zennelia.admin.module.search;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.SmoothCheckBox;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;
    private View btnBack;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // The decor view holds the whole window, so every id below is searched across the full
        // activity layout rather than one subtree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException when the id is missing or the view has
        // another class, and the quoted field name appears in the message.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.tvSearchMode = Utils.findRequiredViewAsType(source, R.id.tv_search_mode, "field 'tvSearchMode'", TextView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.llReservationTip = Utils.findRequiredViewAsType(source, R.id.ll_reservation_tip, "field 'llReservationTip'", LinearLayout.class);
        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.mRefreshContainer = Utils.findRequiredViewAsType(source, R.id.refresh_container, "field 'mRefreshContainer'", RefreshContainer.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view_content, "field 'emptyView'", LinearLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'tvEmpty'", TextView.class);
        target.btRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btRetry'", Button.class);
        target.filterLayout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'filterLayout'", RelativeLayout.class);
        target.filterCbLayout = Utils.findRequiredViewAsType(source, R.id.filter_cb_layout, "field 'filterCbLayout'", LinearLayout.class);
        target.cbFilter = Utils.findRequiredViewAsType(source, R.id.cb_filter, "field 'cbFilter'", SmoothCheckBox.class);
        target.tvFilterDesc = Utils.findRequiredViewAsType(source, R.id.tv_filter_desc, "field 'tvFilterDesc'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
        // Kept so that unbind can remove the listener, which captures target.
        btnBack = view;
        // The debouncing listener ignores a click that comes straight after an accepted one, so a
        // quick double tap on back runs onBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind finds target already null and fails here instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.tvSearchMode = null;
        target.list = null;
        target.llReservationTip = null;
        target.mTvLeft = null;
        target.mTvCenter = null;
        target.mTvRight = null;
        target.mRefreshContainer = null;
        target.emptyView = null;
        target.tvEmpty = null;
        target.btRetry = null;
        target.filterLayout = null;
        target.filterCbLayout = null;
        target.cbFilter = null;
        target.tvFilterDesc = null;

        // Removing the listener drops the anonymous class that still refers to the activity, so
        // the button no longer holds the activity.
        btnBack.setOnClickListener(null);
        btnBack = null;
    }
}
