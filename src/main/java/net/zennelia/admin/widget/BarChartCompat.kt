/*
 * Bar chart that keeps its parent from taking over drags while the chart is being worked. Every
 * dispatched event first claims the gesture for the chart. onTouchEvent records the press point,
 * and on each move it keeps or releases that claim depending on chart scale and sideways travel.
 */
package net.zennelia.admin.widget

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import com.github.mikephil.charting.charts.BarChart
import kotlin.math.abs

/**
 * function:柱状图适配
 */
class BarChartCompat @JvmOverloads constructor(context: Context, attrs: AttributeSet) : BarChart(context, attrs) {
    var downPoint: PointF = PointF()

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // A release made during a move still takes effect, because the parent checks for
        // interception before the next event is dispatched here.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(event)
    }

    override fun onTouchEvent(evt: MotionEvent): Boolean {
        when (evt.action) {
            MotionEvent.ACTION_DOWN -> {
                downPoint.x = evt.x
                downPoint.y = evt.y
            }
            MotionEvent.ACTION_MOVE -> {
                if (scaleX > 1 && abs(evt.x - downPoint.x) > 5) {//当图表出现缩放时,允许其滚动
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.onTouchEvent(evt)
    }
}
