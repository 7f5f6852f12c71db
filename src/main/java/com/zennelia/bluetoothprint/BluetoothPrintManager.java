/*
 * Lazily created singleton that coordinates Bluetooth printing: it holds the print config, the
 * selected target device, two status strings, and the context and handler set by init.
 * setBluetoothPrintConfig passes the config to MqttManager. setTarget looks up a device by
 * address, gives MqttManager the config, the target and the server, then connects. check starts a
 * fixed-delay poll that launches AutoConnectService while no target is set, or calls release when
 * no device is available. The status setters forward each change to the ConnectListener, and print
 * hands messages to BluetoothManager.
 */
package com.zennelia.bluetoothprint;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.zennelia.bluetoothprint.bean.AppConfig;
import com.zennelia.bluetoothprint.bean.BluetoothPrintConfig;
import com.zennelia.bluetoothprint.bean.PrintMessageBean;
import com.zennelia.bluetoothprint.bluetooth.BluetoothManager;
import com.zennelia.bluetoothprint.log.ALogManager;
import com.zennelia.bluetoothprint.mqtt.MqttManager;
import com.zennelia.bluetoothprint.service.AutoConnectService;
import com.solriro.common.alilog.AliLogParameter;
import com.solriro.zennelia.common.utils.L;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class BluetoothPrintManager {

    private static BluetoothPrintManager bluetoothPrintManager;
    private Context mContext;
    private boolean isDebug;
    private Handler mHandler;
    private BluetoothPrintConfig bluetoothPrintConfig;
    private BluetoothPrintConfig.ListBean target;
    private String bluetoothConnectStatus = "";
    private String mqttConnectStatus = "";
    private Intent intent;
    /**
     * A single-thread scheduler, so periodic checks never overlap.
     */
    private ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);
    /**
     * A null value means no check is scheduled; startScheduleCheck and cancelCheckService rely on
     * this.
     */
    private ScheduledFuture<?> scheduledFuture;
    private AppConfig appConfig;
    private ConnectListener connectListener;

    private BluetoothPrintManager() {
    }


    /**
     * The outer null test skips locking once the instance exists; the inner test stops two racing
     * threads from each constructing one.
     */
    public static BluetoothPrintManager getInstance() {
        if (BluetoothPrintManager.bluetoothPrintManager == null) {
            synchronized (BluetoothPrintManager.class) {
                if (BluetoothPrintManager.bluetoothPrintManager == null) {
                    BluetoothPrintManager.bluetoothPrintManager = new BluetoothPrintManager();
                }
            }
        }
        return BluetoothPrintManager.bluetoothPrintManager;
    }

    /**
     * Requires a non-null bluetoothPrintConfig for getRealMqttServer; setTarget only calls this
     * after checking that.
     */
    private void setArgument() {
        MqttManager.getInstance()
                .setPrintConfig(bluetoothPrintConfig)
                .setTargetDeviceConfig(target)
                .setServerAddress(bluetoothPrintConfig.getRealMqttServer());
        startConnectMqtt();
    }


    /**
     * 初始化
     */
    public void init(Context context, boolean isDebug) {
        // Call before startConnect, release or runUi, which use mContext and mHandler.
        this.mContext = context;
        // The no-argument Handler binds to the calling thread's Looper, so runUi and runUiDelay
        // post to whichever thread called init.
        this.mHandler = new Handler();
        this.isDebug = isDebug;
    }

    private void startConnect() {
        // Kept in a field so release can stop this same service later.
        intent = new Intent(mContext, AutoConnectService.class);
        // From Android O, background apps must use startForegroundService, and the service then
        // has to call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.mContext.startForegroundService(intent);
        } else {
            this.mContext.startService(intent);
        }
    }

    public void cancelCheckService() {
        if (this.scheduledFuture != null) {
            // cancel(false) lets a run already in progress finish; nulling the field lets
            // startScheduleCheck schedule again.
            this.scheduledFuture.cancel(false);
            this.scheduledFuture = null;
        }
    }


    /**
     * With a config and an available device, polling starts; a null config or no available device
     * stops the service and cancels polling.
     */
    public void check() {
        if (bluetoothPrintConfig != null) {
            if (bluetoothPrintConfig.hasAvailableDevice()) {
                startScheduleCheck();
            } else {
                release();
            }
        } else {
            release();
        }
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public String getBluetoothConnectStatus() {
        return bluetoothConnectStatus;
    }

    public BluetoothPrintConfig getBluetoothPrintConfig() {
        return bluetoothPrintConfig;
    }

    public ConnectListener getConnectListener() {
        return connectListener;
    }

    public Context getContext() {
        return mContext;
    }

    public String getMqttConnectStatus() {
        return mqttConnectStatus;
    }

    public BluetoothPrintConfig.ListBean getTarget() {
        return target;
    }

    /**
     * True once any target is selected; resetTarget clears it.
     */
    public boolean isConnected() {
        return target != null;
    }

    public boolean isDebug() {
        return isDebug;
    }


    public void print(PrintMessageBean message) {
        BluetoothManager.getInstance().print(message);
    }

    public void release() {
        // intent stays null until startConnect has run; mContext must already be set by init.
        if (intent != null) {
            mContext.stopService(intent);
        }
        cancelCheckService();
    }

    public void resetTarget() {
        // With target null, isConnected is false, so the next scheduled check starts the service
        // again.
        target = null;
        MqttManager.getInstance().disconnect();
    }

    public void runUi(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void runUiDelay(Runnable runnable, long delay) {
        mHandler.postDelayed(runnable, delay);
    }

    public BluetoothPrintManager setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
        ALogManager.getInstance().setAppConfig(appConfig);
        return this;
    }

    public void setBluetoothConnectStatus(String bluetoothConnectStatus) {
        this.bluetoothConnectStatus = bluetoothConnectStatus;
        if (connectListener != null) {
            connectListener.onBluetoothConnectStatusChange(bluetoothConnectStatus);
        }
    }

    public BluetoothPrintManager setBluetoothPrintConfig(BluetoothPrintConfig bluetoothPrintConfig) {
        this.bluetoothPrintConfig = bluetoothPrintConfig;
        MqttManager.getInstance().setPrintConfig(bluetoothPrintConfig);
        return this;
    }

    public void setConnectListener(ConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    /**
     * ALogManager receives the appConfig set at this moment, so setAppConfig should come first in
     * the chain.
     */
    public BluetoothPrintManager setLogParameter(AliLogParameter logParameter) {
        ALogManager.getInstance().init(appConfig, logParameter);
        return this;
    }

    public void setMqttConnectStatus(String mqttConnectStatus) {
        this.mqttConnectStatus = mqttConnectStatus;
        if (connectListener != null) {
            connectListener.onMQTTConnectStatusChange(mqttConnectStatus);
        }
    }

    public void setTarget(String address) {
        // A null or empty address clears the target and disconnects MQTT.
        if (address == null || TextUtils.isEmpty(address)) {
            resetTarget();
            return;
        }

        // Without a config the address is ignored and the current target stays.
        if (bluetoothPrintConfig != null) {
            this.target = bluetoothPrintConfig.getListBean(address);
            setArgument();
        }
    }


    public void startConnectMqtt() {
        MqttManager.getInstance().connect();
    }


    public void startScheduleCheck() {
        if (scheduledFuture == null) {
            // The first check runs immediately; after that, getBluetooth_scan_sec() is read as
            // milliseconds, so 5000 gives a 5-second gap between the end of one run and the start
            // of the next.
            scheduledFuture = scheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    L.i("定时检测蓝牙是否连接 " + isConnected());

                    // scheduleWithFixedDelay suppresses all later runs if one throws, so this
                    // catch keeps the poll alive.
                    try {
                        if (!isConnected()) {
                            startConnect();
                        }
                    } catch (Exception e) {
                        L.e("定时检测蓝牙是否连接发生错误 " + e.getMessage());

                    }
                }
            }, 0, bluetoothPrintConfig.getBluetooth_scan_sec(), TimeUnit.MILLISECONDS);
        }
    }


}
