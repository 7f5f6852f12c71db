package net.zennelia.admin.widget.stikky;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 上的头部：第一项上方留出头部高度，滚动距离按 dy 累计
 */
public class StikkyHeaderRecyclerView extends StikkyHeader {

    private final RecyclerView recyclerView;
    private int scrolledY;
    private int offsetTop;

    StikkyHeaderRecyclerView(RecyclerView recyclerView, View header, int minHeightHeader, HeaderAnimator headerAnimator) {
        super(header, minHeightHeader, headerAnimator);
        this.recyclerView = recyclerView;
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = offsetTop;
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                scrolledY += dy;
                StikkyHeaderRecyclerView.this.onScrolled(scrolledY);
            }
        });
        onHeaderHeightChanged(heightHeader);
    }

    @Override
    protected void onHeaderHeightChanged(int heightHeader) {
        offsetTop = heightHeader;
        // Called from the super constructor before the list is set
        if (recyclerView != null) {
            recyclerView.invalidateItemDecorations();
        }
    }

    /**
     * 列表数据重新加载、回到顶部后调用，把累计的滚动距离清零并把头部放回原位
     */
    public void reset() {
        scrolledY = 0;
        onScrolled(0);
    }
}
