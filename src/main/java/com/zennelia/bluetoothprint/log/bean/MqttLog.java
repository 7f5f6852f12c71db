/*
 * Log entry for MQTT and print events: the EVENT_ constants are values passed to setPrintEvent,
 * and the extra fields carry order, error and data details through setters that return MqttLog for
 * chaining.
 */
package com.zennelia.bluetoothprint.log.bean;

public class MqttLog extends ALogContentBean {
    /**
     * Connection lifecycle events; MqttManager logs the disconnect, refusal and bluetooth-linked
     * connect and disconnect ones.
     */
    public final static String EVENT_MQTT_DISCONNECTED = "MQTT disConnected";
    public final static String EVENT_MQTT_DISCONNECT_MANUAL = "MQTT propose to disconnect";
    public final static String EVENT_MQTT_DISCONNECT_BY_BLUETOOTH = "MQTT Disconnect for bluetooth disconnected";//mqtt的连接是跟随着蓝牙的
    public final static String EVENT_CONNECT_RECONNECT_BY_BLUETOOTH = "MQTT Connect for bluetooth connected";//mqtt的连接是跟随着蓝牙的
    public final static String EVENT_CONNECT_USERNAME_PASSWORD_ERROR = "MQTT Account or Password err";
    public final static String EVENT_CONNECT_SERVER_CLOSE = "MQTT connect closed";//服务器关闭了socket
    public final static String EVENT_CONNECT_PROTOCOL_ERROR = "MQTT connect protocol err";//数据传输异常
    public final static String EVENT_MQTT_SERVER_REFUSE = "MQTT connect Refused";//服务端拒绝
    public final static String EVENT_MQTT_SERVER_ERROR = "MQTT connect er";//服务端错误

    public final static String EVENT_BLUETOOTH_CONNECT_SUCCESS = "bluetooth_connect_success";//蓝牙连接成功

    public final static String EVENT_MQTT_CLOSE_BY_BROKER = "MQTT connect closed by broker";

    /**
     * Print outcome events; EVENT_RECEIVE_ORDER below is logged for every arriving MQTT order,
     * including skipped repeats.
     */
    public final static String EVENT_PRINT_SUCCESS = "Success to write data";//打印数据写入成功
    public final static String EVENT_PRINT_FAIL = "Fail to write data";//打印数据发送失败
    public final static String EVENT_RECEIVE_ORDER="Receive order";//接收到用户终端的订单
    private String error;//服务端的回复
    /**
     * Filled from the decoded message's order id, while identityId holds its message id, the key
     * used for deduplication.
     */
    private String orderId;//服务端的订单id
    private String identityId;//服务端的订单凭据id
    /**
     * Kept as a string; MqttManager stores the print payload's byte length, e.g. 512 bytes becomes
     * "512".
     */
    private String dataLen;//打印数据长度
    private String password; // 输入/或读取的蓝牙密码

    public String getDataLen() {
        return dataLen;
    }

    public String getError() {
        return error;
    }

    public String getIdentityId() {
        return identityId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPassword() {
        return password;
    }

    public MqttLog setDataLen(String dataLen) {
        this.dataLen = dataLen;
        return this;
    }

    public MqttLog setError(String error) {
        this.error = error;
        return this;
    }

    public MqttLog setIdentityId(String identityId) {
        this.identityId = identityId;
        return this;
    }

    public MqttLog setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public MqttLog setPassword(String password) {
        this.password = password;
        return this;
    }
}
