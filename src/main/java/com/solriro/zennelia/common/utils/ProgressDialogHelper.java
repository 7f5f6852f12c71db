/*
 * Shows and hides one indeterminate ProgressDialog and long toasts for an Activity that is held
 * only weakly. Each method first checks that the Activity is still alive and does nothing once it
 * has been collected. The dialog is created lazily on the first showProgress call and reused
 * afterwards.
 */
package com.solriro.zennelia.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.solriro.zennelia.R;

import java.lang.ref.WeakReference;

public class ProgressDialogHelper {
    /**
     * Weak so that this helper does not keep a destroyed Activity in memory.
     */
    private WeakReference<Activity> reference;

    private ProgressDialog progressDialog;


    public ProgressDialogHelper(Activity activity) {
        reference = new WeakReference<>(activity);
    }

    public void showProgress() {
        Activity activity = reference.get();
        if (activity == null) {
            return;
        }
        // Default: a "please wait" message, no title, and the dialog can be cancelled by the user.
        showProgress(activity.getString(R.string.please_waiting), null, true);
    }


    /**
     * 显示 progressDialog
     *
     * @param message    message
     * @param title      title
     * @param cancelable cancelable
     */
    public void showProgress(CharSequence message, CharSequence title, boolean cancelable) {
        Activity activity = reference.get();
        if (activity == null) {
            return;
        }
        // Message and title are applied only when the dialog is first created; later calls reuse
        // the first text and change only cancelable.
        if (progressDialog == null) {
            this.progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(message);
            progressDialog.setTitle(title);
            progressDialog.setCancelable(cancelable);
            progressDialog.setIndeterminate(true);
        }
        progressDialog.setCancelable(cancelable);
        // Skipping show when the dialog is already visible, or when the Activity is finishing,
        // avoids showing it twice or attaching it to a closing window.
        if (!progressDialog.isShowing()) {
            if (activity != null && !activity.isFinishing()) {
                progressDialog.show();
            }
        }
    }

    public void hideProgress() {
        Activity activity = reference.get();
        if (activity == null) {
            return;
        }
        if (progressDialog != null) {
            if (activity != null && !activity.isFinishing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Dismisses the dialog and drops the Activity reference, after which every other method
     * returns early.
     */
    public void release() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            reference.clear();
        }
    }

    public void showErrorMessage(CharSequence message) {
        Activity activity = reference.get();
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public void toast(CharSequence message) {
        Activity activity = reference.get();
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
