package net.zennelia.admin.widget.stikky;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView 上的头部：加一个与头部等高的透明列表头占位，滚动距离由它的位置得出
 */
public class StikkyHeaderListView extends StikkyHeader {

    private final ListView listView;
    private View placeholder;
    private AbsListView.OnScrollListener delegate;

    StikkyHeaderListView(ListView listView, View header, int minHeightHeader, HeaderAnimator headerAnimator) {
        super(header, minHeightHeader, headerAnimator);
        this.listView = listView;
        placeholder = new View(listView.getContext());
        placeholder.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, heightHeader));
        listView.addHeaderView(placeholder, null, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (delegate != null) delegate.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once the placeholder has left the screen the header is as far up as it goes
                int scrolledY = firstVisibleItem == 0 && view.getChildCount() > 0
                        ? -view.getChildAt(0).getTop() : Integer.MAX_VALUE / 2;
                onScrolled(scrolledY);
                if (delegate != null) delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    @Override
    protected void onHeaderHeightChanged(int heightHeader) {
        // Called from the super constructor before the placeholder exists
        if (placeholder != null) {
            placeholder.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, heightHeader));
        }
    }

    /**
     * 列表自己的滚动监听被用于移动头部，其他滚动监听设在这里
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        delegate = listener;
    }
}
