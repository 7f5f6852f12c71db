/*
 * Downloads an update package and then starts installing it, showing a cancellable progress
 * dialog. onPreExecute shows the dialog on the UI thread. doInBackground streams the link in the
 * Version into "<current>.apk" and reports percent progress. onPostExecute then installs the file,
 * shows a cancelled toast, or offers a retry. A cancel in the dialog sets a volatile flag that the
 * download loop reads between chunks, and the task still returns true, so onPostExecute checks
 * that flag before installing.
 */
package net.zennelia.admin.module.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.pellavo.lib.logger.Logger;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import net.zennelia.admin.R;
import net.zennelia.lib.core.bean.Version;

public class UpdateTask extends AsyncTask<Version, Integer, Boolean> {
    private Version version;
    /**
     * Written from the dialog's cancel listener on the UI thread and read in the background loop,
     * so it is volatile to keep the write visible across threads.
     */
    private volatile boolean cancel = false;
    private File path;
    private File apk;
    private Activity context;
    private FileOutputStream fileOutputStream;
    private DataInputStream inputStream;
    private ProgressDialog dialog;
    private boolean cancelable;


    public UpdateTask(Activity context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
        // Prefers the app-specific external downloads directory, and falls back to a private
        // internal directory when external storage is not available.
        path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (path == null) {
            path = context.getDir(Environment.DIRECTORY_DOWNLOADS, Context.MODE_PRIVATE);
        }
    }

    @Override
    public void onPreExecute() {
        dialog = new ProgressDialog(context);
        dialog.setTitle(R.string.Updating);
        dialog.setCancelable(cancelable);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.show();
        // Cancelling the dialog only raises the flag. The download stops after the chunk that is
        // currently being read.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancel = true;
            }
        });

        super.onPreExecute();
    }

    @Override
    public Boolean doInBackground(Version... versions) {
        double current = 0;
        HttpURLConnection conn = null;
        try {
            if (path == null) {
                return false;
            }
            version = versions[0];

            Logger.i(version.getLink());
            URL url = new URL(version.getLink());
            conn = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set. Reads use the connection's default timeout.
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            conn.connect();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.i("ResponseCode" + conn.getResponseCode());
                return false;
            }
            inputStream = new DataInputStream(conn.getInputStream());
            int contentLength = conn.getContentLength();
            apk = new File(path, String.format("%s.apk", version.getCurrent()));
            // Opened with append set to false, so an earlier file for the same version is
            // overwritten.
            fileOutputStream = new FileOutputStream(apk, false);
            byte[] buffer = new byte[1024 * 1024];  //1M每次回调更新进度
            int offset;
            while ((offset = inputStream.read(buffer)) != -1 && !cancel) {
                fileOutputStream.write(buffer, 0, offset);
                current += offset;
                // Percent is bytes so far times 100 over the reported length. For example, 5 MB
                // read of 10 MB gives 50.
                publishProgress((int) (current * 100 / contentLength));
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed and the connection is dropped on every path, including the
            // early returns.
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null)
                conn.disconnect();
        }
        return true;
    }


    @Override
    public void onPostExecute(Boolean success) {
        // The dialog is dismissed first on every outcome.
        dialog.dismiss();
        if (success) {
            if (cancel) {
                Toast.makeText(context, R.string.Client_updateFailed, Toast.LENGTH_SHORT).show();
            } else {
                // MainActivity runs its own install step, and any other activity uses the local
                // installApp.
                if (context instanceof MainActivity) {
                    ((MainActivity) context).installApp(apk);
                } else installApp();
            }
        } else {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.Client_updateFailed)
                    .setCancelable(cancelable)
                    .setPositiveButton(R.string.Update, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A finished AsyncTask cannot run again, so a retry builds a new task
                            // with the same version and cancel setting.
                            new UpdateTask(context, cancelable).execute(version);
                        }
                    })
                    .setNegativeButton(R.string.update_later, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // When the update cannot be cancelled, choosing "later" closes the
                            // activity.
                            if (!cancelable) {
                                context.finish();
                            }
                        }
                    })
                    .show();
        }

        super.onPostExecute(success);
    }


    @Override
    public void onProgressUpdate(Integer... values) {
        dialog.setProgress(values[0]);
        super.onProgressUpdate(values);
    }

    private void installApp() {
        // From Android 7 the file is passed as a FileProvider content URI with read permission.
        // Earlier versions use a plain file URI.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Logger.e("installApp: %s", "7.0");
            Uri apkUri = FileProvider.getUriForFile(context, "com.efolix.mc.admin.fileProvider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Logger.e("installApp: %s", "8.0");
                // From Android 8, if the app cannot yet install packages, the user is sent to the
                // settings screen and the install is not started, so the user has to try again
                // afterwards.
                boolean hasInstallPermission = context.getPackageManager().canRequestPackageInstalls();
                if (!hasInstallPermission) {
                    startInstallPermissionSettingActivity(context);
                    return;
                }
            }
        } else {
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity(Context context) {
        Logger.e("installApp: %s", "startInstallPermissionSettingActivity");
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
