/*
 * Goods subclass whose getNumber and getOneNumber return the reserve_quantity and
 * reserve_one_quantity strings.
 */
package net.zennelia.lib.core.bean;

public class ReserveGoods extends Goods {
    public String reserve_one_quantity;
    public String reserve_quantity;

    @Override
    public String getNumber() {
        return reserve_quantity;
    }

    @Override
    public String getOneNumber() {
        return reserve_one_quantity;
    }
}
