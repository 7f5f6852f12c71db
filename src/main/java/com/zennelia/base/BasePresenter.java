/*
 * Presenter contract: bind a non-null view, then detach it.
 */
package com.zennelia.base;

import org.jetbrains.annotations.NotNull;

public interface BasePresenter {

    /**
     * 加载视图
     */
    void attach(@NotNull BaseView view);

    /**
     * 卸载加载视图
     */
    void detach();
}
