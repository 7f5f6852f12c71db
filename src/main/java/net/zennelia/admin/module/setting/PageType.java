/*
 * Names two page kinds, each carrying a fixed integer code that getType returns.
 */
package net.zennelia.admin.module.setting;

public enum PageType {

    PAGE_DEL_ORDERS_FLOW(1),
    PAGE_DATA_ARCHIVING(2);

    private final int type;

    private PageType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }
}
