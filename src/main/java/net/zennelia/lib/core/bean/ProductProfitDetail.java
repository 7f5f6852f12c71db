/*
 * Holds per-item profit figures that Gson reads from snake_case keys into fields that have no
 * setters. The no-argument constructor sets itemRef to an empty string and unitNumber to 1. Gson
 * keeps those values, like the zero defaults of the doubles, when a key is missing. Every getter
 * is final and returns its field directly.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class ProductProfitDetail {

    @SerializedName(value="item_ref")
    @NotNull
    private final String itemRef;

    /**
     * Defaults to 1, not 0, when the JSON has no "unit_number" key.
     */
    @SerializedName(value = "unit_number")
    private final int unitNumber;

    @SerializedName(value = "cost")
    private double cost = 0;

    @SerializedName(value = "goods_price")
    private double goodsPrice = 0;

    @SerializedName(value = "goods_profit")
    private double goodsProfit = 0;

    /**
     * A double, so fractional quantities pass through without rounding.
     */
    @SerializedName(value = "goods_quantity")
    private double goodsQuantity = 0;

    @SerializedName(value = "goods_total_cost")
    private double goodsTotalCost = 0;

    @SerializedName(value = "goods_total_profit")
    private double goodsTotalProfit = 0;

    @SerializedName(value = "price")
    private double price = 0;

    @SerializedName(value = "total_sale_price")
    private double totalSalePrice = 0;

    public ProductProfitDetail() {
        itemRef = "";
        unitNumber = 1;
    }

    @NotNull
    public final String getItemRef() {
        return itemRef;
    }

    public final int getUnitNumber() {
        return unitNumber;
    }

    public final double getCost() {
        return cost;
    }

    public final double getGoodsPrice() {
        return goodsPrice;
    }

    public final double getGoodsProfit() {
        return goodsProfit;
    }

    public final double getGoodsQuantity() {
        return goodsQuantity;
    }

    public final double getGoodsTotalCost() {
        return goodsTotalCost;
    }

    public final double getGoodsTotalProfit() {
        return goodsTotalProfit;
    }

    public final double getPrice() {
        return price;
    }

    public final double getTotalSalePrice() {
        return totalSalePrice;
    }
}
