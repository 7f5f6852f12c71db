/*
 * Adapts RxJava's BiPredicate: test forwards to call, which throws a RuntimeException unless a
 * subclass overrides call or test.
 */
package net.zennelia.admin.util.rxUtil.functions;

import io.reactivex.functions.BiPredicate;

/**
 * RxBiPredicate 的实现
 */
public abstract class RxBiPredicate<T1, T2> implements BiPredicate<T1, T2> {

    public boolean call(T1 t1, T2 t2) {
        throw new RuntimeException("must be override");
    }

    @Override
    public boolean test(T1 t1, T2 t2) {
        return call(t1, t2);
    }
}
