/*
 * Mutable holder for one attribute name and value pair, with optional boxed ids for the attribute
 * and its value and a flag marking custom entries.
 */
package net.zennelia.lib.core.bean;

public class EyeAttribute {
    /**
     * Boxed Long, so null means no id has been assigned yet.
     */
    private Long attributeID;
    private String attributeName;
    private boolean isCustom;
    private String value;
    private Long valueID;

    /**
     * Sets only the name and value; both ids stay null and isCustom stays false until their
     * setters are called.
     */
    public EyeAttribute(String attributeName, String value) {
        this.attributeName = attributeName;
        this.value = value;
    }

    public Long getAttributeID() {
        return this.attributeID;
    }

    public void setAttributeID(Long attributeID) {
        this.attributeID = attributeID;
    }

    public String getAttributeName() {
        return this.attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Long getValueID() {
        return this.valueID;
    }

    public void setValueID(Long valueID) {
        this.valueID = valueID;
    }

    public boolean isCustom() {
        return this.isCustom;
    }

    public void setCustom(boolean isCustom) {
        this.isCustom = isCustom;
    }
}
