/*
 * Shows one indeterminate progress dialog and toasts for an Activity held through a weak
 * reference, so each method returns quietly once that Activity is collected or release has cleared
 * the reference.
 */
package net.zennelia.admin.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;

public class ProgressDialogHelper {

    private WeakReference<Activity> reference;

    private ProgressDialog progressDialog;

    public ProgressDialogHelper(Activity context) {
        reference = new WeakReference<>(context);
    }

    /**
     * Skips dismissing when the Activity is finishing; any exception from dismiss is printed, not
     * thrown.
     */
    public void hideProgress() {
        Activity activity = this.reference.get();
        if (activity == null) return;
        if (progressDialog != null && !activity.isFinishing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void release() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // The reference is cleared only when a dialog was ever created, after which show,
            // toast and hide all do nothing.
            this.reference.clear();
        }
    }

    public void showErrorMessage(CharSequence message) {
        Activity activity = this.reference.get();
        if (activity == null) return;
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public void showProgress() {
        showProgress(ConstantKeyManager.INSTANCE.getKeyText(R.string.please_waiting), null, true);
    }

    public void toast(CharSequence message) {
        Activity context = this.reference.get();
        if (context == null) return;
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public void showProgress(CharSequence message, CharSequence title, boolean cancelable) {
        Activity context = this.reference.get();
        if (context == null) return;
        // The dialog is built once, so message and title from later calls are ignored; only
        // cancelable is applied again on each call.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setTitle(title);
            progressDialog.setCancelable(cancelable);
            progressDialog.setIndeterminate(true);
        }
        progressDialog.setCancelable(cancelable);
        // Avoids showing the dialog twice and avoids showing it for a finishing Activity.
        if (!progressDialog.isShowing() && !context.isFinishing()) {
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
