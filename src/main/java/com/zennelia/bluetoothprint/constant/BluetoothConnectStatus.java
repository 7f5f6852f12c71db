package com.zennelia.bluetoothprint.constant;

public enum  BluetoothConnectStatus {
    NO_CONNECT,//没连过
    DISCONNECT,//断开连接
    CONNECTING,//连接中
    CONNECT_SUCCESS,//连接成功
    ;

}
