/*
 * Response extension carrying the cannot_del_supplier list of Customer entries; the getter returns
 * null when the list was never filled.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

/**
 * Description:供应商删除返回，cannot_del_supplier 不能删除的供应商
 */


public class BatchAttributeResponse extends Response {
    private List<Customer> cannot_del_supplier;// 不能删除的 供应商

    public List<Customer> getCannot_del_supplier() {
        return cannot_del_supplier;
    }
}
