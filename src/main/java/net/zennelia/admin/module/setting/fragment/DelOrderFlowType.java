/*
 * Names the steps of the order deletion and data archiving flows, each carrying an integer code
 * from 0 to 3 that getType returns.
 */
package net.zennelia.admin.module.setting.fragment;

public enum DelOrderFlowType {
    DEL_ORDER_FLOW(0x0000), // 删除订单的时候
    DATA_ARCHIVING(0x0001), //数据归档的时候
    DATA_ARCHIVING_DETAIL(0x0002), //数据归档的时候
    DATA_ARCHIVING_FINISH(0x0003), //数据归档的时候
    ;
    private final int type;

    DelOrderFlowType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }
}
