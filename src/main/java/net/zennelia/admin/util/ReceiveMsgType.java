/*
 * Maps each received message kind to the string code it is sent with, read back through getType;
 * codes are not contiguous, with 1, 6 and 9 absent.
 */
package net.zennelia.admin.util;

import org.jetbrains.annotations.NotNull;

public enum ReceiveMsgType {
    TYPE_STOCK_WARN("2"),
    TYPE_UDESK_MSG("3"),
    TYPE_REPLEN_ORDER_CREATED("4"),
    TYPE_UP_DOWN_STREAM("5"),
    TYPE_CUSTOMER_APPLY_AUTH("7"),
    TYPE_UDESK_MSG_WITH_MESSAGE("8"),
    TYPE_RENEWAL("10"),
    TYPE_REPORT("11"),
    TYPE_ACCESS_ANALYSIS("12"),
    TYPE_BHB_MSG("13"),
    TYPE_BHB_RENEWAL("14")
    ;

    ReceiveMsgType(String  type) {
        this.type=type;
    }
    @NotNull
    private final String  type;

    @NotNull
    public final String getType() {
        return type;
    }
}
