/*
 * Holds printer and timing settings whose snake_case field names match JSON keys for Gson, with
 * mqtt_server mapped onto mqttServer by the annotation. The printer list is the source; a
 * name-to-entry map is built from it on the first getListBean call and reused after that, and
 * availability checks by device name go through that map. The scan, MQTT reconnect, call retry and
 * keep-alive getters turn stored seconds into milliseconds, while the Bluetooth heartbeat getter
 * returns its stored seconds unchanged.
 */
package com.zennelia.bluetoothprint.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BluetoothPrintConfig {

    private List<ListBean> list;

    /**
     * One configured printer: printer_name is matched against scanned device names, and available
     * decides whether a matching device may be connected.
     */
    public static class ListBean {
        private String key;
        private String printer_name;
        private String sn;
        private boolean available;

        public String getKey() {
            return key;
        }

        public String getPrinter_name() {
            return printer_name;
        }

        public String getSn() {
            return sn;
        }

        public boolean isAvailable() {
            return available;
        }

        public void setAvailable(boolean available) {
            this.available = available;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setPrinter_name(String printer_name) {
            this.printer_name = printer_name;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

    }

    /**
     * Host and port, both kept as strings, which getRealMqttServer joins into a tcp URI.
     */
    public static class MqttServer {
        private String port;
        private String server_address;

        public String getPort() {
            return port;
        }

        public String getServer_address() {
            return server_address;
        }

        public void setPort(String port) {
            this.port = port;
        }

        public void setServer_address(String server_address) {
            this.server_address = server_address;
        }

    }
    private Map<String,ListBean> listBeanMap;
    @SerializedName(value = "mqtt_server")
    private MqttServer mqttServer;

    /**
     * Keys each entry by printer name, so with duplicate names the later entry wins; a null or
     * empty list yields an empty map, not null.
     */
    private void generateMap() {
        listBeanMap = new HashMap<>();
        if(list != null && list.size() > 0) {
            for (ListBean bean: list) {
                listBeanMap.put(bean.getPrinter_name(),bean);
            }
        }
    }

    /**
     * 蓝牙扫描时间
     */
    private int bluetooth_scan_sec = 15;
    /**
     * 心跳时间
     */
    private int bluetooth_heartbeat_sec = 10;
    /**
     * mqtt重连时间
     */
    private int mqtt_connect_retry_sec = 15;
    /**
     * qps请求失败重试时间
     */
    private int mqtt_call_retry_sec = 1;

    /**
     * mqtt心跳时间
     */
    private int mqtt_keepAlive_sec = 10;

    public int getBluetooth_heartbeat_sec() {
        return bluetooth_heartbeat_sec;
    }

    public int getBluetooth_scan_sec() {
        // For example the default 15 becomes 15000; the int product overflows for values above
        // about 2.1 million seconds.
        return bluetooth_scan_sec * 1000;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * The map is built only while it is null, so it reflects list as it stood at that first call;
     * names not in the list give null.
     */
    public ListBean getListBean(String deviceName) {
        if(listBeanMap == null) {
            generateMap();
        }
        return listBeanMap.get(deviceName);
    }

    public Map<String, ListBean> getListBeanMap() {
        // Null until getListBean has run once or setListBeanMap has been called.
        return listBeanMap;
    }

    public MqttServer getMqttServer() {
        return mqttServer;
    }

    public int getMqtt_call_retry_sec() {
        return mqtt_call_retry_sec * 1000;
    }

    public int getMqtt_connect_retry_sec() {
        return mqtt_connect_retry_sec * 1000;
    }

    public int getMqtt_keepAlive_sec() {
        return mqtt_keepAlive_sec * 1000;
    }

    public String getRealMqttServer() {
        return mqttServer == null ? "tcp://mqtt-server.example:55558" : "tcp://" + mqttServer.getServer_address() + ":" + mqttServer.getPort();
    }

    /**
     * Names of entries flagged available, in list order; the result is an empty list, not null,
     * when there are none.
     */
    public List<String> getAvailableDeviceNames() {
        List<String> deviceNames = new ArrayList<>();
        if(list != null && list.size() > 0) {
            for (ListBean bean :list ) {
                if(bean.available) {
                    deviceNames.add(bean.getPrinter_name());
                }
            }
        }
        return deviceNames;
    }

    public boolean hasAvailableDevice() {
        if(list != null && list.size() > 0) {
            for (ListBean bean : list) {
                if(bean.available) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when the name is in the map and that entry is flagged available; unknown names
     * give false.
     */
    public boolean isMatchAvailable(String name) {
        ListBean listBean = getListBean(name);
        return listBean != null && listBean.available;
    }

    public void setBluetooth_heartbeat_sec(int bluetooth_heartbeat_sec) {
        this.bluetooth_heartbeat_sec = bluetooth_heartbeat_sec;
    }

    public void setBluetooth_scan_sec(int bluetooth_scan_sec) {
        this.bluetooth_scan_sec = bluetooth_scan_sec;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setListBeanMap(Map<String, ListBean> listBeanMap) {
        this.listBeanMap = listBeanMap;
    }

    public void setMqttServer(MqttServer mqttServer) {
        this.mqttServer = mqttServer;
    }

    public void setMqtt_call_retry_sec(int mqtt_call_retry_sec) {
        this.mqtt_call_retry_sec = mqtt_call_retry_sec;
    }

    public void setMqtt_connect_retry_sec(int mqtt_connect_retry_sec) {
        this.mqtt_connect_retry_sec = mqtt_connect_retry_sec;
    }

    public void setMqtt_keepAlive_sec(int mqtt_keepAlive_sec) {
        this.mqtt_keepAlive_sec = mqtt_keepAlive_sec;
    }
}
