package net.zennelia.lib.core.bean;

import java.util.List;

public class UserShopResponse extends Response {
    public List<Shop> list;

    public List<Shop> getList() {
        return list;
    }
}
