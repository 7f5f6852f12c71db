/*
 * Started-only service that drives UploadManager. Each start command pulls one queued upload, and
 * destruction saves what is still queued.
 */
package net.zennelia.admin.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;

public class UploadService extends Service {

    /**
     * Set from the "from" extra on each start; a value of 1 makes onDestroy post the upload-finish
     * event.
     */
    public int from;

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
        // Persists still-queued cacheable tasks before the service goes away.
        UploadManager.getInstance().stop();

        super.onDestroy();
        if(from == 1){
            RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_UPLOAD_FINISH));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves from unchanged from the previous start.
        if(intent!= null){
            from = intent.getIntExtra("from",0);
        }
        UploadManager.getInstance().startUpload();
        return super.onStartCommand(intent, flags, startId);
    }
}
