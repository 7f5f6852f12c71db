/*
 * Contract for binding a presenter to a view and releasing it.
 */
package com.solriro.zennelia.pay.base;

public interface SuperPresenter<V> {
    void attach(V view);
    void detach();
}
