/*
 * Multiple item view types: type count, layout per type, per-position type.
 */
package com.zennelia.base;

public interface MultiSupport<T> {
    int getViewTypeCount();

    int getLayoutId(int viewType);

    int getItemType(int position, T entity);
}
