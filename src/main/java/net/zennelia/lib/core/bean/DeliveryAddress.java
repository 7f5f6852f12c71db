/*
 * Titled delivery address whose identity is its numeric id alone.
 */
package net.zennelia.lib.core.bean;

public class DeliveryAddress {
    public long id;
    public String title;
    public DeliveryAddressInfo info;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DeliveryAddressInfo getInfo() {
        return info;
    }

    public void setInfo(DeliveryAddressInfo info) {
        this.info = info;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeliveryAddress that = (DeliveryAddress) o;

        // Title and info are ignored, so two entries with the same id are equal even when their
        // contents differ.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones. For example, id 2^32+1 gives 1 xor 1 = 0.
        return (int) (id ^ (id >>> 32));
    }
}
