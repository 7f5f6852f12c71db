/*
 * Five batch operation kinds, SAME through DIVIDE, each with a fixed code from 0 to 4 in
 * declaration order.
 */
package com.zennelia.application;

public enum BatchActionType {
    SAME(0), PLUS(1),
    MINUS(2), MULTI(3), DIVIDE(4);

    private final int code;

    BatchActionType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

}
