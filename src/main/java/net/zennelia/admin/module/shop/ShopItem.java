package net.zennelia.admin.module.shop;

/**
 * 店铺选择列表的一项：店铺及其说明（库存预警数、同步打印状态）
 */
public class ShopItem {
    private long id;
    private String name;
    private String desc;

    public ShopItem(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
