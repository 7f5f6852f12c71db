/*
 * Base activity that fixes the creation order for subclasses and owns their per-screen resources.
 * onCreate runs beforeSetContentView, sets getLayoutId(), runs afterSetContentView, binds views
 * with ButterKnife and then calls onActivityCreate. A lazily created progress dialog helper and
 * CompositeDisposable back the BaseView methods. onDestroy releases the binder, the helper and the
 * disposables. receiveEvent subscribes to normal and sticky events through RxUtils and routes them
 * to the two overridable callbacks.
 */
package com.zennelia.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import butterknife.ButterKnife
import butterknife.Unbinder
import com.zennelia.multilanguage.manager.LanguageManager
import com.solriro.zennelia.common.rxBus.BaseEvent
import com.solriro.zennelia.common.rxBus.RxUtils
import com.solriro.zennelia.common.utils.DensityUtil
import com.solriro.zennelia.common.utils.ProgressDialogHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class ZenneliaBaseActivity : AppCompatActivity(), BaseView {

    var TAG: String = javaClass.name
    lateinit var mContext: Context
    private var mUnbinder: Unbinder? = null
    /**
     * 获取ActivityLayoutId
     */
    @LayoutRes
    abstract fun getLayoutId(): Int
    /**
     * Created on the first showProgress call. Until then, showMessage and hideProgress do nothing.
     */
    private var mProgressHelper: ProgressDialogHelper? = null
    /**
     * Created on demand by addDisposable, getDisposables or getSubscriptions. onDestroy clears it
     * and sets it to null, so a later add starts a new container.
     */
    private var mDisposables: CompositeDisposable? = null

    /**
     * Activity创建
     */
    @CallSuper
    open fun onActivityCreate(savedInstanceState: Bundle?) {

    }

    /**
     * 收到消息实现此方法
     */
    open fun onReceiveEvent(eventCode: Int, baseEvent: BaseEvent<*>) {

    }

    /**
     * 收到共享事件实现此方法
     */
    open fun onReceiveStickyEvent(eventCode: Int, baseEvent: BaseEvent<*>) {

    }


    private fun onToolBarBack() {
        onBackPressed()
    }

    /**
     * Every public setToolBar overload ends here. The home-as-up arrow is always enabled, and taps
     * on it are handled in onOptionsItemSelected.
     */
    private fun setToolBar(toolbar: Toolbar, title: String, isTitleEnable: Boolean, elevation: Int) {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(isTitleEnable)
            setTitle(title)
            setElevation(elevation.toFloat())
        }
    }

    fun setToolBar(toolBar: Toolbar, title: String) {
        setToolBar(toolBar, title, true, DensityUtil.dip2px(this, 2f))
    }

    fun setToolBar(toolBar: Toolbar, @StringRes resourceId: Int) {
        setToolBar(toolBar, getString(resourceId))
    }

    fun setToolBar(toolBar: Toolbar) {
        setToolBar(toolBar, "", false, DensityUtil.dip2px(this, 2f))
    }

    open fun beforeSetContentView() {

    }

    open fun afterSetContentView() {

    }

    open fun onBindView() {
        // Must run after setContentView, because binding looks up views in the inflated layout. An
        // override that skips super leaves mUnbinder null, and onDestroy then has nothing to
        // unbind.
        mUnbinder = ButterKnife.bind(this)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 带有 FLAG_ACTIVITY_BROUGHT_TO_FRONT 标志时直接关闭，不显示切换动画
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            overridePendingTransition(0, 0)
            return
        }
        mContext = this
        beforeSetContentView()
        setContentView(getLayoutId())
        afterSetContentView()
        onBindView()
        onActivityCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each release is null-safe, because the early-finish path and screens that never showed
        // progress or added disposables leave these unset. Clearing the container also disposes
        // every subscription in it.
        mUnbinder?.unbind()
        mProgressHelper?.release()
        mDisposables?.clear()
        mDisposables = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onToolBarBack()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun showProgress(cancelable: Boolean) {
        showProgress("请稍等", null, cancelable)
    }


    fun showProgress(message: CharSequence, title: CharSequence?, cancelable: Boolean) {
        if (mProgressHelper == null) {
            mProgressHelper = ProgressDialogHelper(this)
        }
        mProgressHelper?.showProgress(message, title, cancelable)
    }

    override fun showMessage(message: CharSequence) {
        mProgressHelper?.showErrorMessage(message)
    }

    override fun hideProgress() {
        mProgressHelper?.hideProgress()
    }

    override fun addDisposable(disposable: Disposable) {
        if (mDisposables == null) {
            mDisposables = CompositeDisposable()
        }
        mDisposables?.add(disposable)
    }

    override fun attachBaseContext(newBase: Context) {
        // Every subclass runs on the context returned by LanguageManager.getWrapContext instead of
        // the one passed in.
        super.attachBaseContext(LanguageManager.getWrapContext(newBase))
    }

    fun getDisposables(): CompositeDisposable {
        if (mDisposables == null) {
            mDisposables = CompositeDisposable()
        }
        return mDisposables!!
    }

    private fun getSubscriptions(): CompositeDisposable {
        if (mDisposables == null) {
            mDisposables = CompositeDisposable()
        }
        return mDisposables!!
    }



    /**
     * 接收普通事件与共享事件
     */
    fun receiveEvent() {
        // Both subscriptions go into the shared container, so onDestroy disposes them. Each call
        // adds a new pair of subscriptions.
        val disposable = RxUtils.receiverEvent { event -> onReceiveEvent(event.eventCode, event) }
        val stickyDisposable = RxUtils.receiverStickyEvent { event -> onReceiveStickyEvent(event.eventCode, event) }
        getDisposables().add(disposable)
        getDisposables().add(stickyDisposable)
    }
}
