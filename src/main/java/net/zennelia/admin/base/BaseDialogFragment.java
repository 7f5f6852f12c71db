/*
 * Base dialog fragment that turns getLayoutId into a dialog with a transparent window background.
 * It binds views with ButterKnife and creates its progress helper in onCreateView. Disposables are
 * created on demand and cleared in onDestroyView, so subscriptions end with the view, not the
 * fragment. The progress and message methods use mProgressHelper without a null check, so they may
 * be called only after onCreateView.
 */
package net.zennelia.admin.base;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import net.zennelia.admin.App;
import net.zennelia.admin.R;
import net.zennelia.admin.util.ProgressDialogHelper;
import net.zennelia.admin.util.ToastUtils;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxUtil.RxUtils;

public abstract class BaseDialogFragment extends DialogFragment implements IView {

    /**
     * Set in onAttach. It is null before the fragment is attached.
     */
    public Context mContext;
    private Unbinder mUnbinder;

    public final String TAG = this.getClass().getSimpleName();

    /**
     * Created by getDisposables, then cleared and set to null in onDestroyView. A new view starts
     * with a fresh composite.
     */
    private CompositeDisposable mDisposables;

    /**
     * 是否是第一次出现
     */
    private boolean isFirst = true;
    private boolean isUseLazyLoad = true;

    /**
     * 存放Fragment身上的标志是否为隐藏的
     */
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    /**
     * Null until onCreateView. hideProgress, showMessage and showProgress throw a
     * NullPointerException if called before then.
     */
    public ProgressDialogHelper mProgressHelper;

    public BaseDialogFragment() {
    }

    @Override
    public void addDisposable(Disposable disposable) {
        getDisposables().add(disposable);
    }

    public CompositeDisposable getDisposables() {
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        return mDisposables;
    }

    @Override
    public void hideProgress() {
        mProgressHelper.hideProgress();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // A fully transparent background lets the layout's own shape and margins show instead of
        // the default dialog frame. This needs getDialog() to be non-null when onCreateView runs.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binds against the inflated view, not the activity, because a fragment has no content
        // view of its own.
        mUnbinder = ButterKnife.bind(this, view);
        mProgressHelper = new ProgressDialogHelper(getActivity());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mDisposables != null) {
            mDisposables.clear();
            mDisposables = null;
        }
    }

    //--------保存数据---------------------------
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores whether the fragment was hidden under STATE_SAVE_IS_HIDDEN in the saved Bundle.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    public void onReceiveEvent(int eventCode, BaseEvent event) {
        // do something override
    }

    public void onReceiveStickyEvent(int eventCode, BaseEventSticky event) {
        // do something override
    }

    /**
     * Must be called by the subclass. Both subscriptions go into the view-scoped composite, so
     * they stop in onDestroyView.
     */
    public void receiveEvent() {
        Disposable disposable = RxUtils.receiverEvent(new Consumer<BaseEvent>() {
            @Override
            public void accept(BaseEvent event) {
                onReceiveEvent(event.getEventCode(), event);
            }
        });

        Disposable disposableSticky = RxUtils.receiverStickyEvent(new Consumer<BaseEventSticky>() {
            @Override
            public void accept(BaseEventSticky eventSticky) {
                onReceiveStickyEvent(eventSticky.getEventCode(), eventSticky);
            }
        });

        getDisposables().add(disposable);
        getDisposables().add(disposableSticky);
    }

    /**
     * 创建LayoutId
     *
     * @return 布局ID
     */
    public abstract int getLayoutId();

    @Override
    public void showDialogMessage(String msg) {
        new AlertDialog.Builder(mContext)
                .setMessage(msg)
                .setPositiveButton(R.string.Public_okay, null)
                .show();
    }

    @Override
    public void showMessage(CharSequence message) {
        mProgressHelper.showErrorMessage(message);
    }

    @Override
    public void showProgress(boolean cancelable) {
        showProgress(getString(R.string.please_waiting), null, cancelable);
    }

    @Override
    public void toast(CharSequence message) {
        ToastUtils.showShort(App.getContext(), message);
    }

    public void showProgress(CharSequence title, CharSequence message, boolean cancelable) {
        mProgressHelper.showProgress(title, message, cancelable);
    }

    @Override
    public void toast(int res) {
        // Passes the resource id straight to ToastUtils instead of resolving it with getString.
        ToastUtils.showShort(App.getContext(), res);
    }

    public boolean onActivityBackPressed() {
        return false;
    }

}
