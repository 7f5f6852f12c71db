/*
 * Adapts RxJava's Function for map steps: apply forwards to call, which throws unless a subclass
 * overrides call or apply.
 */
package net.zennelia.admin.util.rxUtil.functions;

import io.reactivex.functions.Function;

/**
 * rx 支持 map操作
 */
public abstract class RxFunction<T, R> implements Function<T, R> {

    public R call(T t) {
        throw new RuntimeException("if call method not be override ,apply method must be override");
    }

    @Override
    public R apply(T t) throws Exception {
        return call(t);
    }
}
