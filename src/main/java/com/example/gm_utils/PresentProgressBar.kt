/*
 * Draws a circular progress indicator: a gray full ring with a black arc over it that grows
 * clockwise from twelve o'clock as updateView is given a fraction. The view is measured square,
 * and both arcs share one bounding box inset by a tenth of that side and a stroke of 4dp.
 */
package com.example.gm_utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class PresentProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {

    private var mPaintInCircle = Paint()///内圆画笔
    private var mPaintOutCircle = Paint()///外圆
    /**
     * Side length used for the arc box; it is 60dp until onMeasure replaces it.
     */
    private var mWidthOrHeightMin = 0f//控件宽高
    private var mRectFSize = 0f//矩阵大小
    private var mStrokeWidth =0f//画笔的帽宽
    private var circleCenter = 0f//中心点
    private var startAngle =0f//开始角度为
    private var sweepAngle = 0f//内圆角度
    /**
     * Set by updateView to percent times 360.
     */
    private var addSweepAngle = 0f//外圆累加角度

    /**
     * 测量，预留个控件可以直接高度等于原宽度处理
     */
    private fun changeMeasure(measureSpec: Int): Int {
        val widthSpecMode = MeasureSpec.getMode(measureSpec)
        return if (widthSpecMode == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(measureSpec)
        } else {
            // Without an exact size the view asks for 60dp, truncated to whole pixels, e.g. 120.5
            // becomes 120 at density 2.
            dip2px(context,60f).toInt()
        }
    }

    /**
     * 内圆
     */
    private fun onDrawInCircle(canvas: Canvas) {
        mPaintInCircle.isAntiAlias = true
        mPaintInCircle.style = Paint.Style.STROKE
        mPaintInCircle.color = Color.GRAY
        mPaintInCircle.strokeCap = Paint.Cap.ROUND
        mPaintInCircle.strokeJoin = Paint.Join.ROUND
        mPaintInCircle.strokeWidth = mStrokeWidth
        //绘制弧线--> 内圆
        val mRectF = RectF(
            mRectFSize, mRectFSize, mRectFSize * 9,
            mRectFSize * 9
        )
        // sweepAngle stays 360, so this is always the full gray ring.
        canvas.drawArc(mRectF, startAngle, sweepAngle, false, mPaintInCircle)
    }

    /**
     * 外圆
     */
    private fun onDrawOutCircle(canvas: Canvas) {
        mPaintOutCircle.isAntiAlias = true
        mPaintOutCircle.style = Paint.Style.STROKE
        mPaintOutCircle.color = Color.BLACK
        mPaintOutCircle.strokeCap = Paint.Cap.ROUND
        mPaintOutCircle.strokeJoin = Paint.Join.ROUND
        mPaintOutCircle.strokeWidth = mStrokeWidth
        //外圆
        val mRectF = RectF(
            mRectFSize, mRectFSize, mRectFSize * 9,
            mRectFSize * 9
        )
        canvas.drawArc(mRectF, startAngle, addSweepAngle, false, mPaintOutCircle)
    }

    /**
     * dp-->px
     */
    fun dip2px(c: Context, dpValue: Float): Float {
        val scale = c.resources.displayMetrics.density
        // Not truncated, unlike dp2px in PopupWindowFactory: 60dp at density 2 gives 120.5.
        return dpValue * scale + 0.5f
    }

    init {
        mWidthOrHeightMin = dip2px(context, 60f)
        mRectFSize = mWidthOrHeightMin / 10
        mStrokeWidth = dip2px(context, 4f)
        circleCenter = mWidthOrHeightMin / 2
        startAngle = -90.0f
        sweepAngle = 360.0f
    }

    override fun onDraw(canvas: Canvas?) {
        if (null != canvas) {
            // Gray ring first, so the black progress arc is painted over it.
            onDrawInCircle(canvas)
            onDrawOutCircle(canvas)
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = changeMeasure(widthMeasureSpec)
        val heightSize = changeMeasure(heightMeasureSpec)
        // Takes the larger side and makes the view square; e.g. 200 by 120 measures as 200 by 200,
        // with the arc box running from 20 to 180.
        val min = Math.max(widthSize, heightSize)
        mWidthOrHeightMin = min.toFloat()
        circleCenter = mWidthOrHeightMin / 2
        mRectFSize = mWidthOrHeightMin / 10
        setMeasuredDimension(min, min)
    }

    fun updateView( percent: Float) {
        // 0.5 gives a 180 degree arc; the value is not clamped.
        addSweepAngle = percent * 360
        invalidate()
    }

}
