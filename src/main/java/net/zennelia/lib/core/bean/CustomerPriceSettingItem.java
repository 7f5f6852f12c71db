/*
 * Mutable row for a customer price setting list: a display name, an itemProprietary string and a
 * checked flag that setChecked changes in place.
 */
package net.zennelia.lib.core.bean;

/**
 * 客户的价格设置单项
 */

public class CustomerPriceSettingItem {
    private String itemName;
    private String itemProprietary;
    private boolean isChecked;

    /**
     * The only constructor, so every item starts with all three values given.
     */
    public CustomerPriceSettingItem(String itemName, String itemProprietary, boolean isChecked) {
        this.itemName = itemName;
        this.itemProprietary = itemProprietary;
        this.isChecked = isChecked;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getItemProprietary() {
        return itemProprietary;
    }

    public void setItemProprietary(String itemProprietary) {
        this.itemProprietary = itemProprietary;
    }
}
