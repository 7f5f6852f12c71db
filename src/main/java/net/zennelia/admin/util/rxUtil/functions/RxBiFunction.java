/*
 * Adapts RxJava's BiFunction so subclasses may override either call or apply; apply forwards to
 * call, which throws unless overridden.
 */
package net.zennelia.admin.util.rxUtil.functions;

import io.reactivex.functions.BiFunction;

/**
 * RxBiFunction 的实现
 */
public abstract class RxBiFunction<T1, T2, R> implements BiFunction<T1, T2, R> {

    public R call(T1 t1, T2 t2) {
        throw new RuntimeException("if call not be override apply method must be override");
    }

    @Override
    public R apply(T1 t1, T2 t2) {
        return call(t1, t2);
    }
}
