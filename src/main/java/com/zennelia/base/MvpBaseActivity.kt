package com.zennelia.base

import android.os.Bundle

/**
 * The presenter is built by reflection from the first type argument and attached before
 * onActivityCreate runs. It needs a concrete class with a public no-arg constructor.
 */
abstract class MvpBaseActivity<T : BasePresenter> : ZenneliaBaseActivity() {

    lateinit var mPresenter: T

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
        val presenter: T? = MvpBaseFragment.getT(this, 0)
        presenter?.apply {
            mPresenter = this
            mPresenter.attach(this@MvpBaseActivity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Creation can fail and leave mPresenter unset, so detach runs only when it was assigned.
        if (::mPresenter.isInitialized) {
            mPresenter.detach()
        }
    }
}
