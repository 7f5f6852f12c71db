/*
 * Started service that downloads a web package zip on a background AsyncTask, unpacks it over the
 * installed copy with H5Managers.unZip, and records the new version. onStartCommand takes the URL
 * from the VersionInfo extra or, if there is none, from DataManager, and launches a single
 * UpdateTask. That task saves the file, extracts it, runs the callback only on success, and stops
 * the service either way.
 */
package net.zennelia.admin.h5update;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.pellavo.lib.logger.Logger;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import net.zennelia.admin.core.DataManager;
import net.zennelia.lib.core.bean.VersionInfo;

public class UpdateService extends Service{

    /**
     * Set once per service instance; later starts see it non-null and are ignored until stopSelf
     * ends this instance.
     */
    public AsyncTask task;
    public String url;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {



        // super.onStartCommand returns a sticky mode, so the system may restart the service with a
        // null intent; such a restart does nothing.
        if (intent == null) return super.onStartCommand(intent,flags,startId);

        if (task == null){
            try {
                VersionInfo versionInfo = intent.getParcelableExtra("version");
                if (versionInfo != null){
                    url = versionInfo.getDataBean().getMaxVersion().getLink();
                }else{
                    // Without a version extra, the callback below saves nothing, and the stored
                    // version stays as it was.
                    url = DataManager.getInstance().getH5ZipUrl();
                }
                task = new UpdateTask(new Runnable() {
                    @Override
                    public void run() {
                        if (versionInfo != null){
                            Logger.i("current H5 version:" + versionInfo.getDataBean().getMaxVersion().getCurrent());
                            H5Managers.setCurrentVersion(versionInfo.getDataBean().getMaxVersion().getCurrent());
                        }
                    }
                }).execute(new URL(url));
            } catch (MalformedURLException e) {
                // A malformed URL leaves task null, so the next start tries again.
                e.printStackTrace();
            }
        }
        return super.onStartCommand(intent,flags,startId);
    }

    public class UpdateTask extends AsyncTask<URL,Integer,Boolean> {

        public int current = 0;
        public DataInputStream inputStream;
        public FileOutputStream fileOutputStream;
        public File h5Zip;
        public HttpURLConnection connection;
        private Runnable callBack;


        public UpdateTask(Runnable callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground; each download reuses and overwrites
            // this one file in the files directory.
            h5Zip = new File(getFilesDir(),"loadH5");
        }

        @Override
        public Boolean doInBackground(URL... strings) {

            if (h5Zip == null){
                return false;
            }
            try{
                connection = (HttpURLConnection) strings[0].openConnection();
                //设置超时和请求的方法
                connection.setConnectTimeout(5000);
                connection.setRequestMethod("GET");
                connection.connect();
                int responseCode = connection.getResponseCode();
                // Any code other than 200, such as 304 or 404, fails the task; the finally block
                // still runs, but both streams are null at that point.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    //请求不成功,请求失败
                    return false;
                }

                inputStream = new DataInputStream(connection.getInputStream());
                fileOutputStream = new FileOutputStream(h5Zip, false);

                byte[] buffer = new byte[1024];
                int read;
                // Copies in 1 KiB chunks until read returns -1 at the end of the stream.
                while ((read = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, read);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Uses the same folder string as H5Managers.LOCAl_H5_URL; fromFiles true makes
                // unZip overwrite files left by the previous package.
                H5Managers.unZip(true,"app_flutter/buhuobao",h5Zip.getAbsolutePath(),getApplicationContext());
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            // Runs on the main thread. Only success lets the callback store the version, so after
            // a failed download or extraction the old version stays recorded and a later
            // checkVersion still sees a difference.
            if (aBoolean){
                if (callBack != null){
                    callBack.run();
                }
            }else{
                Logger.e("zipzip下载失败");
            }
            stopForeground(false);
            // Stopping on both outcomes ends this instance, so the next start gets a new one whose
            // task is null.
            stopSelf();
        }
    }

}
