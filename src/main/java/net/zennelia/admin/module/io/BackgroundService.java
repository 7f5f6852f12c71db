/*
 * Runs two kinds of background work, each started by an intent: downloading and installing an app
 * update, and uploading an image. onStartCommand dispatches on the intent action. For an update it
 * checks the install-unknown-apps permission, starts a foreground progress notification and runs
 * an UpdateTask. The task streams the file to storage, reports percentages to the notification,
 * compares the archive's signatures with the installed package's, and then hands the file to the
 * system installer. The notification manager and builders are fields shared by the service and the
 * task, so the notification must be created before the task publishes progress.
 */
package net.zennelia.admin.module.io;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.pellavo.lib.logger.Logger;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.callback.BaseRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.Nullable;

public class BackgroundService extends Service {
    /**
     * Shared by channel creation, the pre-8.0 builder and the channel deletion in onPostExecute,
     * so all three refer to the same channel.
     */
    public static String channelId = "zennelia_background_service";
    public static String channelName = "多客后台服务";
    private NotificationCompat.Builder builder;
    private Notification.Builder builderV26;

    /**
     * The foreground notification's id, and on 8.0 and later also the id that progress updates
     * reuse.
     */
    public static int notificationId = 0x1234;
    private NotificationManager nm;
    /**
     * Holds the latest UpdateTask. Its intent being non-null means a download finished and its
     * installer intent can be relaunched. Its inProgress flag keeps a second download from
     * starting.
     */
    private UpdateTask task;

    public BackgroundService() {
    }

    @Override
    @androidx.annotation.Nullable
    public IBinder onBind(Intent intent) {
        // The service is used only through startService, so binding throws instead of returning a
        // binder.
        throw new UnsupportedOperationException();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Below 8.0 this returns true without asking. From 8.0 it returns canRequestPackageInstalls,
     * and when that is false it first opens the settings screen so the user can grant it; the
     * caller then stops the service.
     */
    private boolean checkAfterAndroid8hasInstallPermission() {
        boolean hasPermission = true;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0
            Logger.e("installApp: %s", "8.0");
            hasPermission = getApplicationContext().getPackageManager().canRequestPackageInstalls();
            if (!hasPermission) {
                startInstallPermissionSettingActivity(getApplicationContext());
            }
        }
        return hasPermission;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.getAction() != null) {
                // "app.version" expects a "url" extra; "image.upload" expects "file.path" and
                // "file.for". Any other action is ignored.
                switch (intent.getAction()) {
                    case "app.version":
                        if (!checkAfterAndroid8hasInstallPermission()) {
                            this.stopSelf();
                            break;
                        }
                        // Three cases. A finished task with an installer intent relaunches the
                        // installer without downloading again. No task, or an idle one, starts a
                        // new download. A task still running with no intent yet matches neither
                        // branch, so the request is dropped.
                        if (task != null && task.intent != null) {
                            startActivity(task.intent);
                        } else if (task == null || !task.inProgress) {
                            // nm must be set here, before the notification is built and before the
                            // task's main-thread callbacks use it.
                            nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            createNotificationAndStartForeground();
                            String updateUrl = intent.getStringExtra("url");
                            task = new UpdateTask(this);
                            // Set on the main thread before execute, so a start command arriving
                            // before doInBackground runs already sees the task as busy.
                            task.inProgress = true;
                            task.execute(updateUrl);

                            Toast.makeText(getApplicationContext(), R.string.downloading_installing_later, Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case "image.upload":
                        upload(intent.getStringExtra("file.path"), intent.getStringExtra("file.for"));
                        break;
                }
            }
        }
        // With START_NOT_STICKY the system does not recreate a killed service, so an interrupted
        // download is not resumed.
        return START_NOT_STICKY;
    }

    /**
     * On 8.0 and later a channel must exist before posting. It is high importance with lights and
     * vibration off, and the notification is ongoing and alerts once, so progress updates stay
     * silent. startForeground keeps the service running while the download lasts.
     */
    private void createNotificationAndStartForeground() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("更新服务通知");
            channel.enableLights(false);
            channel.setShowBadge(true);
            channel.enableVibration(false);
            nm.createNotificationChannel(channel);
            builderV26 = new Notification.Builder(getApplicationContext(), channelId);
            builderV26.setContentTitle(getString(R.string.Updating))
                    .setContentText(getString(R.string.loading))
                    .setTicker(getString(R.string.start_loading))
                    .setSmallIcon(R.mipmap.ic_notification)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setProgress(100, 0, false);
            Notification notification = builderV26.build();
            nm.notify(notificationId, notification);
            startForeground(notificationId, notification);
        } else {
            builder = new NotificationCompat.Builder(this, channelId);
            builder.setContentTitle(getString(R.string.Updating))
                    .setContentText(getString(R.string.loading))
                    .setTicker(getString(R.string.start_loading))
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_notification))
                    .setSmallIcon(R.mipmap.ic_notification)
                    .setOngoing(true);
            Notification notification = builder.build();
            startForeground(notificationId, notification);
        }
    }

    /**
     * 跳转到权限设置界面
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity(Context context) {
        Logger.e("installApp: %s", "startInstallPermissionSettingActivity");
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reads the signing certificates of the downloaded archive and of the installed package, and
     * returns true only when the two sets are equal. The set comparison ignores order. A missing
     * or empty signature array, or the package not being found, gives false.
     */
    private boolean hasAppSignature(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Wraps the path and target in an "image.upload" intent, so the upload itself runs in
     * onStartCommand on the service.
     */
    public static void upload(Context context, File file, String _for) {
        Intent intent = new Intent(context, BackgroundService.class);
        intent.setAction("image.upload");
        intent.putExtra("file.path", file.getAbsolutePath());
        intent.putExtra("file.for", _for);
        context.startService(intent);
    }

    /**
     * Both values must be non-empty; otherwise it logs and sends nothing.
     */
    private void upload(String filePath, String _for) {
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(_for)) {
            List<MultipartBody.Part> partList = new ArrayList<>();
            // The target "user" sends the user key; any other target sends the account key.
            partList.add((_for.equals("user") ? MultipartBody.Part.createFormData("key", DataManager.getInstance().getUserKey())
                    : MultipartBody.Part.createFormData("key", DataManager.getInstance().getAccountKey())));
            partList.add(MultipartBody.Part.createFormData("for", _for));
            File file = new File(filePath);
            // The part is sent as image/jpeg whatever the file's extension.
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
            // The current epoch time in milliseconds, written as a decimal string.
            MultipartBody.Part api_time = MultipartBody.Part.createFormData("api_time", String.valueOf(System.currentTimeMillis()));
            MultipartBody.Part api_version = MultipartBody.Part.createFormData("api_version", "1.0");
            partList.add(filePart);
            partList.add(api_time);
            partList.add(api_version);
            // Subscribes on the io scheduler and resubscribes up to three more times on error. The
            // response body is not used.
            Zennelia.getInstance().attachment().upload(partList).subscribeOn(RxUtils.io()).retry(3L).subscribe(new BaseRequestCallback<Response>() {
                @Override
                public void onResponse(@Nullable Response response) {
                }
            });
        } else {
            Logger.e("file upload should not be null");
        }
    }

    /**
     * Takes the download URL, publishes integer percentages and returns success. doInBackground
     * runs on a worker thread; onProgressUpdate and onPostExecute run on the main thread, where
     * they touch the service's notification fields.
     */
    public class UpdateTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * The last percentage published, compared against new values so the notification is posted
         * only when progress rises.
         */
        public int currentSize = 0;
        public int localProgress = 0;
        public DataInputStream inputStream;
        public FileOutputStream fileOutputStream;
        public HttpURLConnection connection;
        /**
         * Set by installApp and read by onStartCommand to relaunch the installer.
         */
        private Intent intent;
        public File apk;
        public File path;
        public boolean inProgress;

        public UpdateTask(Context context) {
            // Prefers the app-specific external Downloads directory. When that is unavailable
            // (null), it falls back to a private internal directory from getDir.
            path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

            if (path == null) {
                path = context.getDir(Environment.DIRECTORY_DOWNLOADS, Context.MODE_PRIVATE);
            }
        }

        @Override
        public Boolean doInBackground(String... params) {
            try {
                // A null directory or URL skips the try body and reaches the final return false.
                if (path != null && params[0] != null) {
                    currentSize = 0;
                    localProgress = 0;
                    URL url = new URL(params[0]);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setRequestMethod("GET");
                    connection.connect();
                    inProgress = true;
                    int responseCode = connection.getResponseCode();
                    // Only HTTP 200 proceeds. Any other status logs and returns false, and the
                    // finally block still disconnects.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        inputStream = new DataInputStream(connection.getInputStream());
                    } else {
                        Logger.i("ResponseCode" + connection.getResponseCode());
                        return false;
                    }
                    // The Content-Length header, used as the denominator for the percentage.
                    int fileSize = connection.getContentLength();
                    apk = new File(path, "zennelia.apk");
                    // Not appending, so a previous zennelia.apk in the same directory is overwritten.
                    fileOutputStream = new FileOutputStream(apk, false);
                    // A 1 MiB read buffer, so each read can move up to 1,048,576 bytes.
                    byte[] buffer = new byte[1024 * 1024];
                    double downloadedBytes = 0;
                    int current;
                    while ((current = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, current);
                        downloadedBytes = downloadedBytes + current;
                        // The division is done in double so 100 × bytes cannot overflow an int.
                        // For example, 3,145,728 bytes of a 20,000,000-byte file gives 15.73, cast
                        // to 15.
                        publishProgress(((int) (100 * downloadedBytes / fileSize)));
                    }
                    fileOutputStream.flush();
                    // The file is already on disk at this point; a signature mismatch still
                    // reports failure, so installApp is never reached for it.
                    if (!hasAppSignature(apk)) {
                        Logger.i("downloaded package signature does not match");
                        return false;
                    }
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                // The finally block runs on every exit, including the early returns, so the
                // streams are closed and the connection released each time.
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean success) {
            // Cleared so the next "app.version" command can start a new download if this one
            // failed.
            inProgress = false;
            if (success) {
                // The event carrying the downloaded file is posted before the installer is
                // launched.
                RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_INSTALL_APP, apk));
                installApp();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.update_failed_try_latter), Toast.LENGTH_SHORT).show();
            }
            // Removes the foreground notification. On 8.0 and later, deleting the channel also
            // clears its notifications; below that, the progress notification under id 1,
            // separate from notificationId, is cancelled.
            stopForeground(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nm.deleteNotificationChannel(channelId);
            } else {
                nm.cancel(1);
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            // Repeated equal percentages from successive reads post nothing.
            if (values[0] > currentSize) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0
                    nm.notify(BackgroundService.notificationId, builderV26.setTicker(null).setProgress(100, values[0], false).build());
                } else {
                    nm.notify(1, builder.setTicker(null).setProgress(100, values[0], false).build());
                }
            }
            currentSize = values[0];
            super.onProgressUpdate(values);
        }

        /**
         * Builds the ACTION_VIEW install intent and keeps it in the field, so onStartCommand can
         * reuse it later.
         */
        private void installApp() {
            intent = new Intent(Intent.ACTION_VIEW);
            Context context = getApplicationContext();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0
                Logger.e("installApp: %s", "7.0");
                Uri apkUri = FileProvider.getUriForFile(context, "com.efolix.mc.admin.fileprovider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0
                    Logger.e("installApp: %s", "8.0");
                    boolean hasInstallPermission = context.getPackageManager().canRequestPackageInstalls();
                    // Without permission it opens the settings screen and returns without
                    // launching. The intent stays stored, so a later "app.version" command that
                    // passes the permission check starts the installer.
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
    }

    /**
     * Copies a response body into "zennelia.patch" in internal storage, deleting any earlier file
     * first. Returns the absolute path, or null on an I/O error.
     */
    private String writePathToDisk(ResponseBody body) {
        try {
            File path = new File(getFilesDir(), "zennelia.patch");
            if (path.exists()) {
                boolean deleted = path.delete();
                Logger.i("old patch file has been delete %s", deleted);
            }
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] buffer = new byte[1024];
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(path);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
                return path.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                // Close failures propagate to the outer catch, which returns null even when the
                // copy itself succeeded.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
