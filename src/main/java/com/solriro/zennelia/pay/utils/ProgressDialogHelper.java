package com.solriro.zennelia.pay.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.solriro.zennelia.pay.R;

import java.lang.ref.WeakReference;

public class ProgressDialogHelper {

    private final WeakReference<Activity> reference;

    private ProgressDialog progressDialog;

    public ProgressDialogHelper(Activity activity) {
        reference = new WeakReference<>(activity);
    }

    public void showProgress() {
        Activity activity = reference.get();
        if (activity == null) return;
        showProgress(activity.getString(R.string.public_wait), null, true);
    }

    public void showProgress(CharSequence title, CharSequence message, boolean cancelable) {
        Activity activity = reference.get();
        if (activity == null || activity.isFinishing()) return;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setIndeterminate(true);
        }
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        Activity activity = reference.get();
        if (progressDialog != null && progressDialog.isShowing() && activity != null && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
    }

    public void showErrorMessage(CharSequence message) {
        Activity activity = reference.get();
        if (activity == null) return;
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public void release() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        reference.clear();
    }
}
