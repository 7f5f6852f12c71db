package net.zennelia.lib.core.bean;

import com.google.gson.Gson;

import java.math.BigDecimal;

/**
 * One replenishment package of BuhuobaoPackagesResponse. toString gives the package as JSON,
 * which the pay screens pass on as their "json" extra.
 */
public class BuhuobaoPackage {
    public String goods_id;
    public String name;
    public BigDecimal price;
    public String contract_type;

    public String getGoods_id() {
        return goods_id;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getContract_type() {
        return contract_type;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
