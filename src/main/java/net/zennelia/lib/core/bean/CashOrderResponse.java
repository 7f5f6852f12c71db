package net.zennelia.lib.core.bean;

public class CashOrderResponse extends Response {

    /**
     * Id of the document the cash payment created.
     */
    public String doc_id;

    public String getDoc_id() {
        return doc_id;
    }
}
