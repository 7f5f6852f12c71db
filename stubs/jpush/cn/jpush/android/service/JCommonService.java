// Stands in for the JPush SDK's long-lived common service (cn.jpush.android.service.JCommonService).
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the SDK's process alive on a real device; here it only runs.
 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
