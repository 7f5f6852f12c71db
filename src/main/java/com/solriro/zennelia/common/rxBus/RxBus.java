package com.solriro.zennelia.common.rxBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：post 发给当前的订阅者；postSticky 发到粘性事件流，并按事件类型保存最后一个，之后订阅粘性事件的也能收到
 */
public class RxBus {

    private static volatile RxBus instance;

    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Subject<Object> stickyBus = PublishSubject.create().toSerialized();
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public void postSticky(Object event) {
        stickyEvents.put(event.getClass(), event);
        stickyBus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    /**
     * 先发出已保存的该类型粘性事件（如果有），再接着发出之后 postSticky 的事件
     */
    public <T> Observable<T> toObservableSticky(final Class<T> eventType) {
        Object event = stickyEvents.get(eventType);
        if (event == null) {
            return stickyBus.ofType(eventType);
        }
        return stickyBus.ofType(eventType).startWith(eventType.cast(event));
    }
}
