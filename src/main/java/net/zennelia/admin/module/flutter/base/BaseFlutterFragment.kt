/*
 * Base for FlutterBoost fragments that gives subclasses event-bus subscriptions tied to the view
 * lifecycle, a click-address flag, fixed status bar colours and a default back-press answer.
 * receiveEvent puts two RxUtils subscriptions into a lazily created CompositeDisposable, and
 * onDestroyView clears that container and drops it. Subclasses override onReceiveEvent or
 * onReceiveStickyEvent and call receiveEvent to start delivery.
 */
package net.zennelia.admin.module.flutter.base

import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.zennelia.base.IActivityBackPressed
import com.solriro.zennelia.common.rxBus.BaseEvent
import com.solriro.zennelia.common.rxBus.RxUtils
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import io.reactivex.disposables.CompositeDisposable
import net.zennelia.admin.R
import com.solriro.zennelia.common.utils.StatusBarUtils

abstract class BaseFlutterFragment : FlutterBoostFragment(), IActivityBackPressed {

    private var mDisposables: CompositeDisposable? = null
    private var isClickAddress = false

    /**
     * Created on first access; after onDestroyView sets it to null, the next access creates a new
     * one.
     */
    val disposables: CompositeDisposable
        get() {
            if (mDisposables == null) {
                mDisposables = CompositeDisposable()
            }
            return mDisposables!!
        }

    fun isClickAddress(): Boolean {
        return isClickAddress
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (mDisposables != null) {
            // Disposes the current subscriptions; setting the field to null lets a later
            // receiveEvent start a fresh container.
            mDisposables!!.clear()
            mDisposables = null
        }
    }


    override fun onUpdateSystemUiOverlays() {
        // activity!! and context!! throw if this runs while the fragment is detached.
        StatusBarUtils.setStatusBar(activity!!.window, ContextCompat.getColor(context!!, R.color.gray_nav_bar), Color.LTGRAY, false)
    }

    open fun onReceiveEvent(eventCode: Int, event: BaseEvent<*>) {

    }

    open fun onReceiveStickyEvent(eventCode: Int, event: BaseEvent<*>) {

    }

    /**
     * Each call adds another pair of subscriptions without removing earlier ones.
     */
    fun receiveEvent() {
        disposables.apply {
            add(RxUtils.receiverEvent { event: BaseEvent<*> ->
                onReceiveEvent(event.eventCode, event)
            })
            add(RxUtils.receiverStickyEvent { event: BaseEvent<*> ->
                onReceiveStickyEvent(event.eventCode, event)
            })
        }
    }

    fun setClickAddress(clickAddress: Boolean) {
        isClickAddress = clickAddress
    }

    /**
     * Always returns false; subclasses override it to give another answer.
     */
    override fun onActivityBackPressed(): Boolean {
        return false
    }
}
