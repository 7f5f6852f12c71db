/*
 * Adapts RxJava's Predicate so subclasses override call; test answers false unless overridden.
 */
package net.zennelia.admin.util.rxUtil.functions

import io.reactivex.functions.Predicate

abstract class RxPredicate<T : Any> : Predicate<T> {
    @Throws(Exception::class)
    override fun test(t: T): Boolean {
        return call(t)
    }

    open fun call(t: T) = false
}
