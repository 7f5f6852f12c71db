/*
 * Base FlutterBoost activity for MVP screens. onCreate builds the presenter by reflection from the
 * subclass's first type argument, attaches it to this activity as the view, and creates a
 * ProgressDialogHelper. onDestroy detaches the presenter if one was set. The BaseView progress and
 * message callbacks go through the helper.
 */
package net.zennelia.admin.module.flutter.base

import android.os.Bundle
import com.zennelia.base.BaseView
import java.lang.reflect.ParameterizedType
import net.zennelia.admin.util.ProgressDialogHelper

abstract class FlutterBaseMvpActivity<T : BasePresenter> : BaseBoostFlutterActivity(), BaseView {

    lateinit var mPresenter: T

    private var mProgressHelper: ProgressDialogHelper? = null

    companion object {
        // 通过反射实例化子类声明的泛型参数
        private fun <T> getT(owner: Any, index: Int): T? {
            // Needs the direct superclass to be parameterized with a concrete class that has an
            // accessible no-arg constructor; for example, class X : FlutterBaseMvpActivity<P>()
            // yields a new P. A non-parameterized superclass gives a ClassCastException, which
            // returns null.
            return try {
                ((owner.javaClass.genericSuperclass as ParameterizedType)
                        .actualTypeArguments[index] as Class<T>).newInstance()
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

    private fun createPresenter() {
        // When this is null, mPresenter stays uninitialized; an exception from attach is swallowed
        // after mPresenter is already assigned.
        val presenter: T? = getT<T>(this, 0)
        if (presenter != null) {
            try {
                mPresenter = presenter
                mPresenter.attach(this)
            } catch (e: Exception) {
            }
        }

    }

    fun getPresenter(): T? {
        // Reading this before createPresenter assigned mPresenter throws
        // UninitializedPropertyAccessException.
        return mPresenter
    }

    override fun hideProgress() {
        mProgressHelper?.hideProgress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createPresenter()
        if (mProgressHelper == null) {
            mProgressHelper = ProgressDialogHelper(this)
        }
    }


    override fun onDestroy() {
        super.onDestroy()

        // Skips detach when createPresenter never assigned a presenter.
        if (this::mPresenter.isInitialized) {
            try {
                mPresenter.detach()
            } catch (e: UninitializedPropertyAccessException) {
                e.printStackTrace()
            }
        }
    }

    override fun showMessage(msg: CharSequence) {
        mProgressHelper?.showErrorMessage(msg)
    }

    override fun showProgress(show: Boolean) {
        // Forwards to the three-argument showProgress with a fixed wait text and an empty second
        // argument.
        showProgress("请稍等", "", show)
    }
}
