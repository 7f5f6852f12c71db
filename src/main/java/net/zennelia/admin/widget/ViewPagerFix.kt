/*
 * ViewPager subclass whose two touch entry points delegate to ViewPager; if that throws, they
 * print the stack trace, record it through CrashReportUtil and report the event as unhandled.
 */
package net.zennelia.admin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import net.zennelia.admin.util.CrashReportUtil

/**
 * 统一封装 ViewPager，捕获触摸事件处理中抛出的异常，避免崩溃
 */
class ViewPagerFix @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        try {
            return super.onInterceptTouchEvent(ev)
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReportUtil.recErrorMsg(e)
        }
        // Returning false after a caught exception means the pager neither intercepts nor consumes
        // this event.
        return false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        try {
            return super.onTouchEvent(ev)
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReportUtil.recErrorMsg(e)

        }
        return false
    }
}
