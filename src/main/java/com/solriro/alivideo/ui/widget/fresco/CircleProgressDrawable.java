/*
 * A Drawable that draws a filled pie wedge for a 0–100 progress value inside a thin outer ring, in
 * one colour. Sizes are given in dp and converted to pixels in the constructor. The radius is set
 * before the gap and line width, because both of those are checked against it. The wedge's square
 * is re-centred on the bounds whenever the bounds or the radius change. Progress arrives either
 * through setProgress or through the Drawable level, which onLevelChange divides by 100.
 */
package com.solriro.alivideo.ui.widget.fresco;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * [圆形Drawable]
 */
public class CircleProgressDrawable extends Drawable {

    /**
     * Prefixed to the messages of the IllegalArgumentExceptions thrown by the setters.
     */
    private final String TAG = CircleProgressDrawable.class.getSimpleName();
    /**
     * 圆环半径
     */
    private int mRadius;
    /**
     * 圆环颜色
     */
    private int mColor;
    /**
     * Fill paint for the progress wedge; its style stays at the Paint default.
     */
    private Paint mPaint;

    /**
     * 圆环的宽度
     */
    private int mCircleLineWidth;

    /**
     * 中间间隙的宽度
     */
    private int mGapWidth;
    /**
     * Stroke paint for the outer ring, drawn at mRadius + mGapWidth from the centre.
     */
    private Paint mCirclePaint;

    /**
     * Square of side 2 * mRadius centred on the bounds; the wedge is drawn inside it.
     */
    private RectF mRectF;
    /**
     * 圆环起始角度
     */
    private float mStartAngle;
    /**
     * Used as the sweep angle passed to drawArc, not as an absolute end angle: progress / 100 *
     * 360.
     */
    private float mEndAngle;
    private Context mContext;

    private int mProgress;

    /**
     * CircleProgressDrawable
     *
     * @param context Context
     * @param radius  半径
     */
    public CircleProgressDrawable(Context context, int radius) {
        this(context, radius, Color.WHITE);
    }

    /**
     * CircleProgressDrawable
     *
     * @param context Context
     * @param radius  圆环半径
     * @param color   颜色
     */
    public CircleProgressDrawable(Context context, int radius, int color) {
        // Defaults to a 2dp gap and a 1dp ring line.
        this(context, radius, color, 2, 1);
    }

    /**
     * CircleProgressDrawable
     *
     * @param context         Context
     * @param radius          圆环半径
     * @param lineColor       颜色
     * @param gapWidth        中间间隙的宽度
     * @param circleLineWidth 圆环的宽度
     */
    public CircleProgressDrawable(Context context, int radius, int lineColor, int gapWidth, int circleLineWidth) {
        mContext = context;
        // drawArc measures 0 degrees at three o'clock, so -90 starts the wedge at twelve o'clock.
        mStartAngle = -90;
        mColor = lineColor;
        mProgress = 0;
        mRectF = new RectF();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mColor);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(mColor);
        // mCircleLineWidth is still 0 here; setCircleLineWidth below sets the real stroke width.
        mCirclePaint.setStrokeWidth(mCircleLineWidth);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        setRadius((int) dip2px(radius));
        setGapWidth((int) dip2px(gapWidth));
        setCircleLineWidth((int) dip2px(circleLineWidth));
    }

    /**
     * Adding 0.5 makes the callers' (int) cast round to nearest: 10dp at density 2.0 gives 20.5,
     * which truncates to 20px.
     */
    public float dip2px(float dpValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (dpValue * scale + 0.5f);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The stroke is centred on radius mRadius + mGapWidth, so half the line width lies outside
        // that circle.
        canvas.drawCircle(mRectF.centerX(), mRectF.centerY(), mRadius + mGapWidth, mCirclePaint);
        // useCenter true fills a pie slice rather than drawing an arc line; at 0 progress the
        // sweep is 0 and nothing is drawn.
        canvas.drawArc(mRectF, mStartAngle, mEndAngle, true, mPaint);
    }

    @Override
    public int getIntrinsicHeight() {
        // Room for the radius, gap and line on each side: with 20 + 4 + 2 px, the size is 52px.
        return 2 * (mRadius + mGapWidth + mCircleLineWidth);
    }

    @Override
    public int getIntrinsicWidth() {
        return 2 * (mRadius + mGapWidth + mCircleLineWidth);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * 获取进度
     *
     * @return 进度 0-100间的值
     */
    public int getProgress() {
        return mProgress;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The square is centred on the bounds at the fixed radius; the size of the bounds itself
        // does not scale the drawing.
        int centerX = bounds.centerX();
        int centerY = bounds.centerY();
        mRectF.left = centerX - mRadius;
        mRectF.right = centerX + mRadius;
        mRectF.top = centerY - mRadius;
        mRectF.bottom = centerY + mRadius;
    }

    @Override
    public boolean onLevelChange(int level) {
        // Levels run 0–10000, so integer division maps them to 0–100: 5050 gives 50.
        setProgress(level / 100);
        return super.onLevelChange(level);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        mCirclePaint.setAlpha(alpha);
        invalidateSelf();
    }

    /**
     * 设置圆环宽度
     *
     * @param circleLineWidth 圆环的宽度
     */
    public void setCircleLineWidth(int circleLineWidth) {
        // Compared against the radius in pixels, so this only works once setRadius has run.
        if (circleLineWidth >= mRadius) {
            throw new IllegalArgumentException(TAG + "the line width show small than radius");
        }
        mCircleLineWidth = circleLineWidth;
        mCirclePaint.setStrokeWidth(mCircleLineWidth);
        invalidateSelf();
    }

    /**
     * 设置进度条颜色
     *
     * @param lineColor 进度条颜色
     */
    public void setColor(int lineColor) {
        mColor = lineColor;
        mPaint.setColor(mColor);
        mCirclePaint.setColor(mColor);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        mCirclePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    /**
     * 设置中间间隙宽度
     *
     * @param gapWidth 中间间隙的宽度
     */
    public void setGapWidth(int gapWidth) {
        if (gapWidth >= mRadius) {
            throw new IllegalArgumentException(TAG + "the gap width show small than radius");
        }
        mGapWidth = gapWidth;
        invalidateSelf();

    }

    /**
     * 设置进度
     *
     * @param progress 进度
     */
    public void setProgress(@IntRange(from = 0, to = 100) int progress) {
        mProgress = progress;
        // The float cast avoids integer division: 25 gives 0.25 * 360 = 90 degrees. Values outside
        // 0–100 are not clamped.
        mEndAngle = (float) progress / 100 * 360;
        invalidateSelf();
    }

    /**
     * 设置半径大小
     *
     * @param radius 半径
     */
    public void setRadius(int radius) {
        if (mRadius < 0) {
            throw new IllegalArgumentException(TAG + "the radius can't small than zero");
        }
        mRadius = radius;
        // Recomputes the wedge square from the current bounds, so a new radius takes effect
        // without a bounds change.
        onBoundsChange(getBounds());
        invalidateSelf();
    }
}
