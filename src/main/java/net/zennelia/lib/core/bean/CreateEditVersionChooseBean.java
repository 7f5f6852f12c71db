/*
 * Holds three int switches, one each for goods, supplier and client, where the value 1 selects the
 * new version.
 */
package net.zennelia.lib.core.bean;

public class CreateEditVersionChooseBean {

    /**
     * goods : 0旧版 1新版
     * supplier : 0旧版 1新版
     * client : 0旧版 1新版
     */

    private int goods;
    private int supplier;
    private int client;

    public int getClient() {
        return client;
    }

    public int getGoods() {
        return goods;
    }

    public int getSupplier() {
        return supplier;
    }

    /**
     * Compares exactly with 1, so the default 0 and any other value count as the old version.
     */
    public boolean isClientNewVersion(){
        return client == 1;
    }

    /**
     * Same rule as isClientNewVersion, applied to goods.
     */
    public boolean isGoodNewVersion(){
        return goods == 1;
    }

    /**
     * Same rule applied to supplier; only 1 returns true.
     */
    public boolean isSuppLierNewVersion(){
        return supplier == 1;
    }

    public void setClient(int client) {
        this.client = client;
    }

    public void setGoods(int goods) {
        this.goods = goods;
    }

    public void setSupplier(int supplier) {
        this.supplier = supplier;
    }
}
