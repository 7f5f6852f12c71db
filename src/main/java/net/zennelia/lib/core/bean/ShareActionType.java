/*
 * Two share actions, each bound to a fixed int returned by getType.
 */
package net.zennelia.lib.core.bean;

public enum ShareActionType {
    SHARE_NOW(1), SHOW_ICON(2);

    private final int type;

    ShareActionType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

}
