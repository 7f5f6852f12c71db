/*
 * Static helpers that merge one page of results into a backing list and call
 * incrementAndGetPagerIndex on the config. They then end the refresh or load-more animation and
 * notify a RecyclerView or ListView adapter. The load-more helpers append to the list, and the
 * refresh helpers replace it.
 */
package net.zennelia.admin.widget.refreshLayout;

import android.widget.BaseAdapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RefreshUtils {

    public static <T> void  loadMoreRecyclerView(RefreshConfig refreshConfig, RefreshLayout mRefreshLayout, List<T> allData, List<T> request, RecyclerView.Adapter adapter) {
        // A null or empty page only stops the load-more animation; the list and the pager index
        // stay as they are.
        if (request == null || request.size() == 0 ) {
            mRefreshLayout.finishLoadmore();
            return;
        }

        // The old size becomes the first inserted position: 20 items plus a page of 10 reports an
        // insert of 10 items starting at 20.
        int position = 0;
        if (allData.size() >= 0) {
            position = allData.size();
        }
        allData.addAll(request);
        refreshConfig.incrementAndGetPagerIndex();
        mRefreshLayout.finishLoadmore();
        adapter.notifyItemRangeInserted(position, request.size());
    }


    public static <T> void  refreshRecyclerView(RefreshConfig refreshConfig, RefreshLayout mRefreshLayout, List<T> allData, List<T> request, RecyclerView.Adapter adapter) {

        // Refresh clears the list even when request is null, leaving it empty, and it still calls
        // incrementAndGetPagerIndex.
        allData.clear();
        if (request != null) allData.addAll(request);

        refreshConfig.incrementAndGetPagerIndex();
        mRefreshLayout.finishRefreshing();
        adapter.notifyDataSetChanged();

    }


    public static <T> void loadMoreListView(RefreshConfig refreshConfig, RefreshLayout mRefreshLayout, List<T> allData, List<T> request, BaseAdapter adapter){
        if (request == null || request.size() == 0 ) {
            mRefreshLayout.finishLoadmore();
            return;
        }

        allData.addAll(request);
        refreshConfig.incrementAndGetPagerIndex();
        mRefreshLayout.finishLoadmore();
        // A BaseAdapter has no ranged insert, so the whole data set is reported as changed.
        adapter.notifyDataSetChanged();
    }


    public static <T> void refreshListView(RefreshConfig refreshConfig, RefreshLayout mRefreshLayout, List<T> allData, List<T> request, BaseAdapter adapter){
        allData.clear();
        if (request != null) allData.addAll(request);
        refreshConfig.incrementAndGetPagerIndex();
        mRefreshLayout.finishRefreshing();
        adapter.notifyDataSetChanged();
    }

}
