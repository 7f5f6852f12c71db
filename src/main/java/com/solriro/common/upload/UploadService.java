/*
 * An unbound Service that drives UploadManager: each start request runs startUpload once, and
 * destruction calls stop so running uploads are disposed and waiting cacheable tasks are saved.
 */
package com.solriro.common.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

/**
 *    : 上传服务
 */

public class UploadService extends Service {

    public UploadService() {

    }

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
    public void onDestroy() {
        UploadManager.getInstance().stop();

        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UploadManager.getInstance().startUpload();
        return super.onStartCommand(intent, flags, startId);
    }
}
