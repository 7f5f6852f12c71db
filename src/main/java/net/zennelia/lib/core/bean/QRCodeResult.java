package net.zennelia.lib.core.bean;

import java.util.Map;

/**
 * What a scanned QR code asks for: action names it (set_web_token, redirect_url ...), data holds
 * its values (code, url ...).
 */
public class QRCodeResult {
    private String action;
    private Map<String, Object> data;

    public String getAction() {
        return action;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
