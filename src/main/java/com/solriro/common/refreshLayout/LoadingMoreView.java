/*
 * A plain spinning ProgressBar that serves as the load-more footer for the refresh layout. It
 * takes no part in pull progress, because every bottom-view callback is empty; it spins from
 * creation and is shown or hidden by the layout.
 */
package com.solriro.common.refreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.IBottomView;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;

public class LoadingMoreView extends ProgressBar implements IBottomView {
    public LoadingMoreView(Context context) {
        this(context, null);
    }

    public LoadingMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 34 dp is converted to pixels for the current screen density and used for both width and
        // height, centered inside a FrameLayout parent.
        int size = DensityUtil.dp2px(context, 34);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.gravity = Gravity.CENTER;
        setLayoutParams(lp);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Pull fraction and heights are ignored, so the spinner looks the same at every drag distance.
     */
    @Override
    public void onPullingUp(float fraction, float maxHeadHeight, float headHeight) {

    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {

    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void reset() {

    }
}
