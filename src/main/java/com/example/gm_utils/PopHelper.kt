/*
 * Shows and dismisses the app's popups from one singleton: a function popup tied to a
 * MethodChannel result, one progress popup built on first update and forgotten once finished, and
 * timed popups chained through next. PopupWindowFactory builds each window from a CommonConfig,
 * and this object shows it at the centre of the activity's decor view. Delays use Handler(), so
 * calls need a thread with a Looper.
 */
package com.example.gm_utils

import android.app.Activity
import android.os.Handler
import android.view.Gravity
import android.view.View
import io.flutter.plugin.common.MethodChannel
import java.util.LinkedList

/**
 *@Description:弹框工具类
 */
object PopHelper {
    private var APopupWindow: CustomPopupWindow? = null//功能弹窗
    //内部变量
    private var PPopupWindow: CustomPopupWindow? = null//带进度
    /**
     * Timed popups in the order they were added; each entry's next points to the following one,
     * and both showing and hiding walk that chain from the first entry.
     */
    private val tCustomPopupWindows = LinkedList<CustomPopupWindow>()//队列带数量

    //隐藏对话框
    @JvmStatic
    fun hideTDialog() {//重置状态
        // Dismisses the progress window too and clears its reference.
        PPopupWindow?.dismiss()
        PPopupWindow = null
        // Walks the chain before clearing the list, so windows still waiting or on screen are
        // dismissed.
        if (!tCustomPopupWindows.isEmpty()) hideTDialogOneByOne(tCustomPopupWindows.first)
        tCustomPopupWindows.clear()
    }

    //隐藏对话框带延时
    @JvmStatic
    fun hideTDialogDelay(delayTime: Long) {
        Handler().postDelayed({
            hideTDialog()
        }, delayTime)
    }

    /**
     *@Description: 隐藏弹框队列
     */
    @JvmStatic
    private fun hideTDialogOneByOne(tWindow: CustomPopupWindow) {
        // isShowed is set only after a timer has dismissed the window, so only pending or visible
        // windows are dismissed here; the walk follows next either way.
        if (!tWindow.isShowed) {
            tWindow.dismiss()
            val next = tWindow.next
            if (next != null) {
                hideTDialogOneByOne(next)
            }
        } else {//已经显示完
            val next = tWindow.next
            if (next != null) {
                hideTDialogOneByOne(next)
            }
        }
    }

    /**
     *@Description:初始化a弹窗
     */
    @JvmStatic
    fun initShowFunctionDialog(
        activity: Activity,
        config: CommonConfig,
        result: MethodChannel.Result
    ) {
        // Must come before createPopupWindow, because the AdConfig and FunctionConfig branches
        // hand the factory's stored result to their delegates when the window is built.
        PopupWindowFactory.setMethodResult(result)
        val context = activity.applicationContext
        APopupWindow = PopupWindowFactory.createPopupWindow(context, config)
        APopupWindow?.showAtLocation(
            activity.window.decorView,
            Gravity.CENTER,
            0,
            0
        )
    }

    /**
     *@Description:初始化p弹窗
     */
    @JvmStatic
    fun initShowPDialog(activity: Activity, config: CommonConfig) {
        val context = activity.applicationContext
        PPopupWindow = PopupWindowFactory.createPopupWindow(context, config)
        PPopupWindow?.showAtLocation(
            activity.window.decorView,
            Gravity.CENTER,
            0,
            0
        )
    }

    /**
     *@Description:跟新p进度对话框
     */
    @JvmStatic
    fun updateShowPDialogProgress(
        activity: Activity,
        config: CommonConfig,
        current: Float
    ) {
        // Built lazily; a finished update (current at least 1.0 or below 0) clears PPopupWindow
        // through the block below, so the next call builds a new window.
        if (PPopupWindow == null)
            initShowPDialog(activity,config)
        // Updates the progress views recorded for the last PgbPercentConfig window, with the text
        // hidden; e.g. 0.25 draws a quarter arc and 1.0 dismisses.
        PPopupWindow?.let { PopupWindowFactory.updateViewCurrentPresent(it, current) { PPopupWindow = null } }
    }

    /**
     *@Description:跟新加载对话框带消息
     */
    @JvmStatic
    fun updateShowPDialogProgress(
        activity: Activity,
        config: CommonConfig,
        current: Float,
        msg: String
    ) {
        if (PPopupWindow == null) {
            //初始化
            initShowPDialog(activity,config)
        }
        PPopupWindow?.let { PopupWindowFactory.updateViewCurrentPresent(it, current, msg) { PPopupWindow = null } }
    }

    /**
     *@Description:显示t弹框
     */
    @JvmStatic
    fun initShowTDialog(
        activity: Activity,
        config: CommonConfig,
        delay: Long
    ) {
        // Empties the list first, so on a single thread the list is empty when the lock is taken
        // and cp becomes its only entry.
        hideTDialog()//重置状态
        synchronized(PopHelper::class.java) {
            val context = activity.applicationContext
            val cp = PopupWindowFactory.createPopupWindow(context, config)
            cp.delayMillis = delay
            if (!tCustomPopupWindows.isEmpty()) {
                //获取队列最后一个显示框
                val last = tCustomPopupWindows.last
                last.next = cp //增加到队列
            }
            tCustomPopupWindows.add(cp)
            showOneByOne(activity.window.decorView, tCustomPopupWindows.first)
        }
    }

    /**
     *@Description: 弹框show逻辑
     */
    @JvmStatic
    private fun showOneByOne(decorView: View, window: CustomPopupWindow) {
        // With delayMillis above 0 the window is dismissed after that delay, marked isShowed, and
        // the next one is shown; with 0 or less it stays up and the chain stops there.
        if (!window.isShowed) {
            window.showAtLocation(decorView, Gravity.CENTER, 0, 0)
            if (window.delayMillis > 0) {
                Handler().postDelayed({
                    window.dismiss()
                    window.isShowed = true
                    val next = window.next
                    if (next != null) {
                        showOneByOne(decorView, next)
                    }
                }, window.delayMillis)
            }
        } else { //已经显示过
            val next = window.next
            if (next != null) {
                showOneByOne(decorView, next)
            }
        }
    }

}
