/*
 * Draws a pie-style progress indicator: a filled wedge that grows clockwise from 12 o'clock inside
 * a thin ring of the same color. Sizes are given in dp and converted to pixels at construction,
 * and the ring sits one gap width outside the wedge's radius. Progress is set directly from 0 to
 * 100 or through the drawable level, where 0 to 10000 maps onto that range. Bounds changes
 * re-center the wedge's rectangle.
 */
package com.solriro.common.fresco.drawable;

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

public class CircleProgressDrawable extends Drawable {
    private final String TAG = CircleProgressDrawable.class.getSimpleName();
    private int mRadius;
    private int mColor;
    private int mProgress;
    private RectF mRectF;
    private Paint mPaint;
    private Paint mCirclePaint;
    private float mStartAngle;
    private float mEndAngle;
    private Context mContext;
    private int mGapWidth;
    private int mCircleLineWidth;

    public CircleProgressDrawable(Context context, int radius) {
        this(context, radius, Color.WHITE);
    }

    public CircleProgressDrawable(Context context, int radius, int color) {
        this(context, radius, color, 2, 1);
    }

    public CircleProgressDrawable(Context context, int radius, int color, int gapWidth, int circleLineWidth) {
        mContext = context;
        // Minus 90 degrees points straight up, because Canvas angles start at 3 o'clock and grow
        // clockwise.
        mStartAngle = -90;
        mColor = color;
        mProgress = 0;
        mRectF = new RectF();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mColor);

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(mColor);
        mCirclePaint.setStrokeWidth(mCircleLineWidth);
        mCirclePaint.setStyle(Paint.Style.STROKE);

        // Radius must be set before gap and line width, because both setters reject values not
        // smaller than the current radius.
        setRadius((int) dip2px(radius));
        setGapWidth((int) dip2px(gapWidth));
        setCircleLineWidth((int) dip2px(circleLineWidth));
    }

    /**
     * Adds 0.5 so the later int cast rounds to the nearest pixel; at density 1.5, 3 dp gives 4.5 +
     * 0.5 = 5.0, which casts to 5.
     */
    public float dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawCircle(mRectF.centerX(), mRectF.centerY(), mRadius + mGapWidth, mCirclePaint);
        // mEndAngle is the sweep, not an end point; passing true for useCenter closes the arc into
        // a filled wedge.
        canvas.drawArc(mRectF, mStartAngle, mEndAngle, true, mPaint);
    }

    @Override
    public int getIntrinsicHeight() {
        // Covers the ring radius plus its line width on each side; with a radius of 20, a gap of 4
        // and a line of 2 pixels, the size is 52.
        return (mRadius + mGapWidth + mCircleLineWidth) * 2;
    }

    @Override
    public int getIntrinsicWidth() {
        return (mRadius + mGapWidth + mCircleLineWidth) * 2;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int centerX = bounds.centerX();
        int centerY = bounds.centerY();
        // The wedge occupies a square of side 2 * mRadius centered in the bounds, and the ring is
        // drawn around the same center.
        mRectF.left = centerX - mRadius;
        mRectF.right = centerX + mRadius;
        mRectF.top = centerY - mRadius;
        mRectF.bottom = centerY + mRadius;
    }

    @Override
    public boolean onLevelChange(int level) {
        // Integer division maps levels 0 to 10000 onto 0 to 100, so level 2550 becomes progress
        // 25.
        setProgress(level / 100);
        return super.onLevelChange(level);
    }

    @Override
    public void setAlpha(int a) {
        mPaint.setAlpha(a);
        mCirclePaint.setAlpha(a);
        invalidateSelf();
    }

    public void setCircleLineWidth(int circleLineWidth) {
        if (circleLineWidth >= mRadius) {
            throw new IllegalArgumentException(TAG + "the line width show small than radius");
        }
        mCircleLineWidth = circleLineWidth;
        mCirclePaint.setStrokeWidth(circleLineWidth);
        invalidateSelf();
    }

    public void setColor(int color) {
        mColor = color;
        mPaint.setColor(mColor);
        mCirclePaint.setColor(mColor);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
        mCirclePaint.setColorFilter(cf);
        invalidateSelf();
    }

    public void setGapWidth(int gapWidth) {
        if (gapWidth >= mRadius) {
            throw new IllegalArgumentException(TAG + "the gap width show small than radius");
        }
        mGapWidth = gapWidth;
        invalidateSelf();
    }

    public void setProgress(@IntRange(from = 0, to = 100) int progress) {
        mProgress = progress;
        // Progress 25 gives 0.25 * 360 = 90 degrees, a quarter wedge that ends at 3 o'clock.
        mEndAngle = (progress / 100f) * 360;
        invalidateSelf();
    }

    public void setRadius(int radius) {
        if (mRadius < 0) {
            throw new IllegalArgumentException(TAG + "the radius can't small than zero");
        }
        mRadius = radius;
        // Re-centers the rectangle for the new radius within the current bounds.
        onBoundsChange(getBounds());
        invalidateSelf();
    }
}
