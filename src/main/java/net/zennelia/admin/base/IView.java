/*
 * Operations a presenter calls on its screen: registering Rx subscriptions for disposal and
 * showing messages, dialogs, progress and toasts.
 */
package net.zennelia.admin.base;

import androidx.annotation.StringRes;

import io.reactivex.disposables.Disposable;

public interface IView {

    void addDisposable(Disposable mDisposables);

    void showMessage(CharSequence msg);

    void showDialogMessage(String message);

    void showProgress(boolean cancelable);

    void hideProgress();

    void toast(CharSequence msg);

    void toast(@StringRes int id);

}
