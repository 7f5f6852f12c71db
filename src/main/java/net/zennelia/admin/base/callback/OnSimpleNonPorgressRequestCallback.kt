/*
 * Response-checking callback bound to no view; onSubscribe only delegates and onFinish is a no-op,
 * so nothing is shown, hidden or registered.
 */
package net.zennelia.admin.base.callback

import io.reactivex.annotations.NonNull
import io.reactivex.disposables.Disposable

import net.zennelia.lib.core.bean.Response

abstract class OnSimpleNonPorgressRequestCallback<T : Response> : OnRequestCallback<T>() {

    override fun onSubscribe(@NonNull d: Disposable) {
        super.onSubscribe(d)
    }

    override fun onFinish() {

    }
}
