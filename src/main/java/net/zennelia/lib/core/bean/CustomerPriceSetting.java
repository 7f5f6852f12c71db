package net.zennelia.lib.core.bean;

/**
 * A history price switch of the customer price settings: on or off, and which price it follows
 * ("goods" or "sku").
 */
public class CustomerPriceSetting {
    private int enable;
    private String property;
    private String name;

    public CustomerPriceSetting(int enable, String property, String name) {
        this.enable = enable;
        this.property = property;
        this.name = name;
    }

    public boolean getEnable() {
        return enable == 1;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getName() {
        return name;
    }
}
