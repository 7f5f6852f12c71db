package net.zennelia.lib.core.bean;

/**
 * A customer bill template; code is sent back as client_bill_type.
 */
public class ClientBillTemplate {
    public String code;
    public String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
