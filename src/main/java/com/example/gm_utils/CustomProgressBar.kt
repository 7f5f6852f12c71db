/*
 * Draws a loading ring that spins without end. A linear ValueAnimator runs from 0 to 1 once a
 * second. Its update listener turns that fraction into startAngle and invalidates the view. onDraw
 * then paints a 330° arc whose start point and sweep-gradient rotation both follow that angle.
 * onMeasure makes the view square and derives the ring's center and bounding box from the side.
 * The animator is set up again on attach and ended, with its listeners removed, on detach.
 */
package com.example.gm_utils

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.max

class CustomProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * Side of the square view in px; it holds the 60dp default until onMeasure replaces it.
     */
    private var mWidthOrHeightMin = 0f
    /**
     * Used for both x and y because the view is always measured square.
     */
    private var circleCenter: Float
    /**
     * One tenth of the side; the arc box is inset by this much on every edge, e.g. a side of 120
     * gives a box from 12 to 108.
     */
    private var mRectFSize: Float
    private val mStrokeWidth: Float  //圆弧的画笔宽度
    private var startAngle: Float = 0f //startAngle起始角度，endAngle 结束角度
    /**
     * Set to 360 in init; the draw call sweeps endAngle - 30, which leaves a 30° gap in the ring.
     */
    private var endAngle: Float = 0f
    private val mPaint = Paint()
    private val mFloatValueAnimator: ValueAnimator
    /**
     * Maps the animated fraction to degrees, e.g. 0.25 becomes a startAngle of 90.
     */
    private val mUpdateListener = ValueAnimator.AnimatorUpdateListener { valueAnimator -> //动画的百分比
        val mAnimatorPercent = valueAnimator.animatedValue as Float
        startAngle = mAnimatorPercent * 360
        invalidate()
    }
    override fun onDraw(canvas: Canvas?) {
        if (canvas != null) {
            onDrawCircleProgressbar(canvas)
        }
    }

    //测量方法
    override fun onMeasure(widthMeasureSpec:Int, heightMeasureSpec:Int) {
        //这里为简单处理，取一个都满足都是宽、高中相对大的值，如果是需要处理padding值的可以在上面减去，另外判断wrap_content时也可以给相应的比例值（视需求而定）
        val dimension = max(changeMeasure(widthMeasureSpec), changeMeasure(heightMeasureSpec))
        mWidthOrHeightMin = dimension.toFloat()
        circleCenter = mWidthOrHeightMin / 2
        mRectFSize = mWidthOrHeightMin / 10
        setMeasuredDimension(dimension, dimension)
    }

    private fun changeMeasure(measure:Int):Int {
        return when (MeasureSpec.getMode(measure)) {
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(measure)
            else -> dip2px(context,60F).toInt()
        }
    }

    //绘制旋转的圆弧
    private fun onDrawCircleProgressbar(canvas:Canvas) {
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.strokeJoin = Paint.Join.ROUND
        mPaint.strokeWidth = mStrokeWidth
        val mCircleColors = intArrayOf(Color.WHITE, Color.WHITE, Color.BLACK)
        // The first 1/18 of the circle (20°) is solid white, then the color fades to black by
        // 360°.
        val sweepGradient = SweepGradient(circleCenter, circleCenter, mCircleColors, floatArrayOf(0.0f, 1 / 18f, 1.0f))
        val rotateMatrix = Matrix()
        // Rotating the gradient by the same angle as the arc keeps the white head moving with the
        // arc.
        rotateMatrix.setRotate(startAngle, circleCenter, circleCenter)
        sweepGradient.setLocalMatrix(rotateMatrix)
        mPaint.shader = sweepGradient
        val mCircleRect = RectF(mRectFSize, mRectFSize, 9 * mRectFSize, 9 * mRectFSize)
        // With startAngle 90, the arc starts at 100° and sweeps 330°, ending at 430°, which is
        // 70°.
        canvas.drawArc(mCircleRect, 10 + startAngle, endAngle - 30f, false, mPaint)
    }

    //动画启动方法
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A re-attach while the animator is still running leaves it untouched.
        if (mFloatValueAnimator.isStarted) {
            return
        }
        // Clearing first stops a second copy of mUpdateListener from being added, since init
        // already added one.
        mFloatValueAnimator.removeAllUpdateListeners()
        mFloatValueAnimator.addUpdateListener(mUpdateListener)
        // Restores the repeat count and duration that onDetachedFromWindow set to zero.
        mFloatValueAnimator.repeatCount = ValueAnimator.INFINITE
        mFloatValueAnimator.duration = 1000
        mFloatValueAnimator.start()
    }

    //动画销毁方法
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Update listeners are removed before end(), so the jump to the final value does not
        // invalidate a detached view.
        mFloatValueAnimator.removeAllUpdateListeners()
        mFloatValueAnimator.removeAllListeners()
        mFloatValueAnimator.repeatCount = 0
        mFloatValueAnimator.duration = 0
        mFloatValueAnimator.end()
    }

    /**
     * dp转px
     *
     * @param c       c
     * @param dpValue dpValue
     * @return float
     */
    fun dip2px(c:Context, dpValue:Float):Float {
        val scale = c.resources.displayMetrics.density
        // Adding 0.5 lets a later toInt() round to the nearest px, e.g. 4dp at density 2.625 gives
        // 10.5 + 0.5 = 11. mStrokeWidth keeps the float with the 0.5 added.
        return dpValue * scale + 0.5f
    }

    init {
        // These defaults size the drawing until the first onMeasure call.
        mWidthOrHeightMin = dip2px(context, 60f)
        mRectFSize = mWidthOrHeightMin / 10
        mStrokeWidth = dip2px(context, 4f)
        circleCenter = mWidthOrHeightMin / 2
        endAngle = 360f
        mPaint.isAntiAlias = true
        mFloatValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        mFloatValueAnimator.repeatCount = ValueAnimator.INFINITE
        mFloatValueAnimator.duration = 1000
        mFloatValueAnimator.interpolator = LinearInterpolator()
        mFloatValueAnimator.addUpdateListener(mUpdateListener)
    }
}
