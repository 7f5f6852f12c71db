/*
 * Response listing delivery entries as plain strings, with list_num held as a separate count
 * field.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

public class DeliveryResponse extends Response {
    public int list_num;
    public List<String> list;

    public int getListNum() {
        return list_num;
    }

    public List<String> getDeliveries() {
        return list;
    }

}
