/*
 * Runs one MQTT session for the target printer. connect builds a client from the target device
 * config and server address and connects asynchronously; on success the listener subscribes to the
 * printer's topic and reports the last disconnect reason. Failed connects and lost connections
 * schedule retries through BluetoothPrintManager.runUiDelay, which act only while
 * isNeedToReconnect is true. Incoming messages are decoded into print jobs, deduplicated by id and
 * passed to BluetoothPrintManager.print. setPrintConfig, setTargetDeviceConfig and
 * setServerAddress must be called before connect.
 */
package com.zennelia.bluetoothprint.mqtt;

import android.os.Build;

import com.zennelia.bluetoothprint.BluetoothPrintManager;
import com.zennelia.bluetoothprint.R;
import com.zennelia.bluetoothprint.bean.BluetoothPrintConfig;
import com.zennelia.bluetoothprint.bean.PrintMessageBean;
import com.zennelia.bluetoothprint.log.ALogManager;
import com.zennelia.bluetoothprint.log.bean.MqttLog;
import com.zennelia.bluetoothprint.utils.NetUtils;
import com.zennelia.bluetoothprint.utils.TransferUitls;
import com.solriro.zennelia.common.utils.JsonUtils;
import com.solriro.zennelia.common.utils.L;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListSet;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessagePacker;

public class MqttManager {

    private static String HOST = BluetoothPrintManager.getInstance().isDebug() ? "tcp://io-beta.print.example:55558" : "tcp://io.print.example:55558";
    public static final String CLIENTID = Build.SERIAL;

    public static final String RESPONSE_TOPIC = "got_it";
    private static MqttManager manager;

    private MqttAndroidClient mqttAndroidClient;
    private MqttConnectOptions mMqttConnectOptions;
    private BluetoothPrintConfig printConfig;//请求的给的配置
    private BluetoothPrintConfig.ListBean targetDeviceConfig;//打印机的设置
    /**
     * Set true by connect and false by disconnect; delayed retries check it, so those scheduled
     * before a disconnect do nothing.
     */
    private boolean isNeedToReconnect;
    /**
     * Ids of orders already handed to the printer; entries are only added, so a repeated id is
     * skipped for the life of this instance.
     */
    private ConcurrentSkipListSet<String> printOrderSet = new ConcurrentSkipListSet<>();
    private String serverAddress;//服务器的地址
    /**
     * Stops a second subscribe on the same session; cleared on each new connect, failure and lost
     * connection so the next success subscribes again.
     */
    private boolean isSubscribed = false;
    /**
     * Guards doClientConnection against re-entry; it is cleared as soon as the asynchronous
     * connect call returns, so it covers only the call itself.
     */
    private volatile boolean isConnecting = false;
    /**
     * Serializes connect so two callers cannot build clients at once.
     */
    private final Object connectLock = new Object();

    private IMqttActionListener iMqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            L.i("连接成功 ");
            BluetoothPrintManager.getInstance().setMqttConnectStatus(getString(R.string.connect_success));
            // If subscribe throws, the disconnect reason is not sent for this connection.
            try {
                L.e("订阅的主题：" + getTopic());
                if (null != mqttAndroidClient && !isSubscribed) {
                    mqttAndroidClient.subscribe(getTopic(), 2);
                    isSubscribed = true;
                }
                //发送上次断开原因
                sendLastDisconnectReason(DataManager.getInstance().getDisconnectType());
            } catch (MqttException e) {
                L.e("订阅失败 " + e.getMessage());
                isSubscribed = false;
            }
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable e) {
            // A null cause skips the status update but still triggers the retry below.
            if (e != null) {
                BluetoothPrintManager.getInstance().setMqttConnectStatus(getString(R.string.connect_fail) + " " + e.getMessage());
                L.e("连接失败 " + e.getMessage());
            }
            isSubscribed = false;
            // Persists NET_ERROR so the next successful connect reports it to the server.
            DataManager.getInstance().setDisconnectType(DisconnectType.NET_ERROR);
            ALogManager.getInstance().asyncUploadLog(new MqttLog()
                    .setUsername(targetDeviceConfig.getSn())
                    .setPrintEvent(MqttLog.EVENT_MQTT_SERVER_REFUSE));

            // Retries after printConfig's mqtt_call_retry_sec; printConfig must already be set or
            // this throws.
            BluetoothPrintManager.getInstance().runUiDelay(new Runnable() {
                @Override
                public void run() {
                    doClientConnection();
                }
            }, printConfig.getMqtt_call_retry_sec());
        }
    };

    private void doClientConnection() {
        if (isConnecting) {
            return;
        }
        // All three must hold: reconnect wanted, not already connected, network up; when the
        // network check fails nothing is rescheduled from here.
        if (isNeedToReconnect && !mqttAndroidClient.isConnected() && NetUtils.isNetOk()) {
            isConnecting = true;
            try {
                BluetoothPrintManager.getInstance().setMqttConnectStatus(getString(R.string.mqtt_connecting));
                mqttAndroidClient.connect(mMqttConnectOptions, null, iMqttActionListener);
                // Reset after the connect call so the coming onSuccess subscribes on the new
                // session.
                isSubscribed = false;
            } catch (Exception e) {
                L.e("mqtt连接异常：" + e.getMessage());
            } finally {
                isConnecting = false;
            }
        }
    }


    public class GMMqttCallback implements MqttCallback {
        @Override
        public void connectionLost(Throwable cause) {
            BluetoothPrintManager.getInstance().setMqttConnectStatus(getString(R.string.disconnect));

            if (cause != null) {
                L.e("mqtt连接断开 " + cause.getMessage());
                ALogManager.getInstance().asyncUploadLog(new MqttLog()
                        .setUsername(targetDeviceConfig.getSn())
                        .setPrintEvent(MqttLog.EVENT_MQTT_DISCONNECTED)
                        .setMessage(cause.getMessage()));
            }
            // Retries use mqtt_connect_retry_sec here, unlike mqtt_call_retry_sec after a failed
            // connect.
            isSubscribed = false;
            //连接丢失时，延迟一段时间后再重连
            BluetoothPrintManager.getInstance().runUiDelay(new Runnable() {
                @Override
                public void run() {
                    doClientConnection();
                }
            }, printConfig.getMqtt_connect_retry_sec());
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            L.e("收到mqtt消息： " + topic + " ----- " + new String(message.getPayload()));
            // Decodes the payload bytes into a print job; a decode failure escapes this method
            // before any logging.
            PrintMessageBean printMessageBean = TransferUitls.byte2PrintMessageBean(message.getPayload());
            // Every arrival is logged; needPrint is false when the id was seen before, so logs
            // show skipped repeats.
            ALogManager.getInstance().asyncUploadLog(new MqttLog()
                    .setOrderId(printMessageBean.getOrderId())
                    .setIdentityId(printMessageBean.getId())
                    .setDataLen(String.valueOf(printMessageBean.getPrintData().length))
                    .setUsername(targetDeviceConfig.getSn())
                    .setNeedPrint(!printOrderSet.contains(printMessageBean.getId()))
                    .setPrintEvent(MqttLog.EVENT_RECEIVE_ORDER));
            // Prints only new ids that the broker did not flag as redelivered; e.g. id "A"
            // arriving twice prints once and the second copy is logged and skipped.
            if (!printOrderSet.contains(printMessageBean.getId()) && !message.isDuplicate()) {
                try {
                    printOrderSet.add(printMessageBean.getId());
                    L.i("单子没打印过,收到打印数据大小： " + printMessageBean.getPrintData().length);
                    BluetoothPrintManager.getInstance().print(printMessageBean);
                } catch (Exception e) {
                    L.e("处理消息时出错: " + e.getMessage());
                } finally {
                    // The id stays recorded even when print throws, so a later copy of a failed
                    // order is not printed.
                    printOrderSet.add(printMessageBean.getId());
                }
            } else {
                L.i("已经往打印机上发送了打印数据了");
            }

        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
        }
    }

    private String getString(int stringId) {
        return BluetoothPrintManager.getInstance().getContext().getString(stringId);
    }

    public static MqttManager getInstance() {
        if (null == manager) {
            synchronized (MqttManager.class) {
                if (null == manager) {
                    manager = new MqttManager();
                }
            }
        }
        return manager;
    }

    /**
     * The topic is the device serial plus "/v2", e.g. serial "A1" gives "A1/v2".
     */
    private String getTopic() {
        return targetDeviceConfig.getSn() + "/v2";
    }


    /**
     * Logs the connect event, tears down any old client, then builds a new one that uses the
     * device serial as client id and username and the device key as password.
     */
    public void connect() {
        synchronized (connectLock) {
            ALogManager.getInstance().asyncUploadLog(new MqttLog()
                    .setUsername(targetDeviceConfig.getSn())
                    .setPrintEvent(MqttLog.EVENT_CONNECT_RECONNECT_BY_BLUETOOTH));
            // disconnect clears isNeedToReconnect, so it must run before the flag is set true
            // again further down.
            disconnect();
            String serverUrl = serverAddress;
            L.i("mqtt 连接 clientId " + targetDeviceConfig.getSn() + " 服务器地址：" + serverUrl);
            mqttAndroidClient = new MqttAndroidClient(BluetoothPrintManager.getInstance().getContext(), serverUrl, targetDeviceConfig.getSn());
            mqttAndroidClient.setCallback(new GMMqttCallback());
            mMqttConnectOptions = new MqttConnectOptions();
            // A persistent session lets the broker keep the subscription and queued QoS 2 messages
            // for this client id across reconnects.
            mMqttConnectOptions.setCleanSession(false);
            mMqttConnectOptions.setConnectionTimeout(20);
            // Paho takes these in seconds: 20 s connect timeout, 5 s keep-alive.
            mMqttConnectOptions.setKeepAliveInterval(5);
            mMqttConnectOptions.setUserName(targetDeviceConfig.getSn());
            mMqttConnectOptions.setPassword(targetDeviceConfig.getKey().toCharArray());

            L.i("mqtt连接 账号： " + targetDeviceConfig.getSn());
            isNeedToReconnect = true;
            doClientConnection();
        }
    }

    /**
     * Logs and stops reconnecting, unsubscribes when connected, then always releases the client in
     * the finally block, even when targetDeviceConfig is null.
     */
    public void disconnect() {
        try {
            if (targetDeviceConfig != null) {
                ALogManager.getInstance().asyncUploadLog(new MqttLog()
                        .setUsername(targetDeviceConfig.getSn())
                        .setPrintEvent(MqttLog.EVENT_MQTT_DISCONNECT_BY_BLUETOOTH));
                isNeedToReconnect = false;
                if (mqttAndroidClient != null && mqttAndroidClient.isConnected()) {
                    try {
                        mqttAndroidClient.unsubscribe(getTopic());
                    } catch (Exception e) {
                        L.e("取消订阅失败 " + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            L.e("断开mqtt连接出错：" + e.getMessage());
        } finally {
            if (mqttAndroidClient != null) {
                try {
                    if (mqttAndroidClient.isConnected()) {
                        mqttAndroidClient.disconnect();
                    }
                    mqttAndroidClient.unregisterResources();
                    mqttAndroidClient.close();
                } catch (Exception e) {
                    L.e("断开mqtt连接出错：" + e.getMessage());
                } finally {
                    // Nulling the client makes publish skip sending until connect builds a new
                    // one.
                    mqttAndroidClient = null;
                }
            }
        }
    }

    public BluetoothPrintConfig getPrintConfig() {
        return printConfig;
    }

    public BluetoothPrintConfig.ListBean getTargetDeviceConfig() {
        return targetDeviceConfig;
    }

    public boolean isNeedToReconnect() {
        return isNeedToReconnect;
    }


    /**
     * Packs the map as a MessagePack map of string keys to string values, e.g. {"a":"1"} gives a
     * one-entry header then "a" and "1", and publishes it at QoS 2 without retain; with no client
     * it silently sends nothing.
     */
    public void publish(String topic, Map<String, String> model) {
        try {
            int qos = 2;
            MessageBufferPacker packer = MessagePack.newDefaultBufferPacker();
            MessagePacker messagePacker = packer.packMapHeader(model.size());
            for (Map.Entry<String, String> entry : model.entrySet()) {
                messagePacker.packString(entry.getKey());
                messagePacker.packString(entry.getValue());
            }
            byte[] bytes = packer.toByteArray();
            if (mqttAndroidClient != null) {
                mqttAndroidClient.publish(topic, bytes, qos, false);
            }
        } catch (MqttException | IOException e) {
            L.e("发送mqtt失败:" + e.getMessage());
        }
    }

    /**
     * 上报上次断开原因
     */
    public void sendLastDisconnectReason(DisconnectType type) {
        // The timestamp is Unix seconds, e.g. 1234567 ms becomes "1234".
        Map<String, String> map = JsonUtils.bean2Map(new ReportLastDisconnectReasonEvent(ReportType.LAST_DISCONNECT_REASON.getType(),
                type.getType(), String.valueOf(System.currentTimeMillis() / 1000)));
        L.e("sendLastDisconnectReason " + map.toString());
        publish(MqttTopic.SYSTEM_EVENT.getTopic(), map);
    }

    /**
     * 打印事件
     */
    public void sendPrintEvent(String orderId, boolean result) {
        // Success is reported as code "0" and failure as "-1" on the system response topic.
        String code = result ? "0" : "-1";
        Map<String, String> map = JsonUtils.bean2Map(new ReportPrintEvent(orderId, code));
        L.e("sendPrintEvent " + map.toString());
        publish(MqttTopic.SYSTEM_RESPONSE.getTopic(), map);
    }

    /**
     * Returns this so the setters chain before connect.
     */
    public MqttManager setPrintConfig(BluetoothPrintConfig printConfig) {
        this.printConfig = printConfig;
        return this;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public MqttManager setTargetDeviceConfig(BluetoothPrintConfig.ListBean targetDeviceConfig) {
        this.targetDeviceConfig = targetDeviceConfig;
        return this;
    }
}
