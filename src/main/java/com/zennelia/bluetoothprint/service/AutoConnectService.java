/*
 * Runs a started, non-bindable service that on every start command moves itself to the foreground
 * with an ongoing notification on API 26 and above, then asks the BluetoothManager singleton to
 * connect. When the service is destroyed, it leaves the foreground, releases the Bluetooth manager
 * and disconnects the MQTT manager. The connections' teardown is therefore tied to the service's
 * lifetime.
 */
package com.zennelia.bluetoothprint.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zennelia.bluetoothprint.R;
import com.zennelia.bluetoothprint.bluetooth.BluetoothManager;
import com.zennelia.bluetoothprint.mqtt.MqttManager;

public class AutoConnectService extends Service {

    private static final int NOTIFICATION_ID = 1;

    /**
     * Registers the channel before building the notification, because on API 26+ a notification
     * posted to an unregistered channel id is not shown. Re-creating an existing channel id does
     * not duplicate it, so this can repeat on each start.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification createNotification() {
        String channelId = "bluetooth_service_channel";
        String channelName = "Bluetooth Service";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setDescription("用于蓝牙打印服务的通知渠道");
        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setShowBadge(true);
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
        return new Notification.Builder(this, channelId)
                .setContentTitle("蓝牙打印服务")
                .setContentText("蓝牙打印服务正在运行中")
                .setSmallIcon((R.mipmap.ic_bluetooth))
                .setOngoing(true)
                .build();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only by start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Passing true also removes the ongoing notification.
            stopForeground(true);
        }
        BluetoothManager.getInstance().release();
        MqttManager.getInstance().disconnect();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every start command and reuses id 1, so repeated starts update one
            // notification rather than adding more.
            startForeground(NOTIFICATION_ID,createNotification());
        }

        BluetoothManager.getInstance().connect();
        // The default implementation returns START_STICKY, so the system may recreate a killed
        // service and call this again with a null intent.
        return super.onStartCommand(intent, flags, startId);
    }
}
