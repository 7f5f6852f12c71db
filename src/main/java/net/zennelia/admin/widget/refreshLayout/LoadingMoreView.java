/*
 * Load-more footer for the refresh layout library: a ProgressBar held at a fixed 34 dp square and
 * centered. getView returns the bar itself, and every pull and finish callback is empty, so its
 * look never changes with pull distance. Only its own indeterminate animation is shown.
 */
package net.zennelia.admin.widget.refreshLayout;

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
        // The same pixel size is used for width and height, giving a square indicator.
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
     * Nothing starts or stops here; the bar animates on its own.
     */
    @Override
    public void startAnim(float maxHeadHeight, float extendHeight) {

    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float extendHeight) {

    }

    @Override
    public void onPullingUp(float fraction, float maxHeadHeight, float extendHeight) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void reset() {

    }
}
