/*
 * Holds one shop's stock-warning settings: whether warnings are on, and two limits kept as strings
 * exactly as typed.
 */
package net.zennelia.admin.module.goods;

public class StockWarning {
    private boolean isOpen;
    private String limitStockQuantity;
    private String limitSingleStockQuantity;
    /**
     * Not set by the three-argument constructor, so it stays 0 until setShopId is called.
     */
    private long shopId;

    public StockWarning(boolean isOpen, String limitStockQuantity, String limitSingleStockQuantity) {
        this.isOpen = isOpen;
        this.limitStockQuantity = limitStockQuantity;
        this.limitSingleStockQuantity = limitSingleStockQuantity;
    }

    /**
     * Leaves isOpen false and both limits null.
     */
    public StockWarning() {
    }

    public String getLimitSingleStockQuantity() {
        return limitSingleStockQuantity;
    }

    public String getLimitStockQuantity() {
        return limitStockQuantity;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public long getShopId() {
        return shopId;
    }

    public void setLimitSingleStockQuantity(String limitSingleStockQuantity) {
        this.limitSingleStockQuantity = limitSingleStockQuantity;
    }

    public void setLimitStockQuantity(String limitStockQuantity) {
        this.limitStockQuantity = limitStockQuantity;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StockWarning that = (StockWarning) o;

        if (isOpen != that.isOpen) return false;
        // Null-aware comparison: two null limits are equal, and null never equals a non-null
        // string.
        if (limitStockQuantity != null ? !limitStockQuantity.equals(that.limitStockQuantity) : that.limitStockQuantity != null)
            return false;
        return limitSingleStockQuantity != null ? limitSingleStockQuantity.equals(that.limitSingleStockQuantity) : that.limitSingleStockQuantity == null;
    }

    @Override
    public int hashCode() {
        // Example: isOpen true with both limits null gives 1, then 31, then 961.
        int result = (isOpen ? 1 : 0);
        result = 31 * result + (limitStockQuantity != null ? limitStockQuantity.hashCode() : 0);
        result = 31 * result + (limitSingleStockQuantity != null ? limitSingleStockQuantity.hashCode() : 0);
        return result;
    }
}
