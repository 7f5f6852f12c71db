package net.zennelia.lib.core.bean;

public class InviterCheckResponse extends Response {
    /**
     * 0 when the inviter is accepted as sent.
     */
    public int check_code;
    public String inviter;

    public int getCheckCode() {
        return check_code;
    }

    public String getInviter() {
        return inviter;
    }
}
