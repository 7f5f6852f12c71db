/*
 * Fragment base that, once its view exists, creates a presenter by reflection from the subclass's
 * first generic argument and attaches the fragment to it. The presenter is detached in onDestroy,
 * but only if it was ever assigned.
 */
package com.zennelia.base

import android.os.Bundle
import android.view.View
import java.lang.reflect.ParameterizedType
import kotlin.UninitializedPropertyAccessException

abstract class MvpBaseFragment<T : BasePresenter> : BaseFragment() {

    lateinit var mPresenter: T

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val presenter: T? = getT(this, 0)
        presenter?.apply {
            mPresenter = this
            mPresenter.attach(this@MvpBaseFragment)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            if (::mPresenter.isInitialized)
                mPresenter.detach()
        } catch (exception: UninitializedPropertyAccessException) {
            exception.printStackTrace()
        }
    }

    companion object {
        fun <T> getT(owner: Any, index: Int): T? {
            return try {
                // This works only when the runtime class extends this class directly with a
                // concrete type argument, and the presenter has a no-arg constructor. Otherwise
                // the caught exception makes the result null and mPresenter stays uninitialized.
                val clazz = (owner.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[index]
                (clazz as Class<T>).newInstance()
            } catch (e: InstantiationException) {
                e.printStackTrace()
                null
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
                null
            } catch (e: ClassCastException) {
                e.printStackTrace()
                null
            }
        }
    }

}
