/*
 * Shows a paged list of goods for one shop, optionally filtered by a date range, and opens the
 * related orders of a tapped item. The activity reads the intent action and shop id, then asks
 * PreviewPresenter to reload page 1. Results come back through onSuccess, which replaces or
 * appends rows in the data list that PreviewDataAdapter shows. Pull-to-refresh and a new date
 * choice both call reload with the picker's formatted dates. Scrolling to the bottom calls
 * loadMore while a footer progress view is present. The action string "shipping.manage" picks the
 * titles, the empty text and the request the presenter sends.
 */
package net.zennelia.admin.module.analysis;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.analysis.adapter.PreviewDataAdapter;
import net.zennelia.admin.widget.TimePickerView;
import net.zennelia.admin.widget.stikky.StikkyHeaderBuilder;
import net.zennelia.admin.widget.stikky.StikkyHeaderListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Goods;

public class PreviewActivity extends MvpBaseActivity<PreviewPresenter> implements SwipeRefreshLayout.OnRefreshListener,

        AbsListView.OnScrollListener, PreviewPresenter.PreviewView, AdapterView.OnItemClickListener,
        TimePickerView.OnTimeSelectListener {

    @BindView(R.id.dk_toolbar) public DKToolbar mDKToolbar;
    @BindView(R.id.list) public ListView list;
    @BindView(R.id.root) public RelativeLayout root;
    @BindView(R.id.swipe_layout) public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.head) public LinearLayout head;
    @BindView(R.id.title1) public TextView title1;
    @BindView(R.id.title2) public TextView title2;
    @BindView(R.id.time_picker) public TimePickerView timePicker;
    @BindView(R.id.empty) public TextView empty;
    @BindView(R.id.progress) public ContentLoadingProgressBar progress;

    /**
     * Intent action set in onCreate. setupToolBar, setupTimePicker, onSuccess and the presenter
     * all switch on it, so it must be set before initViews runs.
     */
    private String action;
    private PreviewDataAdapter adapter;
    private List<Goods> data;
    /**
     * Footer spinner that exists only while more pages remain; onScroll treats a non-null value as
     * the signal that loadMore may be called.
     */
    private ContentLoadingProgressBar bottomProgress;
    /**
     * -1 when the intent has no "shop_id" extra; the presenter then leaves shop_id out of the
     * request.
     */
    private long shopId;

    @Override public int getLayoutId() {
        return R.layout.activity_preview;
    }

    private void initViews() {
        setupToolBar();
        setupListView();
        setupTimePicker();
    }

    private void setupListView() {
        // The minimum header height is 28dp converted to pixels for the screen density, e.g. 56px
        // at density 2.0.
        StikkyHeaderListView stickyList = (StikkyHeaderListView) StikkyHeaderBuilder.stickTo(list)
                                                             .setHeader(head)
                                                             .minHeightHeader(
                                                                     (int) TypedValue.applyDimension(
                                                                             TypedValue.COMPLEX_UNIT_DIP,
                                                                             28, getResources().getDisplayMetrics()))
                                                             .build();
        // The scroll listener goes on the wrapper returned by build, not on list directly.
        stickyList.setOnScrollListener(this);
        // This is the same list instance the adapter holds, so onSuccess edits it in place and
        // only needs notifyDataSetChanged.
        data = new ArrayList<>();
        adapter = new PreviewDataAdapter(data, this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        swipeLayout.setOnRefreshListener(this);
    }

    private void setupTimePicker() {
        Calendar c = Calendar.getInstance();
        // The current time is passed as the second argument. onItemClick still checks
        // getFormatStartTime for null.
        timePicker.timeInit(null, c);
        timePicker.setListener(this);
        // A null action keeps the layout's default titles.
        if (action == null) return;
        switch (action) {
            case "shipping.manage":
                title1.setText(R.string.Option_Book_goodsNumber);
                title2.setText(R.string.Option_devlivery_noDevlivertNumber);
                break;
        }
    }

    private void setupToolBar() {
        if (action == null) return;
        switch (action) {
            case "shipping.manage":
                mDKToolbar.setTitle(getString(R.string.Option_devlivery_devliveryManage));
                break;
        }
    }

    @Override
    public void hideProgress() {
        // Also stops the swipe spinner, so this one callback ends both the first load and a
        // pull-to-refresh.
        progress.hide();
        swipeLayout.setRefreshing(false);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, because the toolbar and title setup read action.
        action = getIntent().getAction();
        shopId = getIntent().getLongExtra("shop_id", -1);
        initViews();
        progress.setVisibility(View.VISIBLE);
        // Both dates are null on the first load, so the presenter sends no sday/eday.
        mPresenter.reload(shopId, null, null, action);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 and positions past the last adapter row, such as the footer, are ignored.
        // Adapter row i sits at list position i + 1: with 5 rows, positions 1 to 5 map to items 0
        // to 4 and position 6 is skipped.
        if (position <= 0 || position >= adapter.getCount() + 1) return;
        Goods goods = adapter.getItem(position - 1);
        Intent intent = new Intent(this, RelevantOrderActivity.class);
        intent.putExtra("sku_id", goods.getSkuId());
        intent.putExtra("shop_id", shopId);
        // The end date is always put, even when null; the start date is put only when it is
        // present.
        intent.putExtra("end_date", timePicker.getFormatEndTime());
        if (timePicker.getFormatStartTime() != null) {
            intent.putExtra("start_date", timePicker.getFormatStartTime());
        }
        // The action is passed on so RelevantOrderActivity picks the matching request.
        intent.setAction(action);
        startActivity(intent);
    }

    @Override public void onRefresh() {
        mPresenter.reload(shopId, timePicker.getFormatStartTime(), timePicker.getFormatEndTime(), action);
    }

    @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Refresh is allowed only at the first row with the header not shifted, so a downward drag
        // in mid-list scrolls instead of reloading.
        swipeLayout.setEnabled(firstVisibleItem == 0 && head.getTranslationY() == 0);
        // The last row is visible and a footer spinner exists, which means the previous page was
        // not the last.
        if (firstVisibleItem + visibleItemCount == totalItemCount && null != bottomProgress) {
            // onScroll fires repeatedly while the bottom is visible; this guard keeps only one
            // page request in flight.
            if (mPresenter.inProgress()) return;
            mPresenter.loadMore(shopId, timePicker.getFormatStartTime(), timePicker.getFormatEndTime(), action);
        }
    }

    @Override public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override public void onSuccess(List<Goods> goods, boolean last, boolean isFirstPage) {
        // The empty message shows for an empty first page, or for an empty later page when no rows
        // were loaded before.
        if (goods.isEmpty() && (isFirstPage || data.isEmpty())) {
            empty.setVisibility(View.VISIBLE);

            switch (action) {
                case "shipping.manage":
                    empty.setText(R.string.Option_devlivery_noDevlivertGoods);
                    break;
            }
        } else {
            empty.setVisibility(View.GONE);
        }

        // A first page (from reload) replaces the rows; later pages append.
        if (isFirstPage) {
            data.clear();
        }

        data.addAll(goods);
        adapter.notifyDataSetChanged();

        // The footer is added only once while more pages remain; the getFooterViewsCount check
        // stops a second one from being added with each page.
        if (!last && list.getFooterViewsCount() == 0) {
            bottomProgress = (ContentLoadingProgressBar) getLayoutInflater().inflate(R.layout.bottom_progress, list,
                    false);
            list.addFooterView(bottomProgress);
        } else {
            // On the last page the footer is removed and bottomProgress is cleared, which stops
            // onScroll from calling loadMore.
            if (last && bottomProgress != null) {
                list.removeFooterView(bottomProgress);
                bottomProgress = null;
            }
        }
    }

    @Override public void onTimeSelect(Calendar start, Calendar end) {
        // The start and end arguments go unused; the picker's formatted strings are sent instead,
        // the same as in onRefresh and onScroll.
        if (!progress.isShown()) progress.show();
        mPresenter.reload(shopId, timePicker.getFormatStartTime(), timePicker.getFormatEndTime(), action);
    }
}
