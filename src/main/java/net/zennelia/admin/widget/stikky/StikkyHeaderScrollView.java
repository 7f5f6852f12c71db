package net.zennelia.admin.widget.stikky;

import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView 上的头部：给 ScrollView 的内容加上头部高度的上边距
 */
public class StikkyHeaderScrollView extends StikkyHeader {

    private final ScrollView scrollView;
    private int addedPadding;

    StikkyHeaderScrollView(ScrollView scrollView, View header, int minHeightHeader, HeaderAnimator headerAnimator) {
        super(header, minHeightHeader, headerAnimator);
        this.scrollView = scrollView;
        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> onScrolled(scrollView.getScrollY()));
        onHeaderHeightChanged(heightHeader);
    }

    @Override
    protected void onHeaderHeightChanged(int heightHeader) {
        if (scrollView == null || scrollView.getChildCount() == 0) return;
        View content = scrollView.getChildAt(0);
        content.setPadding(content.getPaddingLeft(), content.getPaddingTop() - addedPadding + heightHeader,
                content.getPaddingRight(), content.getPaddingBottom());
        addedPadding = heightHeader;
    }
}
