/*
 * Base activity that styles the status bar, inflates the layout from getLayout(), and implements
 * BaseView through one ProgressDialogHelper. The helper is created lazily by showProgress, so
 * hideProgress and showMessage do nothing until a progress dialog has been shown once. onDestroy
 * releases the helper if it exists.
 */
package com.solriro.zennelia.pay.base;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solriro.zennelia.pay.PayManager;
import com.solriro.zennelia.pay.R;
import com.solriro.zennelia.pay.moudle.AppType;
import com.solriro.zennelia.pay.utils.PayStatusBarUtils;
import com.solriro.zennelia.pay.utils.ProgressDialogHelper;
import com.orhanobut.logger.Logger;

public abstract class SuperActivity extends AppCompatActivity implements BaseView {

    public ProgressDialogHelper mProgressHelper;

    /**
     * Subclasses supply the layout resource that onCreate passes to setContentView.
     */
    public abstract @LayoutRes
    int getLayout();

    /**
     * Note: 应对sdk和app样式不同
     */
    public void beforeSetContentView() {
        // The Zennelia2_Sale app type gets a white status bar; every other type gets a transparent
        // one.
        if (PayManager.getInstance().getAppType() != AppType.Zennelia2_Sale) {
            PayStatusBarUtils.setStatusBarTransparent(this);
        } else {
            PayStatusBarUtils.setStatusBarWhiteByInsert(this, Color.WHITE, Color.LTGRAY, true);
        }
    }

    @Override
    public void hideProgress() {
        // The null check makes this a no-op when showProgress has never been called.
        if (mProgressHelper != null) {
            mProgressHelper.hideProgress();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.i("onCreate");
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before setContentView, so a subclass override can change
        // the window before the layout is inflated.
        beforeSetContentView();
        setContentView(getLayout());
    }

    @Override
    public void onDestroy() {
        Logger.i("onDestory");
        super.onDestroy();
        if (mProgressHelper != null) {
            // Release happens only if a helper was created, since it is built on demand.
            mProgressHelper.release();
        }
    }

    @Override
    public void showMessage(CharSequence message) {
        if (mProgressHelper != null) {
            // Messages go through the progress helper, so nothing is shown if no progress dialog
            // was ever opened.
            mProgressHelper.showErrorMessage(message);
        }
    }

    /**
     * 显示进度条
     *
     * @param cancelable {@code true} 显示的进度可以被cancel.
     */
    @Override
    public void showProgress(boolean cancelable) {
        // Uses the public_wait string resource as the title, with no message.
        showProgress(getResources().getString(R.string.public_wait), null, cancelable);
    }

    public void showProgress(CharSequence title, CharSequence message, boolean cancelable) {
        // The first call creates the helper, and later calls reuse it.
        if (mProgressHelper == null) {
            mProgressHelper = new ProgressDialogHelper(this);
        }
        mProgressHelper.showProgress(title, message, cancelable);
    }
}
