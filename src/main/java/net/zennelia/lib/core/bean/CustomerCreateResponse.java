/*
 * Response carrying an address_id string and a numeric cid.
 */
package net.zennelia.lib.core.bean;

public class CustomerCreateResponse extends Response{
    public String address_id;
    public long cid;

    public String getAddressId() {
        return address_id;
    }

    public long getCid() {
        return cid;
    }
}
