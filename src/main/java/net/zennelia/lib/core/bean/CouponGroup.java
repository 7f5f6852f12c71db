package net.zennelia.lib.core.bean;

public class CouponGroup {
    private String name;

    public String getName() {
        return name;
    }
}
