/*
 * Wraps a stock report whose category rows arrive as a map keyed by id, plus one total row.
 * getList flattens the map into a list and stamps each row with its key.
 */
package net.zennelia.lib.core.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StockInfoResponse extends Response {

    public Wrapper ret;

    public static class Wrapper {

        public Map<String, StockInfo> cat;
        public StockInfo total;

        public Map<String, StockInfo> getCat() {
            return cat;
        }

        public StockInfo getTotal() {
            return total;
        }
    }


    /**
     * Changes the StockInfo objects held in the map by setting each one's id to its key, so getId
     * works afterwards. The list is empty when cat is null, and its order follows the map's
     * iteration order.
     */
    public List<StockInfo> getList() {
        List<StockInfo> infos = new ArrayList<>();
        if (ret.getCat() != null) {
            for (Map.Entry<String, StockInfo> entry : ret.getCat().entrySet()) {
                entry.getValue().setId(entry.getKey());
                infos.add(entry.getValue());
            }
        }
        return infos;
    }

    public StockInfo getTotal() {
        return ret.getTotal();
    }

}
