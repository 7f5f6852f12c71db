/*
 * Draws a circular progress indicator: a stroked ring around a filled pie wedge whose sweep grows
 * clockwise from the top as progress rises. Sizes come in as dp and are converted to pixels once
 * in the constructor. The pie's bounding square mRectF is rebuilt from the drawable's bounds
 * whenever the bounds or the radius change. Progress arrives either through setProgress (0 to 100)
 * or through the Drawable level, which onLevelChange scales down to the same range, and both paths
 * end in invalidateSelf so the host redraws. Color, alpha and color filter are always applied to
 * both paints together.
 */
package net.zennelia.admin.widget.fresco.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 圆形进度条，进度从 StartAngle 开始按顺时针方向绘制。
 * centerRadius：中心圆的半径，单位 dp。
 * circleLineWidth：圆环的宽度，单位 dp，默认 1。
 * gapWidth：圆环和中心圆之间的留白，单位 dp，默认 2。
 */

public class CircleProgressDrawable extends Drawable {

    /**
     * Class simple name, put in front of the setters' exception messages with no separator between
     * them.
     */
    private final String TAG = CircleProgressDrawable.class.getSimpleName();

    /**
     * 进度,画布中的角度是顺时针方向的，顶部是 270 度，把StartAngle设置为-90就可以从顶部开始画了
     */
    private float mStartAngle;
    /**
     * Sweep of the pie wedge in degrees, not an absolute end angle; setProgress keeps it at
     * progress / 100 * 360, so it stays 0 until progress is first set.
     */
    private float mEndAngle;
    private int mProgress;
    /**
     * 进度条区域的颜色和半径
     */
    private int mColor;
    /**
     * Radius in pixels of the filled pie; the ring's path lies outside it at mRadius + mGapWidth.
     */
    private int mRadius;
    /**
     * Ring stroke width in pixels; a stroke is centred on its path, so the ring reaches out to
     * mRadius + mGapWidth + mCircleLineWidth / 2.
     */
    private int mCircleLineWidth;
    /**画笔*/
    private Paint mPaint;
    private Paint mCirclePaint;
    private Context mContext;
    private RectF mRectF;
    private int mGapWidth;

    public CircleProgressDrawable(Context context, int centerRadius) {
        this(context, centerRadius, 0xFFFFFFFF);
    }

    public CircleProgressDrawable(Context context, int centerRadius, int color) {
        this(context, centerRadius, color, 2, 1);
    }

    /**
     * @param context          上下文
     * @param centerRadius     中心圆形的半径
     * @param color            进度条的颜色
     * @param gapWidth         内圆和圆弧之间的留白。
     * @param circleLineWidth  圆弧的宽度
     */
    public CircleProgressDrawable(Context context, int centerRadius, int color, int gapWidth, int circleLineWidth) {
        mContext = context;
        mStartAngle = -90f;
        this.mColor = color;
        mProgress = 0;
        mRectF = new RectF();

        // Default FILL style, so drawArc with useCenter paints a solid wedge.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(this.mColor);

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(this.mColor);
        mCirclePaint.setStrokeWidth(mCircleLineWidth);
        mCirclePaint.setStyle(Paint.Style.STROKE);

        /**
         * 把所有要输入的dp值转换为px值
         */
        setRadius((int) dip2px(centerRadius));
        // Both width checks compare against mRadius, so they rely on setRadius having run just
        // above; e.g. a 2 dp gap at density 2 becomes 4 px and needs a radius of at least 5 px.
        setGapWidth((int) dip2px(gapWidth));
        setCircleLineWidth((int) dip2px(circleLineWidth));
    }

    /**
     * Scales dp by the display density; the added 0.5 makes the callers' int cast round to
     * nearest, e.g. 1 dp at density 1.5 gives 2.0 and so 2 px, while 2 dp at density 2.625 gives
     * 5.75 and so 5 px.
     */
    public float dip2px(float dipValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return dipValue * scale + 0.5f;
    }

    /**
     * Ring first, then wedge, both around mRectF's centre; before any bounds are set, mRectF sits
     * at the origin because setRadius built it from empty bounds.
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        /**
         * 画外圈圆环，半径是中心圆半径加上留白
         * mRadius：中心圆的半径，mGapWidth：是圆环和中间圆之间的留白大小
         */
        canvas.drawCircle(mRectF.centerX(), mRectF.centerY(), mRadius + mGapWidth, mCirclePaint);
        /**
         * 在中心圆区域内画扇形表示进度，mStartAngle 是起始角度，mEndAngle 是扫过的角度，
         * 角度相对于 3 点钟方向的 0 度计算。
         */
        canvas.drawArc(mRectF, mStartAngle, mEndAngle, true, mPaint);
    }

    /** 返回默认高度，为圆环所占空间的直径 */
    @Override
    public int getIntrinsicHeight() {
        /** 返回mRect的最大空间，也就是mRadius + mGapWidth + mCircleLineWidth那么大。 */
        return (mRadius + mGapWidth + mCircleLineWidth) * 2;
    }

    /** 返回默认宽度，为圆环所占空间的直径 */
    @Override
    public int getIntrinsicWidth() {
        /** 返回mRect的最大空间，也就是mRadius + mGapWidth + mCircleLineWidth那么大。 */
        return (mRadius + mGapWidth + mCircleLineWidth) * 2;
    }

    /**
     * Translucent because everything outside the ring and the wedge is left undrawn.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Last value given to setProgress, whether it was set directly or derived from the level.
     */
    public int getProgress() {
        return mProgress;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // mRectF is a square of side 2 * mRadius centred in the bounds. setRadius recomputes it
        // too.
        int currX = bounds.centerX();
        int currY = bounds.centerY();
        // 以当前drawable的中心点为圆心，mRadius 为半径确定扇形所在的矩形
        mRectF.left = currX - mRadius;
        mRectF.right = currX + mRadius;
        mRectF.top = currY - mRadius;
        mRectF.bottom = currY + mRadius;
    }

    // level 的范围是 0 到 10000，换算成 0 到 100 的进度
    @Override
    public boolean onLevelChange(int level) {
        // Integer division truncates, e.g. level 5099 gives progress 50; the base Drawable returns
        // false here, so the redraw comes from the invalidateSelf inside setProgress.
        setProgress(level/100);
        return super.onLevelChange(level);
    }

    @Override
    public void setAlpha(int alpha) {
        // Both paints get the same alpha so the ring and the wedge fade together.
        mPaint.setAlpha(alpha);
        mCirclePaint.setAlpha(alpha);
        invalidateSelf();
    }

    public void setCircleLineWidth(int arcWidth) {
        // Checked in pixels against the current radius, unlike the constructor's dp argument; a
        // width equal to the radius is already rejected.
        if (arcWidth >= mRadius) {
            throw new IllegalArgumentException(TAG + "the line width show small than radius");
        }
        mCircleLineWidth = arcWidth;
        // draw reads the width only from the paint, so the paint must be updated along with the
        // field.
        mCirclePaint.setStrokeWidth(arcWidth);
        invalidateSelf();
    }

    public void setColor(int color) {
        this.mColor = color;
        mPaint.setColor(color);
        mCirclePaint.setColor(this.mColor);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        mCirclePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    /**
     * Only the field changes; draw and the intrinsic sizes read mGapWidth on every call, so they
     * follow at once.
     */
    public void setGapWidth(int space) {
        if (space >= mRadius) {
            throw new IllegalArgumentException(TAG + "the gap width show small than radius");
        }
        this.mGapWidth = space;
        invalidateSelf();
    }

    /**
     * No clamping: 25 gives a sweep of 90 degrees, and 100 or more fills the whole disc.
     */
    public void setProgress(@IntRange(from = 0, to = 100) int progress) {
        mProgress = progress;
        mEndAngle = progress / 100f * 360;
        /** 这里别忘了调用这个 */
        invalidateSelf();
    }

    /**
     * Reruns onBoundsChange with the current bounds so mRectF fits the new radius without waiting
     * for the next bounds change.
     */
    public void setRadius(int radius) {
        if (mRadius < 0) {
            throw new IllegalArgumentException(TAG + "the radius can't small than zero");
        }
        mRadius = radius;
        onBoundsChange(getBounds());
        invalidateSelf();
    }
}
