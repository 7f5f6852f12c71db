/*
 * Runs a Bluetooth Low Energy printer link: init binds the API and registers callbacks, connect
 * starts a scan while no target is set, and discovery connects to the first named device whose
 * name is an available config entry. On connection the time and target are recorded; print sends
 * the job's bytes at once, or after a 5 second sleep on a new thread while the link is under 5
 * seconds old. Each sent job is queued, and each 100 percent progress report takes the oldest job
 * off the queue and reports its id over MQTT and to the log uploader. A disconnect empties the
 * queue.
 */
package com.zennelia.bluetoothprint.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.text.TextUtils;

import com.zennelia.bluetoothprint.BluetoothPrintManager;
import com.zennelia.bluetoothprint.R;
import com.zennelia.bluetoothprint.bean.PrintMessageBean;
import com.zennelia.bluetoothprint.log.ALogManager;
import com.zennelia.bluetoothprint.log.bean.BluetoothPrintMachineLog;
import com.zennelia.bluetoothprint.log.bean.MqttLog;
import com.zennelia.bluetoothprint.mqtt.MqttManager;
import com.brinovia.ble.controler.FscBleCentralApi;
import com.brinovia.ble.controler.FscBleCentralApiImp;
import com.brinovia.ble.controler.FscBleCentralCallbacksImp;
import com.brinovia.common.bean.ConnectType;
import com.brinovia.common.bean.FscDevice;
import com.solriro.zennelia.common.utils.L;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * BLE transport on the Brinovia central API. connect and print use bleApi directly, so init must
 * run first.
 */
public class BLEBluetooth implements BluetoothInterface {
    /**
     * 连接成功的时间戳，用来判断是否5s内发送了消息，如果是，则等5s后再执行
     */
    private long connectTime = 0;
    /**
     * Name chosen during scanning; the connected callback uses it, not the gatt or address, for
     * the status text, the target and the log.
     */
    private String connectName = "";
    private PrintMessageBean printMessageBean;
    /**
     * Jobs handed to bleApi.send, in send order, each waiting for its 100 percent progress.
     */
    private final Queue<PrintMessageBean> pendingPrints = new ConcurrentLinkedQueue<>();

    private FscBleCentralApi bleApi;

    /**
     * Resolves status texts through the print manager's context.
     */
    private String getString(int resId) {
        return BluetoothPrintManager.getInstance().getContext().getString(resId);
    }

    @Override
    public void connect() {
        // Scans only while getTarget() returns null, so calling connect with a target set does
        // nothing.
        if (BluetoothPrintManager.getInstance().getTarget() == null) {
            BluetoothPrintManager.getInstance().setBluetoothConnectStatus(getString(R.string.bluetooth_searching));
            bleApi.startScan();
        }
    }

    @Override
    public void init() {
        bleApi = FscBleCentralApiImp.getInstance(BluetoothPrintManager.getInstance().getContext());
        //==========绑定接口============
        // bind interface
        bleApi.initialize();
        //==========注册回调============
        // register event callback
        FscBleCentralCallbacksImp bleCentralCallbacks = new FscBleCentralCallbacksImp() {
            @Override
            public void servicesFound(BluetoothGatt gatt, String address, List<BluetoothGattService> gattServices) {
                super.servicesFound(gatt, address, gattServices);
                L.i("蓝牙发现服务 " + address);
            }

            @Override
            public void sendPacketProgress(String address, int progress, byte[] value) {
                super.sendPacketProgress(address, progress, value);
                L.e("蓝牙 sendPacketProgress " + address + " 进度 " + progress + " 数据大小 " + value.length);
                // Lower percentages are only logged; the 100 report is what completes a job.
                if (100 == progress) {
                    // 打印发送成功
                    // Print sent successfully
                    PrintMessageBean printMessageBean = pendingPrints.poll();
                    // The oldest queued job is taken as the finished one, so jobs sent A then B
                    // are reported A then B; a job with a null id leaves the queue with no report.
                    if (null != printMessageBean && null != printMessageBean.getId()) {
                        MqttManager.getInstance().sendPrintEvent(printMessageBean.getId(), true);
                        // The log's username is the current target's serial, read when the report
                        // is made.
                        ALogManager.getInstance().asyncUploadLog(new MqttLog()
                                .setOrderId(printMessageBean.getOrderId())
                                .setIdentityId(printMessageBean.getId())
                                .setDataLen(String.valueOf(printMessageBean.getPrintData().length))
                                .setUsername(BluetoothPrintManager.getInstance().getTarget().getSn())
                                .setPrintEvent("Success to write data"));
                    }
                }
            }

            @Override
            public void blePeripheralFound(FscDevice device, int rssi, byte[] scanRecord) {
                super.blePeripheralFound(device, rssi, scanRecord);
                String address = device.getAddress();
                String deviceName = device.getName();
                //过滤掉没有名字的设备和rssi为正数的设备
                // Filter out devices
                // without names and devices with positive rssi

                if (!TextUtils.isEmpty(device.getName()) && device.getRssi() < 0) {
                    // Only devices with a non-empty name and a negative device.getRssi() reach
                    // here; the rssi argument is not used, and status shows every such device,
                    // listed or not.
                    BluetoothPrintManager.getInstance().setBluetoothConnectStatus(getString(R.string.bluetooth_device_found) + " " + deviceName);
                    // 找到匹配的设备，并且设备可用
                    // 发起连接
                    if (BluetoothPrintManager.getInstance().getBluetoothPrintConfig().isMatchAvailable(deviceName)) {
                        BluetoothPrintManager.getInstance().setBluetoothConnectStatus(deviceName + " " + getString(R.string.bluetooth_pairing));
                        L.i("发起蓝牙连接 " + deviceName + " 信号强度 " + device.getRssi());
                        // Saved before the connect request so the connected callback can report
                        // this name.
                        connectName = deviceName;
                        bleApi.stopScan();
                        bleApi.connect(address);
                    }
                }


            }

            @Override
            @SuppressLint("MissingPermission")
            public void blePeripheralConnected(BluetoothGatt gatt, String address, ConnectType type) {
                super.blePeripheralConnected(gatt, address, type);
                // Opens the 5 second window that print checks.
                connectTime = System.currentTimeMillis();
                L.i("蓝牙连接成功 " + address);
                L.i("蓝牙连接成功 " + connectName + " address: " + address);
                BluetoothPrintManager.getInstance().setBluetoothConnectStatus(connectName + " " + getString(R.string.connect_success));
                // The target is set by the name chosen while scanning.
                BluetoothPrintManager.getInstance().setTarget(connectName);
                ALogManager.getInstance().asyncUploadLog(new BluetoothPrintMachineLog().setDevice(connectName).setPrintEvent("bluetooth_connect_success"));
            }

            @Override
            public void blePeripheralDisconnected(BluetoothGatt gatt, String address, int status) {
                super.blePeripheralDisconnected(gatt, address, status);
                L.i("蓝牙断开连接 " + address);
                // The status uses the address, as no name is passed to this callback.
                BluetoothPrintManager.getInstance().setBluetoothConnectStatus(address + " " + getString(R.string.disconnect));
                BluetoothPrintManager.getInstance().resetTarget();
                // Jobs still waiting for their progress were lost with the link.
                pendingPrints.clear();
            }
        };
        //设置回调接口
        // Set callback interface
        bleApi.setCallbacks(bleCentralCallbacks);
    }

    @Override
    public void print(PrintMessageBean printMessageBean) {
        // 碳复写热敏打印机，当连接上后5s内如果发送了消息，可能会造成打印机空走问题；
        // Carbon rewritable thermal sensitive printer will cause the printer to run
        // empty if it sends a message within 5 seconds after it is connected ;
        this.printMessageBean = printMessageBean;
        // connectTime starts at 0, so before any connection the job is sent at once; connected at
        // 10000 ms and printed at 12000 ms gives 2000, not over 5000, so the thread sleeps the
        // full 5000 ms and sends at about 17000 ms.
        if ((System.currentTimeMillis() - connectTime) > 5000L) {
            // Queued before sending so a quick 100 percent report can find the job.
            pendingPrints.add(printMessageBean);
            bleApi.send(printMessageBean.getPrintData());
        } else {
            // The caller returns at once, and each print inside the window gets its own sleeping
            // thread.
            new Thread(() -> {
                try {
                    L.w("蓝牙刚连接上希望打印，可能会造成打印机不出纸和打印空白，延迟5秒打印!!!");
                    Thread.sleep(5000L);
                    L.i("延迟5秒后开始打印");
                    pendingPrints.add(printMessageBean);
                    bleApi.send(printMessageBean.getPrintData());
                } catch (InterruptedException e) {
                    L.e("延迟5秒打印遇到错误" + e.getMessage());
                }
            }).start();
        }
    }

    @Override
    public void release() {
        // Disconnects only an active link; before init bleApi is null and nothing happens.
        if (bleApi != null && bleApi.isConnected()) {
            bleApi.disconnect();
        }
    }
}
