// Stands in for the JPush SDK's callback service (cn.jpush.android.service.JPushMessageService) that the app subclasses.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.NotificationMessage;

/**
 * The SDK calls onNotifyMessageArrived when a notification is shown and onNotifyMessageOpened when
 * the user taps it; both do nothing unless overridden.
 */
public abstract class JPushMessageService extends Service {

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
