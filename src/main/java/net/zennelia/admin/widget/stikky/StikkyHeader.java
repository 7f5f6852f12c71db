package net.zennelia.admin.widget.stikky;

import android.view.View;

/**
 * 固定在可滚动控件上方的头部。头部盖在控件上，控件的内容向下让出头部的高度；
 * 滚动时把偏移交给 HeaderAnimator 移动头部。头部高度变化时重新计算。
 */
public abstract class StikkyHeader {

    protected final View header;
    protected final int minHeightHeader;
    protected final HeaderAnimator headerAnimator;
    protected int heightHeader;

    protected StikkyHeader(View header, int minHeightHeader, HeaderAnimator headerAnimator) {
        this.header = header;
        this.minHeightHeader = minHeightHeader;
        this.headerAnimator = headerAnimator;
        header.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int height = bottom - top;
            if (height != heightHeader) {
                heightHeader = height;
                headerAnimator.setupAnimator(header, minHeightHeader, heightHeader);
                onHeaderHeightChanged(heightHeader);
            }
        });
        if (header.getHeight() > 0) {
            heightHeader = header.getHeight();
            headerAnimator.setupAnimator(header, minHeightHeader, heightHeader);
            onHeaderHeightChanged(heightHeader);
        }
    }

    /**
     * 让出头部高度的空间
     */
    protected abstract void onHeaderHeightChanged(int heightHeader);

    /**
     * @param scrolledY 内容已向上滚动的距离（≥ 0）
     */
    protected void onScrolled(int scrolledY) {
        if (heightHeader > 0) {
            headerAnimator.onScroll(-scrolledY);
        }
    }
}
