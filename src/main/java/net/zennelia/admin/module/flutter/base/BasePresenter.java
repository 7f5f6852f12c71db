/*
 * Presenter contract: attach takes a non-null BaseView, and detach takes no arguments.
 */
package net.zennelia.admin.module.flutter.base;

import com.zennelia.base.BaseView;

import org.jetbrains.annotations.NotNull;

public interface BasePresenter {
    void attach(@NotNull BaseView view);

    void detach();
}
