/*
 * Base for camera screens that binds views with ButterKnife, shows progress, messages and toasts,
 * and collects Rx subscriptions so they end with the view. onCreateView binds the layout from
 * getLayoutId, builds mProgressHelper and closes scanning through PdaScanHelper. onDestroyView
 * unbinds, clears the subscriptions and reopens scanning. Lazy loading runs lazyLoad at most once
 * per instance, the first time onVisible finds the view created and the fragment shown;
 * onViewCreated or setUserVisibleHint triggers that check.
 */
package net.zennelia.admin.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zennelia.camera.ui.CameraFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import net.zennelia.admin.App;
import net.zennelia.admin.R;
import net.zennelia.admin.base.IOnActivityBackPressed;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.helper.PdaScanHelper;
import net.zennelia.admin.util.ProgressDialogHelper;
import net.zennelia.admin.util.ToastUtils;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxUtil.RxUtils;

public abstract class BaseCameraFragment extends CameraFragment implements IView, IOnActivityBackPressed {
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    public final String TAG = getClass().getSimpleName();

    public ProgressDialogHelper mProgressHelper;

    /**
     * Context.
     */
    public Context mContext;
    private Unbinder mUnbinder;

    /**
     * 管理RxJava，主要针对RxJava异步操作造成的内存泄漏
     */
    private CompositeDisposable mDisposables;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for showDialogMessage; set before any view callback.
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
        // Scanning stays closed while this view exists; onDestroyView reopens it, so the two calls
        // must stay paired.
        PdaScanHelper.closeScan();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mDisposables != null) {
            // clear disposes every subscription; nulling makes the next getDisposables start a
            // fresh container for a recreated view.
            mDisposables.clear();
            mDisposables = null;
        }
        PdaScanHelper.openScan();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }


    @Override
    public void showMessage(CharSequence message) {
        // mProgressHelper exists only after onCreateView, so this method and the progress methods
        // need the view to have been created.
        mProgressHelper.showErrorMessage(message);

    }

    @Override
    public void showDialogMessage(String message) {
        new AlertDialog.Builder(mContext)
                .setMessage(message).setPositiveButton(R.string.Public_okay, null)
                .show();
    }

    @Override
    public void toast(@StringRes int resId) {
        // getContext is null once detached; the application context then resolves the string
        // instead.
        toast(getContext() != null ? getString(resId) : App.getContext().getString(resId));
    }

    @Override
    public void toast(CharSequence message) {
        ToastUtils.showShort(App.getContext(), message);
    }

    @Override
    public void showProgress(boolean cancelable) {
        showProgress(getString(R.string.please_waiting), null, cancelable);
    }

    public void showProgress(CharSequence title, CharSequence message, boolean cancelable) {
        mProgressHelper.showProgress(title, message,cancelable);
    }

    @Override
    public void hideProgress() {
        mProgressHelper.hideProgress();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // getDisposables creates the container when it does not exist yet.
        getDisposables().add(disposable);
    }

    /**
     * Rx注册的事件，在当前View销毁的时候，也需要销毁
     */
    public CompositeDisposable getDisposables() {
        // The container is created on first use, whether from addDisposable, receiveEvent or a
        // subclass.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        return mDisposables;
    }

    @Override
    public boolean onActivityBackPressed() {
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 部分逻辑：RxBus注册，懒加载处理
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 是否尚未懒加载
     */
    private boolean isFirst = true;

    /**
     * 是否需要懒加载数据。
     */
    private boolean isUseLazyLoad = true;

    public void setUseLazyLoad(boolean useLazyLoad) {
        // Must be set before onViewCreated to decide whether loading starts with the view.
        isUseLazyLoad = useLazyLoad;
    }

    public void onReceiveEvent(int eventType, BaseEvent baseEvent) {
    }

    public void onReceiveStickyEvent(int eventType, BaseEventSticky baseEventSticky) {
    }

    /**
     * 注册事件
     */
    public void receiveEvent() {
        // Each delivered event is dispatched by its event code to onReceiveEvent, and sticky
        // events to onReceiveStickyEvent. A subclass must call this itself, and both subscriptions
        // end in onDestroyView with the others.
        Disposable register = RxUtils.receiverEvent(new Consumer<BaseEvent>() {
            @Override
            public void accept(BaseEvent baseEvent) {
                onReceiveEvent(baseEvent.getEventCode(), baseEvent);
            }
        });

        Disposable sticky = RxUtils.receiverStickyEvent(new Consumer<BaseEventSticky>() {
            @Override
            public void accept(BaseEventSticky baseEventSticky) {
                onReceiveStickyEvent(baseEventSticky.getEventCode(), baseEventSticky);
            }
        });
        getDisposables().add(register);
        getDisposables().add(sticky);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without lazy loading, load as soon as the view exists; otherwise load now only if the
        // fragment is already visible to the user, else wait for setUserVisibleHint.
        if (!isUseLazyLoad || getUserVisibleHint()) {
            onVisible();
        }
    }

    /**
     * 懒加载是否加载过
     */
    public boolean isLazyLoaded() {
        // True once lazyLoad has run; isFirst is only cleared by onVisible and is never set back
        // in this class.
        return !isFirst;
    }

    public boolean isUseLazyLoad() {
        return isUseLazyLoad;
    }

    public void onVisible() {
        // The three checks cover a hint that arrives before the view exists or while the fragment
        // is hidden, and keep lazyLoad from running a second time.
        if (isFirst && getView() != null && !isHidden()) {
            lazyLoad();
            isFirst = false;
        }
    }

    /**
     * Hook called whenever the user-visible hint turns false; empty by default.
     */
    public void onInvisible() {

    }

    /**
     * Override to load the first data; called at most once per instance.
     */
    public void lazyLoad() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before the view exists; onVisible then waits and onViewCreated loads.
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @LayoutRes
    public abstract int getLayoutId();
}
