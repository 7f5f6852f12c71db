/*
 * Subscribes block to RxUtils.clicks for this view and returns the Disposable.
 */
package com.solriro.zennelia.common.kotlinExtend

import android.view.View
import com.solriro.zennelia.common.rxBus.RxUtils
import io.reactivex.disposables.Disposable

fun View.rxClick(block: () -> Unit): Disposable {
    return RxUtils.clicks(this).subscribe {
        block()
    }
}
