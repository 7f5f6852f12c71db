package net.zennelia.lib.core.bean;

public class MaskTokenResponse extends Response {
    public String token;

    public String getToken() {
        return token;
    }
}
