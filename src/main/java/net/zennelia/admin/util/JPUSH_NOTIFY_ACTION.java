/*
 * Two notification actions, each with a fixed int code: receive is 0 and click is 1.
 */
package net.zennelia.admin.util;

public enum JPUSH_NOTIFY_ACTION {
    ACTION_MSG_RECEIVE(0),
    ACTION_MSG_CLICK(1);

    private final int action;

    JPUSH_NOTIFY_ACTION(int action) {
        this.action = action;
    }

    public final int getAction() {
        return action;
    }
}
