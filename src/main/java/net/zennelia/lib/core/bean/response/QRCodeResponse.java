/*
 * Extends Response with a public QRCodeResult field and four string constants naming actions; this
 * class does not reference the constants itself.
 */
package net.zennelia.lib.core.bean.response;

import net.zennelia.lib.core.bean.QRCodeResult;
import net.zennelia.lib.core.bean.Response;

public class QRCodeResponse extends Response {
    public static final String ACTION_URL = "redirect_url";
    public static final String ACTION_SET_WEB_TOKEN = "set_web_token";
    public static final String ACTION_GET_SHARE_DOCUMENT = "get_share_document";
    public static final String ACTION_ADD_TRANS_ORDER = "add_trans_order";

    /**
     * Public and also returned by getResult; it stays null until something assigns it.
     */
    public QRCodeResult result;

    public QRCodeResult getResult() {
        return this.result;
    }

}
