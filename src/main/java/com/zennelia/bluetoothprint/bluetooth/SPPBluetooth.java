/*
 * Runs a classic Bluetooth serial (SPP) printer link: init binds the API and registers callbacks,
 * connect drops any link and scans while no target is set, and discovery connects to a named
 * device listed as available in the print config. On connection the time and target are recorded;
 * print sends at once, or after a 5 second sleep on a new thread while the link is under 5 seconds
 * old. Each send queues its job under a lock, and each 100 percent progress report removes the
 * oldest job and reports its id over MQTT and to the log uploader. Disconnection empties the
 * queue.
 */
package com.zennelia.bluetoothprint.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.zennelia.bluetoothprint.BluetoothPrintManager;
import com.zennelia.bluetoothprint.R;
import com.zennelia.bluetoothprint.bean.BluetoothPrintConfig;
import com.zennelia.bluetoothprint.bean.PrintMessageBean;
import com.zennelia.bluetoothprint.log.ALogManager;
import com.zennelia.bluetoothprint.log.bean.BluetoothPrintMachineLog;
import com.zennelia.bluetoothprint.log.bean.MqttLog;
import com.zennelia.bluetoothprint.mqtt.MqttManager;
import com.brinovia.common.bean.ConnectType;
import com.brinovia.common.bean.FscDevice;
import com.brinovia.spp.controler.FscSppCentralApi;
import com.brinovia.spp.controler.FscSppCentralApiImp;
import com.brinovia.spp.controler.FscSppCentralCallbacksImp;
import com.solriro.zennelia.common.utils.L;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SPPBluetooth implements BluetoothInterface {

    /**
     * Time of the last connection in milliseconds; it stays 0 until the first one, which lets
     * prints made before that go out at once.
     */
    private long connectTime = 0;
    private PrintMessageBean printMessageBean;
    // Jobs handed to send, in send order, awaiting their completed progress report.
    private final Queue<PrintMessageBean> pendingJobs = new ConcurrentLinkedQueue<>();

    /**
     * Set by init; connect, print and sendAndTrack use it without a null check, so init must run
     * first.
     */
    private FscSppCentralApi sppApi;

    private String getString(int resId) {
        return BluetoothPrintManager.getInstance().getContext().getString(resId);
    }

    @Override
    public void connect() {
        // Scans only while getTarget() returns null; the disconnect call drops any open link
        // before the scan starts.
        if (BluetoothPrintManager.getInstance().getTarget() == null) {
            BluetoothPrintManager.getInstance().setBluetoothConnectStatus(getString(R.string.bluetooth_searching));
            sppApi.disconnect();
            sppApi.startScan();
        }
    }

    @Override
    public void init() {
        sppApi = FscSppCentralApiImp.getInstance(BluetoothPrintManager.getInstance().getContext());
        //==========绑定接口============
        // bind interface
        sppApi.initialize();
        //==========注册回调============
        // register event callback
        FscSppCentralCallbacksImp sppCentralCallbacks = new FscSppCentralCallbacksImp() {
            @Override
            public void sppPeripheralFound(FscDevice device, int rssi) {
                super.sppPeripheralFound(device, rssi);
                String address = device.getAddress();
                String deviceName = device.getName();
                //过滤掉没有名字的设备和rssi为正数的设备
                if (!TextUtils.isEmpty(device.getName()) && device.getRssi() < 0) {
                    // Reached only by devices with a non-empty name and a negative
                    // device.getRssi(); status shows each such device, listed or not.
                    BluetoothPrintManager.getInstance().setBluetoothConnectStatus(getString(R.string.bluetooth_device_found) + " " + deviceName);
                    BluetoothPrintConfig bluetoothPrintConfig = BluetoothPrintManager.getInstance().getBluetoothPrintConfig();
                    // A null config is checked here, so devices found before the config is loaded
                    // are not connected.
                    if (bluetoothPrintConfig != null && bluetoothPrintConfig.isMatchAvailable(deviceName)) {
                        BluetoothPrintManager.getInstance().setBluetoothConnectStatus(deviceName + " " + getString(R.string.bluetooth_pairing));
                        L.i("发起蓝牙连接 " + deviceName + " 信号强度 " + device.getRssi());
                        sppApi.stopScan();
                        sppApi.connect(address);
                    }
                }
            }

            @Override
            @SuppressLint("MissingPermission")
            public void sppPeripheralConnected(BluetoothDevice device, ConnectType connectType) {
                super.sppPeripheralConnected(device, connectType);
                // Opens the 5 second window that print checks.
                connectTime = System.currentTimeMillis();
                L.i("蓝牙连接成功 " + device.getName() + " address: " + device.getAddress());
                BluetoothPrintManager.getInstance().setBluetoothConnectStatus(device.getName() + " " + getString(R.string.connect_success));
                // The target is the name the connected device reports at this moment.
                BluetoothPrintManager.getInstance().setTarget(device.getName());
                ALogManager.getInstance().asyncUploadLog(new BluetoothPrintMachineLog().setDevice(device.getName()).setPrintEvent("bluetooth_connect_success"));
            }

            @Override
            public void sppPeripheralDisconnected(String address) {
                super.sppPeripheralDisconnected(address);
                L.i("蓝牙断开连接 " + address);
                // The status uses the address, as only the address is passed to this callback.
                BluetoothPrintManager.getInstance().setBluetoothConnectStatus(address + " " + getString(R.string.disconnect));
                BluetoothPrintManager.getInstance().resetTarget();
                // Jobs still waiting for their progress were lost with the link.
                pendingJobs.clear();
            }

            @Override
            public void packetSend(String deviceAddr, String key, String values, byte[] bytes) {
                super.packetSend(deviceAddr, key, values, bytes);
                // Logging only; job completion is handled in sendPacketProgress.
                L.i("蓝牙 packetSend " + deviceAddr + " strValue " + key + " 数据大小 " + bytes.length);
            }

            @Override
            public void sendPacketProgress(String address, int progress, byte[] value) {
                super.sendPacketProgress(address, progress, value);
                L.e("蓝牙 sendPacketProgress " + address + " 进度 " + progress + " 数据大小 " + value.length);
                // Lower percentages are only logged; the 100 report completes a job.
                if (100 == progress) {
                    // 打印发送成功
                    PrintMessageBean printMessageBean = pendingJobs.poll();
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
        };
        //设置回调接口
        sppApi.setCallbacks(sppCentralCallbacks);
    }

    @Override
    public void print(PrintMessageBean printMessageBean) {
        // 碳复写热敏打印机，当连接上后5s内如果发送了消息，可能会造成打印机空走问题；
        this.printMessageBean = printMessageBean;
        // Connected at 10000 ms and printed at 12000 ms gives 2000, not over 5000, so the delayed
        // branch sleeps the full 5000 ms and sends at about 17000 ms; with connectTime still 0 the
        // job goes at once.
        if ((System.currentTimeMillis() - connectTime) > 5000L) {
            sendAndTrack(printMessageBean);
        } else {
            // The caller returns at once, and each print inside the window gets its own sleeping
            // thread.
            new Thread(() -> {
                try {
                    L.w("蓝牙刚连接上希望打印，可能会造成打印机不出纸和打印空白，延迟5秒打印!!!");
                    Thread.sleep(5000L);
                    L.i("延迟5秒后开始打印");
                    sendAndTrack(printMessageBean);
                } catch (InterruptedException e) {
                    // An interrupted sleep only logs; the job is neither queued nor sent.
                    L.e("延迟5秒打印遇到错误" + e.getMessage());
                }
            }).start();
        }
    }

    private void sendAndTrack(PrintMessageBean bean) {
        // Adding and sending under one lock keeps queue order equal to send order when an
        // immediate print and a delayed thread send together, so each 100 report is matched to the
        // job that was actually sent first.
        synchronized (pendingJobs) {
            pendingJobs.add(bean);
            sppApi.send(bean.getPrintData());
        }
    }

    @Override
    public void release() {
        // Disconnects only an active link; before init sppApi is null and nothing happens.
        if (sppApi != null && sppApi.isConnected()) {
            sppApi.disconnect();
        }
    }
}
