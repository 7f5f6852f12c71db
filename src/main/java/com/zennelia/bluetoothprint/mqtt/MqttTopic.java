package com.zennelia.bluetoothprint.mqtt;

/**
 * Topics the app publishes to; it receives print jobs on "<sn>/v2".
 */
public enum MqttTopic {
    SYSTEM_EVENT("system/event"),//设备事件上报
    SYSTEM_RESPONSE("system/response");//打印结果回复

    private String topic;

    MqttTopic(String topic) {
        this.topic = topic;
    }

    public String getTopic() {
        return topic;
    }
}
