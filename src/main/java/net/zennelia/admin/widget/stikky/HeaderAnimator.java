package net.zennelia.admin.widget.stikky;

import android.view.View;

/**
 * 根据列表滚动距离移动头部。maxTranslation = 最小高度 - 头部高度（≤ 0），即头部最多向上移出的距离。
 */
public abstract class HeaderAnimator {

    private View header;
    private int heightHeader;
    private int maxTranslation;

    /**
     * @param scrolledY 列表内容相对初始位置的偏移，向上滚动时为负数
     */
    public abstract void onScroll(int scrolledY);

    void setupAnimator(View header, int minHeightHeader, int heightHeader) {
        this.header = header;
        this.heightHeader = heightHeader;
        this.maxTranslation = Math.min(0, minHeightHeader - heightHeader);
    }

    public View getHeader() {
        return header;
    }

    public int getHeightHeader() {
        return heightHeader;
    }

    public int getMaxTranslation() {
        return maxTranslation;
    }
}
