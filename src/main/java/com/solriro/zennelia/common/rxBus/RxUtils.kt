package com.solriro.zennelia.common.rxBus

import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object RxUtils {

    private const val CLICK_DELAY = 500L

    /**
     * 请求在 io 线程执行，结果回到主线程
     */
    @JvmStatic
    fun <T> applySchedulers(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * 防抖点击：500 毫秒内只响应第一次
     */
    @JvmStatic
    fun clicks(view: View): Observable<Any> {
        return RxView.clicks(view).throttleFirst(CLICK_DELAY, TimeUnit.MILLISECONDS)
    }

    /**
     * 在主线程接收 RxBus 的 BaseEvent；调用方负责 dispose
     */
    @JvmStatic
    fun receiverEvent(consumer: Consumer<BaseEvent<*>>): Disposable {
        return RxBus.getInstance().toObservable(BaseEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(consumer, Consumer { it.printStackTrace() })
    }

    /**
     * 同 receiverEvent，另外会先收到订阅前最后一个 postSticky 的 BaseEvent
     */
    @JvmStatic
    fun receiverStickyEvent(consumer: Consumer<BaseEvent<*>>): Disposable {
        return RxBus.getInstance().toObservableSticky(BaseEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(consumer, Consumer { it.printStackTrace() })
    }
}
