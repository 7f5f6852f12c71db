package com.solriro.zennelia.common.rxBus;

/**
 * 与 app 共用同一条事件总线（net.zennelia.admin.util.rxBus.RxBus）
 */
public class RxBus {

    public static net.zennelia.admin.util.rxBus.RxBus getInstance() {
        return net.zennelia.admin.util.rxBus.RxBus.getDefault();
    }
}
