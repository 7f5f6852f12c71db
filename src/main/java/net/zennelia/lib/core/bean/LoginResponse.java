package net.zennelia.lib.core.bean;

public class LoginResponse extends Response {

    /**
     * The account login; stored as account_token and sent as account_key.
     */
    public String key;

    public String getKey() {
        return key;
    }
}
