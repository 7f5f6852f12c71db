/*
 * Base presenter holding a weak reference to its view and a disposable container that exists only
 * between attach and detach. addDisposable silently drops subscriptions made outside that window.
 * detach clears the ones that were added.
 */
package com.zennelia.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

abstract class BaseDomainPresenter<V : BaseView> : BasePresenter {
    private var mView: WeakReference<V>? = null

    private var view: V? = null

    private var mDisposables: CompositeDisposable? = null

    fun addDisposable(subscription: Disposable) {
        if (mDisposables != null) {
            mDisposables!!.add(subscription)
        }
    }

    override fun attach(view: BaseView) {
        mDisposables = CompositeDisposable()
        mView = WeakReference(view as V)
    }

    override fun detach() {
        if (mDisposables != null) {
            mDisposables!!.clear()
            mDisposables = null
        }
        mView = null
    }

    /**
     * Throws if called after detach or after the view has been garbage collected.
     */
    fun getView(): V = mView?.get()!!
}
