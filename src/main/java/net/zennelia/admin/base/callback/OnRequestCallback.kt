/*
 * Checks each Response item: it is stored, then goes to onResponse if isSuccess holds, else to
 * onFailed with its code and message.
 */
package net.zennelia.admin.base.callback

import io.reactivex.disposables.Disposable

import net.zennelia.admin.App
import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.util.NetUtils
import net.zennelia.lib.core.bean.Response

abstract class OnRequestCallback<T : Response> : BaseRequestCallback<T>() {
    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        // Reports code -1 without disposing, so the request still runs.
        if (!NetUtils.isConnected(App.context)) {
            onFailed(-1, ConstantKeyManager.getKeyText(R.string.network_unavailable))
        }
    }

    override fun onNext(t: T) {
        response = t
        if (t.isSuccess) onResponse(t) else onFailed(t.code, t.message ?: "")
    }
}
