/*
 * RecyclerView that drags a collapsible header open or shut with vertical swipes near the top of
 * the list. While a finger moves, the header's visible height follows the drag at 1/2.5 of the
 * distance. On release, a swipe past 80dp snaps the header fully open or closed through a
 * Scroller, and computeScroll passes the Scroller's progress to the header on each frame.
 * setHiddenView must be called, and a LinearLayoutManager set, before touches arrive.
 */
package net.zennelia.admin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.AccelerateInterpolator
import android.widget.Scroller
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import net.zennelia.admin.module.drawer.ResetChooseLayout
import net.zennelia.admin.util.DensityUtil

/**
 * function:recyclerview 在下拉起动时,隐藏头布局,跟随手势上滑也下滑
 */
class HiddenHeadRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {
    private var scroller: Scroller?
    private var hideView: ResetChooseLayout? = null
    private var downX = 0f
    private var downY = 0f

    /**
     * Full header height in pixels. It is 40dp until updateSortLayoutHeight reads the header's
     * maximum.
     */
    private var sortHeight: Int
    private val OFFSET_RATIO = 2.5f
    /**
     * Assigned from layoutManager in init when already set, and again on each touch event, so a
     * LinearLayoutManager may be set after construction.
     */
    private lateinit var manager: LinearLayoutManager

    init {
        scroller = Scroller(context, AccelerateInterpolator())
        sortHeight = DensityUtil.dip2px(context, 40f)
        (layoutManager as? LinearLayoutManager)?.let { manager = it }
    }


    override fun computeScroll() {
        // Active only after showSortLayout or hideSortLayout starts the Scroller. currY is the
        // header height for this frame.
        if (scroller!!.computeScrollOffset()) {
            hideView!!.updateSortLayoutHeight(scroller!!.currY.toFloat(), sortHeight)
            postInvalidate()
        }
        super.computeScroll()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        manager = layoutManager as LinearLayoutManager
        val firstItem = manager.findFirstVisibleItemPosition()
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Undoes the disabling done during an upward drag.
                isEnabled = true
                if (firstItem == 0) {
                    val distanceY = ev.y - downY
                    if (distanceY > DensityUtil.dip2px(context, 80f)) {
                        showSortLayout()
                    } else if (distanceY < -DensityUtil.dip2px(context, 80f)) { //向上滚动
                        hideSortLayout()
                    }
                } else { //手指抬起时恢复
                    // Away from the top, the header collapses at once without animation.
                    hideView!!.updateSortLayoutHeight(0f, sortHeight)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val currentY = ev.y
                val currentX = ev.x
                val dy = currentY - downY
                val dx = currentX - downX
                // Acts only near the top of the list (first visible position 0, 1, or -1 when
                // nothing is visible) and only when the move is more vertical than horizontal.
                if (hideView != null && (firstItem == 0 || firstItem == 1 || firstItem == -1) && abs(dx) < abs(dy) //判断是否竖直方向移动
                        && hideView!!.getVisibleHeight() >= 0) {
                    if (dy > 0 && hideView!!.getVisibleHeight() < sortHeight) {
                        // For example, pulling 100px down shows 40px of header.
                        hideView!!.updateSortLayoutHeight(dy / OFFSET_RATIO, sortHeight)
                        return super.dispatchTouchEvent(ev)
                    }
                    if (dy < 0 && hideView!!.getVisibleHeight() > 0) {
                        // Disables the list and consumes the event, so the list does not scroll
                        // while the header shrinks. From full height, dragging 100px up leaves
                        // sortHeight minus 40px.
                        isEnabled = false //控制滑动某个滑动，说的官方就是说RecyclerView
                        hideView!!.updateSortLayoutHeight(sortHeight + dy / OFFSET_RATIO, sortHeight)
                        return true
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun updateSortLayoutHeight() {
        if (null != hideView) {
            sortHeight = hideView!!.getMaxHeight()
        }
    }

    /**
     * 展开
     */
    fun showSortLayout() {
        val visibleHeight = hideView!!.getVisibleHeight()
        scroller!!.startScroll(0, visibleHeight, 0, sortHeight - visibleHeight, ScrollTime)
        hideView?.show()
        invalidate()
    }

    /**
     * 关闭
     */
    fun hideSortLayout() {
        val visibleHeight = hideView!!.getVisibleHeight()
        // A header stretched above sortHeight settles back to sortHeight; otherwise it closes to
        // 0. With sortHeight 100, a visible height of 120 animates to 100, and 60 animates to 0.
        var finalHeight = if (visibleHeight <= sortHeight) 0 else sortHeight
        val deltaY = finalHeight - visibleHeight
        scroller!!.startScroll(0, visibleHeight, 0, deltaY, ScrollTime)
        hideView?.hide()
        invalidate()
    }

    fun setHiddenView(view: ResetChooseLayout) {
        this.hideView = view
    }

    companion object {
        private const val ScrollTime = 100
    }
}
