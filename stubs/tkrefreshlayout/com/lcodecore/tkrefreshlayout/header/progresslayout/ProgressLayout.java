// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which no registry here serves.
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;

/**
 * Header with a round progress bar that grows with the pull and spins while refreshing.
 */
public class ProgressLayout extends FrameLayout implements IHeaderView {

    private final ProgressBar progressBar;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        int size = DensityUtil.dp2px(context, 36);
        LayoutParams lp = new LayoutParams(size, size, Gravity.CENTER);
        addView(progressBar, lp);
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        float scale = Math.min(1f, fraction);
        progressBar.setScaleX(scale);
        progressBar.setScaleY(scale);
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        onPullingDown(fraction, maxHeadHeight, headHeight);
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        progressBar.setScaleX(1f);
        progressBar.setScaleY(1f);
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onFinish() {
        reset();
    }

    @Override
    public void reset() {
        progressBar.setVisibility(INVISIBLE);
    }
}
