/*
 * Base for fragments that inflate the layout a subclass names, bind its views with ButterKnife and
 * run lazyLoad once the view exists and setUserVisibleHint has made the fragment visible. Rx
 * subscriptions, including the event-bus ones from receiveEvent, collect in one lazily created
 * CompositeDisposable that onDestroyView clears. The IView methods reach the user through a
 * ProgressDialogHelper built in onCreateView, an AlertDialog or a toast.
 */
package net.zennelia.admin.base;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import net.zennelia.admin.App;
import net.zennelia.admin.R;
import net.zennelia.admin.helper.JournalHelper;
import net.zennelia.admin.util.ProgressDialogHelper;
import net.zennelia.admin.util.ToastUtils;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.UploadJournalType;

public abstract class BaseFragment extends Fragment implements IView, IOnActivityBackPressed {
    /**
     * Simple name of the runtime subclass, not of BaseFragment.
     */
    public final String TAG = this.getClass().getSimpleName();
    public Context mContext;
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    //控制变量
    private boolean isVisible = false;
    /**
     * Lazy-load gate: isVisible follows setUserVisibleHint, isPrepared turns true once the view is
     * created, and isFirst stays true until lazyLoad has run; isVisible starts false, so lazyLoad
     * never runs unless setUserVisibleHint(true) is called.
     */
    private boolean isPrepared = false;
    private boolean isFirst = true;
    private Unbinder mUnbinder;

    //布局文件
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 初始化变量
     */
    public void lazyLoad() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        getDisposables().add(disposable);
    }

    /**
     * Creates the container on first use, so adding after onDestroyView or unRegisterReceiveEvent
     * has nulled it starts a fresh one.
     */
    public CompositeDisposable getDisposables() {
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        return mDisposables;
    }

    private CompositeDisposable mDisposables;

    public void onVisible() {
        // Called from both setUserVisibleHint and onViewCreated, so whichever comes second
        // triggers the load; e.g. a true hint before the view exists returns here because
        // isPrepared is false, then onViewCreated sets it and loads.
        if (!isVisible || !isPrepared || !isFirst) {
            return;
        }
        isFirst = false;
        lazyLoad();
    }

    /**
     * Re-arms the gate so the next onVisible that finds the fragment visible and prepared calls
     * lazyLoad again.
     */
    public void setLazyLoadIsFirst() {
        isFirst = true;
    }

    public boolean hasLazyLoad() {
        return !isFirst;
    }

    public void onInvisible() {

    }

    /**
     * Null until onCreateView, so showMessage, showProgress and hideProgress must not be called
     * before the view is created.
     */
    public ProgressDialogHelper mProgressHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mProgressHelper = new ProgressDialogHelper(getActivity());
        return view;
    }

    @Override
    public boolean onActivityBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        //避免内存泄漏
        if (null != mDisposables) {
            // Disposes every subscription added so far, event-bus ones included, when the view
            // goes rather than when the fragment is destroyed.
            mDisposables.clear();
            mDisposables = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreatedMethod(view, savedInstanceState);
        isPrepared = true;
        onVisible();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void showMessage(CharSequence msg) {
        // Each message is first posted to the journal service, tagged with the class name and the
        // network journal type, and then shown as an error.
        JournalHelper.INSTANCE.postJournalToService(getClass().getName() + "----" + msg, UploadJournalType.JOURNAL_NET.getKey());
        mProgressHelper.showErrorMessage(msg);
    }

    @Override
    public void showDialogMessage(String message) {
        // Uses the context saved in onAttach; the OK button has no listener, so it only dismisses
        // the dialog.
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton(R.string.Public_okay, null).show();
    }

    @Override
    public void showProgress(boolean cancelable) {
        showProgress(getString(R.string.please_waiting), null, cancelable);
    }

    public void showProgress(CharSequence title, CharSequence message, boolean cancelable) {
        mProgressHelper.showProgress(title, message, cancelable);
    }

    @Override
    public void hideProgress() {
        mProgressHelper.hideProgress();
    }

    @Override
    public void toast(CharSequence msg) {
        ToastUtils.showShort(App.getContext(), msg);
    }

    @Override
    public void toast(@StringRes int id) {
        // Fragment.getString throws when the fragment has no context, so a detached fragment
        // resolves the text through the application context instead.
        toast(getContext() != null ? getString(id) : App.getContext().getString(id));
    }

    public void onViewCreatedMethod(View view, Bundle savedInstanceState) {

    }

    /**
     * fragment顶部状态栏适配，默认不处理
     */
    public void setMarginTopStatusBarHeight(View view) {
    }

    /**
     * Not called by this class; a subclass calls it to start routing bus events to onReceiveEvent
     * and onReceiveStickyEvent by event code.
     */
    public void receiveEvent() {
        Disposable disposable = RxUtils.receiverEvent(new Consumer<BaseEvent>() {
            @Override
            public void accept(BaseEvent baseEvent) {
                onReceiveEvent(baseEvent.getEventCode(), baseEvent);
            }
        });
        Disposable disposableSticky = RxUtils.receiverStickyEvent(new Consumer<BaseEventSticky>() {
            @Override
            public void accept(BaseEventSticky baseEventSticky) {
                onReceiveStickyEvent(baseEventSticky.getEventCode(), baseEventSticky);
            }
        });
        getDisposables().add(disposable);
        getDisposables().add(disposableSticky);
    }

    public void onReceiveStickyEvent(int eventCode, @NonNull BaseEventSticky<Object> sticky) {
    }


    public void onReceiveEvent(int eventCode, @NonNull BaseEvent<Object> baseEvent) {
    }

    public void unRegisterReceiveEvent() {
        // Clears the whole container, so subscriptions added through addDisposable end too, not
        // only the event ones.
        if (null != mDisposables) {
            mDisposables.clear();
            mDisposables = null;
        }
    }
}
