package net.zennelia.lib.core.bean;

/**
 * A goods template type: type is its key, name the label shown.
 */
public class TemplateType {
    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
