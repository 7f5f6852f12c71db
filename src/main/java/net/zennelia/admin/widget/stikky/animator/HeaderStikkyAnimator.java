package net.zennelia.admin.widget.stikky.animator;

import net.zennelia.admin.widget.stikky.HeaderAnimator;
import net.zennelia.admin.widget.stikky.StikkyCompat;

/**
 * 头部跟着列表向上移动，移到只剩最小高度时停住
 */
public class HeaderStikkyAnimator extends HeaderAnimator {

    private float translationRatio;

    @Override
    public void onScroll(int scrolledY) {
        if (getHeader() == null) return;
        // scrolledY <= 0 while scrolling down the list; the header never moves below its start
        float translation = Math.max(Math.min(scrolledY, 0), getMaxTranslation());
        translationRatio = getMaxTranslation() == 0 ? 0 : translation / getMaxTranslation();
        StikkyCompat.setTranslationY(getHeader(), translation);
    }

    /**
     * 头部已移动的比例，0 为没有移动，1 为只剩最小高度
     */
    public float getBoundedTranslatedRatio() {
        return Math.max(0f, Math.min(1f, translationRatio));
    }
}
