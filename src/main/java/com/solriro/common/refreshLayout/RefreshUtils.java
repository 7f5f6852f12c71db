/*
 * Applies one page of results to a list and its adapter, then ends the refresh layout's current
 * animation. The load-more variants append a non-empty page and advance the page index. The
 * refresh variants replace the whole list and always advance the index.
 */
package com.solriro.common.refreshLayout;

import android.widget.BaseAdapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RefreshUtils {

    static public <T> void loadMoreListView(RefreshConfig config, RefreshLayout refreshLayout, List<T> destList, List<T> pageList, BaseAdapter adapter) {
        if (null != pageList && pageList.size() != 0) {
            destList.addAll(pageList);
            config.incrementAndGetPagerIndex();
            refreshLayout.finishLoadMore();
            //notify the datasetChanged
            adapter.notifyDataSetChanged();
        } else {
            // A null or empty page only stops the load-more animation; the index and list stay
            // unchanged.
            refreshLayout.finishLoadMore();
        }
    }

    static public <T> void loadMoreRecyclerView(RefreshConfig config, RefreshLayout refreshLayout, List<T> destList, List<T> pageList, RecyclerView.Adapter adapter) {
        if (null != pageList && pageList.size() != 0) {
            //we should find the position of the NEXTPAGE
            int position = destList.size() >= 0 ? destList.size() : 0;
            destList.addAll(pageList);
            config.incrementAndGetPagerIndex();
            refreshLayout.finishLoadMore();
            adapter.notifyItemRangeInserted(position, pageList.size());
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    static public <T> void refreshListView(RefreshConfig config, RefreshLayout refreshLayout, List<T> destList, List<T> pageList, BaseAdapter adapter) {
        destList.clear();
        // A null page leaves the list empty after the clear, and the adapter then shows no rows.
        if (null != pageList)
            destList.addAll(pageList);
        // Advances even when the page was null or empty, so a refresh from index 1 always leaves
        // it at 2.
        config.incrementAndGetPagerIndex();
        refreshLayout.finishRefreshing();
        adapter.notifyDataSetChanged();
    }

    static public <T> void refreshRecyclerView(RefreshConfig config, RefreshLayout refreshLayout, List<T> destList, List<T> pageList, RecyclerView.Adapter adapter) {
        destList.clear();
        if (null != pageList)
            destList.addAll(pageList);
        config.incrementAndGetPagerIndex();
        refreshLayout.finishRefreshing();
        adapter.notifyDataSetChanged();
    }
}
