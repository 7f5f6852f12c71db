package net.zennelia.lib.core.bean;

import java.util.List;

public class NotShippedGoodsResponse extends Response {
    public List<Goods> list;
    public int is_last;

    public List<Goods> getList() {
        return list;
    }

    /**
     * Only is_last == 1 marks the last page.
     */
    public boolean isLast() {
        return is_last == 1;
    }
}
