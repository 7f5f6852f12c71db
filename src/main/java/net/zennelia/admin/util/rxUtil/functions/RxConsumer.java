/*
 * Adapts RxJava's Consumer: accept forwards to call, which does nothing unless overridden.
 */
package net.zennelia.admin.util.rxUtil.functions;

import io.reactivex.functions.Consumer;

/**
 * RxConsumer 实现
 */
public abstract class RxConsumer<T> implements Consumer<T> {

    @Override
    public void accept(T t) {
        call(t);
    }

    public void call(T t) {

    }
}
