package net.zennelia.lib.core.bean;

import java.util.List;

public class NotShippedGoodsResponse extends Response {
    public List<ReserveGoods> list;
    public int is_last;

    public List<ReserveGoods> getList() {
        return list;
    }

    /**
     * Only is_last == 1 marks the last page.
     */
    public boolean isLast() {
        return is_last == 1;
    }
}
