package net.zennelia.lib.core.bean;

/**
 * A custom goods attribute of goods_box. name is the attribute's key, desc.name its label.
 */
public class CustomGoodsCategory {
    public long id;
    public String name;
    public int edit;
    public Desc desc;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Desc getDesc() {
        return desc;
    }

    public boolean isEdit() {
        return edit == 1;
    }

    /**
     * desc.show is "1" when the attribute is shown.
     */
    public boolean isShow() {
        return desc != null && "1".equals(desc.show);
    }

    public static class Desc {
        public String name;
        public String show;

        public String getName() {
            return name;
        }
    }
}
