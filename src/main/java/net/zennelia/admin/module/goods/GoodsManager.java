/*
 * Holds a filter map, a shop list and a goods bean in one lazily created instance that any caller
 * can read or replace.
 */
package net.zennelia.admin.module.goods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.zennelia.lib.core.bean.GoodsBean;
import net.zennelia.lib.core.bean.Shop;

public class GoodsManager {

    private static GoodsManager instance;
    private Map<String, String> date;
    private ArrayList<Shop> shops;
    private GoodsBean goods;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static GoodsManager getInstance() {
        if (instance == null) {
            instance = new GoodsManager();
        }
        return instance;
    }


    public Map<String, String> getDate() {
        // Lazily filled with type=all. After setDate(null), the next call builds this default map
        // again.
        if (date == null) {
            date = new HashMap<>();
            date.put("type","all");
        }
        return date;
    }

    public GoodsBean getGoods() {
        // Null until setGoods is called; getShops likewise returns null until setShops is called.
        return goods;
    }

    public ArrayList<Shop> getShops() {
        return shops;
    }


    public void setDate(Map<String, String> date) {
        this.date = date;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public void setShops(ArrayList<Shop> shops) {
        this.shops = shops;
    }
}
