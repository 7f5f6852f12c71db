/*
 * Base screen for a paged reservation list: a RecyclerView inside a pull-to-refresh container.
 * onCreate calls receiveEvent, then initData (which reads the intent action), then initView, which
 * builds the toolbar, list and refresh listener and begins a refresh. Filter parameters arrive as
 * a sticky event and are kept in mParams. refresh writes the current page index into them, and
 * subclasses supply the adapter and the title. Loaded data goes back through setDataAndRefresh,
 * where refreshType picks the refresh path or the load-more path in RefreshUtils.
 */
package net.zennelia.admin.module.reservation;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.IPresenter;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.base.baseRecyclerAdapter.BasePageMRecyclerBaseAdapter;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.admin.widget.refreshLayout.RefreshUtils;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public abstract class BaseReservationHMActivity<T extends IPresenter> extends MvpBaseActivity<T> {

    /**
     * refreshType values. PULL_REFRESH resets the pager index before refresh runs, and
     * MORE_REFRESH keeps the current index for load-more.
     */
    public final static int PULL_REFRESH = 0;
    public final static int MORE_REFRESH = 1;
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    /**
     * 上拉加载。下拉刷新 RecyclerView
     */
    @BindView(R.id.refresh_container)
    public RefreshContainer mRefreshContainer;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    public BasePageMRecyclerBaseAdapter mAdapter;
    public String action;
    /**
     * Read on load-more: when true, the load-more indicator is just closed and no further page is
     * asked for.
     */
    public boolean mIsLastPage;
    /**
     * Taken from the sticky EVENT_RESERVATION_FILTER_PARAMS event. While it is null, refresh only
     * stops the indicators.
     */
    public Map<String, String> mParams;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveEvent();
        initData();
        initView();
    }

    @Override
    public void onReceiveStickyEvent(int eventId, BaseEventSticky event) {
        super.onReceiveStickyEvent(eventId, event);
        if (eventId == Event.EVENT_RESERVATION_FILTER_PARAMS) {
            // The payload is cast without a check. The same map object is kept, so the "page"
            // entry written by refresh goes into it directly.
            mParams = (Map<String, String>) event.getData();
        }
    }

    public Map<String, String> getParam() {
        return mParams;
    }

    public abstract BasePageMRecyclerBaseAdapter getAdapter();


    public void initView() {
        mDKToolbar.setTitle(getToolBarTitle());
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnLeft();
            }
        });
        // getAdapter is called once here. setDataAndRefresh later fills this stored mAdapter.
        mAdapter = getAdapter();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new LineDivider(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

        mRefreshContainer.setRefreshStyle(100);
        //刷新监听
        mRefreshContainer.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (!mIsLastPage) {
                    loadMore();
                } else hideProgress();

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting first means the page number that refresh writes starts over on every
                // pull.
                mRefreshContainer.getRefreshConfig().resetPagerIndex();
                refresh(PULL_REFRESH);
            }

        });
        // The listener above is already attached when this refresh begins.
        mRefreshContainer.startRefresh();
    }

    private void loadMore() {
        refresh(MORE_REFRESH);
    }

    /**
     * Shared step for both refresh types. Without filter params it stops both indicators and
     * returns; otherwise it stores the pager index under "page". For example, pager index 2 puts
     * page=2 into mParams. It sends no request itself.
     */
    public void refresh(int refreshStatus) {
        if (mParams == null) {
            hideProgress();
            return;
        }
        mParams.put("page", String.valueOf(mRefreshContainer.getRefreshConfig().getPagerIndex()));
    }


    @Override
    public void showProgress(final boolean active) {
    }

    /**
     * Stops both indicators, because callers such as refresh do not track which one is running.
     */
    @Override
    public void hideProgress() {
        finishRefreshing();
        finishLoadMore();
    }

    public void finishRefreshing() {
        mRefreshContainer.finishRefreshing();
    }

    public void finishLoadMore() {
        mRefreshContainer.finishLoadmore();
    }

    public void initData() {
        action = this.getIntent().getAction();
    }
    public void btnLeft() {
        finish();
    }

    public abstract String getToolBarTitle();

    /**
     * PULL_REFRESH hands the config, container, both lists and adapter to RefreshUtils' refresh
     * path, and MORE_REFRESH hands them to its load-more path. Any other value does nothing.
     */
    public <E> void setDataAndRefresh(int refreshType, List<E> data, List<E> listData) {
        if (refreshType == PULL_REFRESH) {
            RefreshUtils.refreshRecyclerView(mRefreshContainer.getRefreshConfig(), mRefreshContainer, data, listData, mAdapter);
        } else if (refreshType == MORE_REFRESH) {
            RefreshUtils.loadMoreRecyclerView(mRefreshContainer.getRefreshConfig(), mRefreshContainer, data, listData, mAdapter);
        }
    }



}
