/*
 * A page of ReserveGoods items; isLast is true only when is_last equals 1.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

public class ReserveGoodsResponse extends Response {
    public int is_last;
    public List<ReserveGoods> list;

    public List<ReserveGoods> getList() {
        return list;
    }

    public boolean isLast() {
        return is_last == 1;
    }
}
