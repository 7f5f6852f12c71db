package net.zennelia.admin.util.rxUtil;

import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.RxBus;

/**
 * 线程切换与事件订阅
 */
public class RxUtils {

    /**
     * 在 io 线程执行，在主线程接收
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    /**
     * 在主线程接收 BaseEvent
     */
    public static Disposable receiverEvent(Consumer<BaseEvent> consumer) {
        return RxBus.getDefault().toObservable(BaseEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * 在主线程接收 BaseEventSticky，订阅时先收到最后一个保存的粘性事件
     * （在主线程订阅时立即收到，页面在 onCreate 中即可读取）
     */
    public static Disposable receiverStickyEvent(Consumer<BaseEventSticky> consumer) {
        return RxBus.getDefault().toObservableSticky(BaseEventSticky.class)
                .concatMap(event -> Looper.myLooper() == Looper.getMainLooper() ? Observable.just(event)
                        : Observable.just(event).observeOn(AndroidSchedulers.mainThread()))
                .subscribe(consumer);
    }
}
