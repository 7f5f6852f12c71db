/*
 * A mutable holder for a shop's id, name and print-shipping sync flag, read from and written back
 * to JSON by the settings screen.
 */
package net.zennelia.admin.module.shop;

public class SyncShopItem {
    private long id;
    private String name;
    /**
     * The settings screen stores 1 for on and 0 for off, and treats only 1 as on.
     */
    private int print_shipping_only_sync;

    public SyncShopItem(long id, String name, int print_shipping_only_sync) {
        this.id = id;
        this.name = name;
        this.print_shipping_only_sync = print_shipping_only_sync;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrint_shipping_only_sync() {
        return print_shipping_only_sync;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrint_shipping_only_sync(int print_shipping_only_sync) {
        this.print_shipping_only_sync = print_shipping_only_sync;
    }
}
