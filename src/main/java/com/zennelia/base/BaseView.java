/*
 * View operations for presenters: show messages, show or hide progress, and accept RxJava
 * disposables.
 */
package com.zennelia.base;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

public interface BaseView {

    void showMessage(@NotNull CharSequence message);

    void showProgress(boolean cancelable);

    void hideProgress();

    void addDisposable(@NotNull Disposable disposable);
}
