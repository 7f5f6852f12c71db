/*
 * Base for activities. In onCreate it registers with EventBus and picks a theme style and colour
 * from VideoManager.videoParam.theme, unless a subclass keeps the black theme. Then, unless
 * doSomethingBeforeSetContentView returns true, it colours the status bar, sets the subclass
 * layout, calls initToolbar and creates a progress dialog helper. Helper methods show or hide the
 * status bar colour and toolbar together for full-screen use. onDestroy unregisters, clears
 * subscriptions and releases the dialog helper.
 */
package com.solriro.alivideo.ui.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solriro.alivideo.R
import com.solriro.alivideo.bean.eventbus.DeleteEvent
import com.solriro.zennelia.common.utils.ProgressDialogHelper
import com.solriro.alivideo.manager.Theme
import com.solriro.alivideo.manager.VideoManager
import com.solriro.alivideo.ui.widget.ToolBarCompat
import com.solriro.alivideo.video.util.StatusBarUtils
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * <p>
 * 描述：activity父类
 * </p>
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * Layout passed to setContentView in onCreate.
     */
    abstract fun getLayoutId(): Int

    /**
     * Called right after setContentView. A subclass that wants controlToolBar to work must assign
     * toolBarCompat here.
     */
    abstract fun initToolbar()

    private var progressDialogHelper: ProgressDialogHelper? = null

    /**
     * Receives each DeleteEvent on the main thread while the activity is registered (onCreate to
     * onDestroy); empty here so subclasses can override.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun deleteFinish(deleteEvent: DeleteEvent) {}

    /**
     * Built on first use through baseDisposable. It is cleared in onDestroy, which disposes
     * everything added to it.
     */
    var disposable: CompositeDisposable? = null

    // 按需创建
    val baseDisposable: CompositeDisposable
        get() {
            if (disposable == null) {
                disposable = CompositeDisposable()
            }
            return disposable!!
        }

    lateinit var mContext: Context

    var toolBarCompat: ToolBarCompat? = null

    /**
     * Status bar colour used while bars are shown; it starts from theme_black_air and is only
     * changed in onCreate.
     */
    var themeColor: Int = 0

    var currentTheme: Int = R.style.ThemeBlackAir


    /**
     * 子类部分页面不需要更换黑色主体，返回true
     */
    open fun isKeepBlackTheme() = false

    /**
     * Returning true makes onCreate stop after setTheme, which skips the status bar, layout,
     * initToolbar and the progress helper; showProgress and hidePorgress then do nothing.
     */
    open fun doSomethingBeforeSetContentView(): Boolean {
        return false
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        //注册Eventbus
        EventBus.getDefault().register(this)

        //切换黑色主题
        themeColor = resources.getColor(R.color.theme_black_air)
        // BLUE_PRO selects the blue colour and style, and any other value selects black air. When
        // isKeepBlackTheme returns true, neither branch runs and the black defaults stay.
        if (!isKeepBlackTheme()) {
            if (Theme.BLUE_PRO == VideoManager.videoParam.theme) {
                themeColor = resources.getColor(R.color.theme_blue_pro)
                currentTheme = R.style.ThemeBluePro
            } else {
                themeColor = resources.getColor(R.color.theme_black_air)
                currentTheme = R.style.ThemeBlackAir
            }
        }
        // The theme is applied before setContentView so the layout inflates with the chosen style.
        setTheme(currentTheme)

        //返回true时不再设置界面布局
        var doBreak = doSomethingBeforeSetContentView()
        if (doBreak) {
            return
        }

        //沉浸式状态栏
        StatusBarUtils.setStatusBar(window, themeColor, themeColor, false)
        //设置界面布局
        setContentView(getLayoutId())
        //初始化toolbar
        initToolbar()

        progressDialogHelper = ProgressDialogHelper(this)

    }


    /**
     * Stores the state so reverseStatusAndToolBarShow can flip it. When shown, the status bar gets
     * themeColor and the toolbar is VISIBLE; when hidden, the bar gets alivc_common_bg_black and
     * the toolbar is GONE.
     */
    fun controlStatusAndToolBar(isShowStatusAndToolBar: Boolean) {
        this.isShowStatusAndToolBar = isShowStatusAndToolBar
        controlStatusBar(isShowStatusAndToolBar)
        controlToolBar(isShowStatusAndToolBar)
    }

    fun controlStatusBar(isShowStatusAndToolBar: Boolean) {
        if (isShowStatusAndToolBar) {
            StatusBarUtils.setStatusBar(window, themeColor, themeColor, false)
        } else {
            StatusBarUtils.setStatusBar(window, resources.getColor(R.color.alivc_common_bg_black), resources.getColor(R.color.alivc_common_bg_black), false)
        }
    }

    /**
     * Does nothing if no toolbar was assigned.
     */
    fun controlToolBar(isShowStatusAndToolBar: Boolean) {
        if (toolBarCompat != null) {
            if (isShowStatusAndToolBar)
                toolBarCompat!!.visibility = View.VISIBLE
            else
                toolBarCompat!!.visibility = View.GONE
        }
    }


    //是否全屏模式
    fun reverseStatusAndToolBarShow() {
        // Starting from true, the first call hides both bars and the second shows them again.
        controlStatusAndToolBar(!isShowStatusAndToolBar)
    }

    /**
     * Starts true to match the shown bars left by onCreate.
     */
    private var isShowStatusAndToolBar = true


    public override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // The container exists only if baseDisposable was read at some point.
        if (disposable != null) {
            disposable!!.clear()
        }
        if (progressDialogHelper != null) {
            progressDialogHelper!!.release()
        }
    }


    /**
     * Passes an empty title. Does nothing when the helper was never created.
     */
    fun showProgress(msg: String, canCancel: Boolean) {
        if (progressDialogHelper != null) {
            progressDialogHelper!!.showProgress(msg, "", canCancel)
        }
    }

    fun hidePorgress() {
        if (progressDialogHelper != null) {
            progressDialogHelper!!.hideProgress()
        }
    }

    /**
     * Never set by this class; callers or subclasses keep it up to date.
     */
    var isFront : Boolean = false

}
