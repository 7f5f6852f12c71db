// Stands in for the Udesk SDK's extra chat function (cn.udesk.model.FunctionMode): a name, an id and an icon.
package cn.udesk.model;

public class FunctionMode {
    private final String name;
    private final int id;
    private final int mIconSrc;

    public FunctionMode(String name, int id, int iconSrc) {
        this.name = name;
        this.id = id;
        this.mIconSrc = iconSrc;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getIconSrc() {
        return mIconSrc;
    }
}
