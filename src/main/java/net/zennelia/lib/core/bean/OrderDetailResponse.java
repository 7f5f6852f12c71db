package net.zennelia.lib.core.bean;

public class OrderDetailResponse extends Response {
    public OrderBean detail;

    public OrderBean getDetail() {
        return detail;
    }
}
