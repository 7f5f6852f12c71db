/*
 * Base for fragments with lazy loading. lazyLoad runs once, the first time onVisible finds the
 * fragment both marked first and visible; onVisible is reached from setUserVisibleHint and from a
 * call posted after view creation. On recreation it reapplies the saved hidden state. It stays
 * registered with EventBus while the view exists, and it creates a CompositeDisposable and a
 * progress dialog helper on demand, both torn down in onDestroyView.
 */
package com.solriro.alivideo.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.aliyun.common.utils.L
import com.solriro.alivideo.bean.eventbus.DeleteEvent
import com.solriro.zennelia.common.utils.ProgressDialogHelper
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment : Fragment(), IActivityBackPressed {
    private val TAG = javaClass.simpleName

    /**
     * Created through disposables and set back to null in onDestroyView, so a later view gets a
     * fresh container.
     */
    private var mDisposables: CompositeDisposable? = null

    /**
     * 是否第一次加载，控制懒加载
     */
    var isFirst = true
    /**
     * 是否使用懒加载
     */
    var isUseLazyLoad = true
    /**
     * Set in onAttach; reading it before attach throws.
     */
    lateinit var mContext: Context

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the fragment is being recreated. The hidden flag stored by
        // onSaveInstanceState is reapplied with a new hide or show transaction.
        if (savedInstanceState != null) {
            val isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN)
            val ft = fragmentManager!!.beginTransaction()
            if (isSupportHidden) {
                ft.hide(this)
            } else {
                ft.show(this)
            }
            ft.commit()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun deleteFinish(deleteEvent: DeleteEvent) {
        // Logs the event's success flag and id; subclasses can override.
        L.e("deleteFinish" + deleteEvent.isSuccess + "  " + deleteEvent.id)
    }

    /**
     * Becomes true once lazyLoad has run.
     */
    val isLazyLoaded: Boolean
        get() = !isFirst

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with unregister in onDestroyView, so events arrive only while a view exists.
        EventBus.getDefault().register(this)
        // With lazy loading off, or when the page is already marked visible, loading is tried
        // once the view is attached. It still runs only if the fragment is visible.
        if (!isUseLazyLoad || userVisibleHint) {
            view.post { onVisible() }
        }
    }


    /**
     * 界面可见时，调用
     */
    open fun onVisible() {
        // isFirst is cleared only after a load, so repeated visible hints do not reload. A call
        // made while not visible leaves isFirst true, and a later call can still load.
        if (isFirst && isVisible) {
            lazyLoad()
            isFirst = false
        }
    }

    /**
     * 界面不可见时调用
     */
    open fun onInvisible() {

    }

    /**
     * 懒加载方法，在onVisible()
     */
    open fun lazyLoad() {
        //由子类实现
    }

    /**
     * A false hint calls onInvisible every time, even before any view exists.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This can arrive before the view exists. isVisible is then false, so onVisible loads
        // nothing yet; onViewCreated tries again.
        if (userVisibleHint) {
            onVisible()
        } else {
            onInvisible()
        }
    }


    /**
     * Tears down the per-view resources: progress helper, subscriptions, then the EventBus
     * registration made in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (mProgressHelper != null) {
            mProgressHelper!!.release()
        }

        if (mDisposables != null) {
            mDisposables!!.clear()
            mDisposables = null
        }

        EventBus.getDefault().unregister(this)
    }

    /**
     * 获取订阅，方便对请求进行处理
     */
    val disposables: CompositeDisposable
        get() {
            // Built on first access after each view creation.
            if (mDisposables == null) {
                mDisposables = CompositeDisposable()
            }
            return mDisposables!!
        }


    private var mProgressHelper: ProgressDialogHelper? = null

    /**
     * @param cancel 是否可以取消dialog
     */
    fun showProgress(cancel: Boolean) {
        // Uses a default waiting message and no title.
        showProgress("请稍等", null, cancel)
    }

    /**
     * Creates the helper from the host activity on first use; the title may be null.
     */
    fun showProgress(msg: CharSequence, title: CharSequence?, cancel: Boolean) {
        if (mProgressHelper == null) {
            mProgressHelper = ProgressDialogHelper(activity)
        }
        if (mProgressHelper != null) {
            mProgressHelper!!.showProgress(msg, title, cancel)
        }
    }

    /**
     * Shows nothing unless showProgress has already created the helper.
     */
    fun showMessage(msg: CharSequence) {
        if (mProgressHelper != null) {
            mProgressHelper!!.showErrorMessage(msg)
        }
    }

    fun hideProgress() {
        if (mProgressHelper != null) {
            mProgressHelper!!.hideProgress()
        }
    }

    /**
     * Returns false by default; subclasses override it.
     */
    override fun onActivityBackPressed(): Boolean {
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the key that onCreate reads back on recreation.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden)
    }


    companion object {
        /**
         * Bundle key that ties onSaveInstanceState to onCreate.
         */
        private  var STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN"
    }
}
