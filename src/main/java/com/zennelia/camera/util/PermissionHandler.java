package com.zennelia.camera.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zennelia.camera.R;

/**
 * Asks for runtime permissions for an activity or a fragment. When the user has refused before,
 * the hint is shown first and the request follows its OK. An activity passes its
 * onRequestPermissionsResult on to handleRequestPermissionsResult; a fragment's answer arrives
 * through a child fragment of its own.
 */
public class PermissionHandler {
    private static final int REQUEST_CODE = 0x0C0A;
    private static final String TAG = "PermissionHandler";

    private Activity activity;
    private Fragment fragment;
    private PermissionListener listener;
    private String[] requested;

    public interface PermissionListener {
        void doAfterGrand(String... permission);

        void doAfterDenied(String... permission);
    }

    public PermissionHandler(Activity activity) {
        this.activity = activity;
    }

    public PermissionHandler(Fragment fragment) {
        this.fragment = fragment;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(Fragment fragment, String... permissions) {
        return fragment.getContext() != null && hasPermissions(fragment.getContext(), permissions);
    }

    public void requestPermissions(String hint, PermissionListener listener, final String... permissions) {
        this.listener = listener;
        this.requested = permissions;
        Activity host = activity != null ? activity : fragment.requireActivity();
        if (hasPermissions(host, permissions)) {
            listener.doAfterGrand(permissions);
            return;
        }
        boolean refusedBefore = false;
        for (String permission : permissions) {
            refusedBefore |= ActivityCompat.shouldShowRequestPermissionRationale(host, permission);
        }
        if (refusedBefore) {
            new AlertDialog.Builder(host)
                    .setMessage(hint)
                    .setPositiveButton(R.string.public_OK, (dialog, which) -> request(permissions))
                    .setNegativeButton(R.string.public_cancel, (dialog, which) -> listener.doAfterDenied(permissions))
                    .show();
        } else {
            request(permissions);
        }
    }

    private void request(String... permissions) {
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
            return;
        }
        ResultFragment resultFragment = (ResultFragment) fragment.getChildFragmentManager().findFragmentByTag(TAG);
        if (resultFragment == null) {
            resultFragment = new ResultFragment();
            fragment.getChildFragmentManager().beginTransaction().add(resultFragment, TAG).commitNow();
        }
        resultFragment.handler = this;
        resultFragment.requestPermissions(permissions, REQUEST_CODE);
    }

    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.doAfterGrand(requested);
        } else {
            listener.doAfterDenied(requested);
        }
    }

    /**
     * Receives the answer for a fragment's request.
     */
    public static class ResultFragment extends Fragment {
        PermissionHandler handler;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (handler != null) {
                handler.handleRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
