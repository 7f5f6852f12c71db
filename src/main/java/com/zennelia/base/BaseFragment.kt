/*
 * Base fragment that inflates getLayoutId, binds ButterKnife views, collects Rx subscriptions and
 * event-bus listeners, shows a progress dialog on demand, and restores its hidden state after
 * recreation. Disposables are created lazily and are cleared in onDestroyView, along with the
 * unbinder and the dialog helper. lazyLoad runs at most once, and only while the fragment is
 * visible. It fires either when the user-visible hint turns on or, with lazy loading off, when the
 * view is created.
 */
package com.zennelia.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import butterknife.ButterKnife
import butterknife.Unbinder

import com.solriro.zennelia.common.rxBus.BaseEvent
import com.solriro.zennelia.common.rxBus.RxUtils
import com.solriro.zennelia.common.utils.ProgressDialogHelper

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer


abstract class BaseFragment : Fragment(),BaseView,IActivityBackPressed {

    companion object {
        private const val STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN"
    }


    private val TAG = javaClass.simpleName

    lateinit var mContext: Context

    private var mUnbinder: Unbinder? = null

    private var mDisposables: CompositeDisposable? = null

    /**
     * When false, onViewCreated calls onVisible directly instead of waiting for
     * setUserVisibleHint.
     */
    var isUseLazyLoad:Boolean = true
    /**
     * True until lazyLoad has run; isLazyLoaded reports its inverse.
     */
    private  var isFirst: Boolean = true

    private var mProgressHelper:ProgressDialogHelper? = null


    override fun addDisposable(d: Disposable) {
        if (mDisposables == null) {
            mDisposables = CompositeDisposable()
        }
        mDisposables?.add(d)
    }

    /**
     * Creates the container on demand, so subscriptions added after onDestroyView go into a new
     * container.
     */
    fun getDisposables(): CompositeDisposable {
        if (mDisposables == null) {
            mDisposables = CompositeDisposable()
        }
        return mDisposables!!
    }

    override fun hideProgress() {
        mProgressHelper?.hideProgress()
    }


    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
    懒加载
     */
    open fun lazyLoad() {

    }

    fun isLazyLoaded(): Boolean {
        return !isFirst
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext=context
    }

    override fun onActivityBackPressed(): Boolean {
        return false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
       // Reapplies the hidden flag saved in onSaveInstanceState, so a fragment that was hidden
       // before recreation is hidden again.
       savedInstanceState?.let {
           val beforeDestroyIsHidden = it.getBoolean(STATE_SAVE_IS_HIDDEN)
           fragmentManager!!.beginTransaction().apply {
               if (beforeDestroyIsHidden){
                   hide(this@BaseFragment)
               }else{
                   show(this@BaseFragment)
               }
           }.commit()

       }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view: View = inflater.inflate(getLayoutId(), container, false)
        //绑定ButterKnife
        mUnbinder = ButterKnife.bind(this, view)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // When the view goes away, this unbinds the views, releases the dialog helper, and
        // disposes every subscription, including the event-bus ones.
        mUnbinder?.unbind()
        mProgressHelper?.release()
        if (mDisposables != null) {
            mDisposables!!.clear()
            mDisposables = null
        }
    }

    /**
     * Subscribes to normal and sticky events and routes each one to its handler by event code;
     * both subscriptions end in onDestroyView.
     */
    fun receiveEvent(){
        val disposable =
            RxUtils.receiverEvent(Consumer<BaseEvent<*>> {  onReceiveEvent(it.eventCode,it) })
        val stickyDisposable: Disposable =
            RxUtils.receiverStickyEvent(Consumer<BaseEvent<*>> {  onReceiveStickyEvent(it.eventCode,it) })

        getDisposables().add(disposable)
        getDisposables().add(stickyDisposable)
    }

    open fun onReceiveStickyEvent(
        eventCode: Int,
        baseEvent: BaseEvent<*>
    ) {
    }

    open fun onReceiveEvent(
        eventCode: Int,
        baseEvent: BaseEvent<*>
    ) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isUseLazyLoad){
            onVisible()
        }
    }

    fun onVisible(){
        // isVisible also requires the fragment to be added and not hidden, so a hidden fragment
        // does not load here.
        if (isFirst &&isVisible){
            lazyLoad()
            isFirst = false
        }
    }

    /**
     * 不可见时执行的方法
     */
    fun onInvisible() {}

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate to restore the hidden state.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Uses the stored hint, so when a pager shows this page, lazyLoad runs through onVisible.
        if (userVisibleHint) {
            onVisible()
        } else {
            onInvisible()
        }
    }

    override fun showMessage(msg: CharSequence) {
        mProgressHelper?.showErrorMessage(msg)
    }

    override fun showProgress(cancelable: Boolean) {
        // The default message comes from the please_waiting string resource.
        showProgress(getString(R.string.please_waiting), null, cancelable)
    }

    fun showProgress(
        message: CharSequence,
        title: CharSequence?,
        cancelable: Boolean
    ) {
        // The helper is built from the host activity on first use and reused afterwards.
        if (mProgressHelper == null) {
            mProgressHelper = ProgressDialogHelper(activity)
        }
        mProgressHelper!!.showProgress(message, title, cancelable)
    }





}
