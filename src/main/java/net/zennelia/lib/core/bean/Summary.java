/*
 * Holds a sales summary for one date and date type, mixing plain values with raw Gson JSON trees
 * that callers read themselves. Three list fields are typed JsonElement, not JsonObject. Their
 * getters, and the one for payment_list, hand back a JsonObject only when the element is a JSON
 * object, and null otherwise. Money totals are doubles, while profit, order and quantity totals
 * stay strings.
 */
package net.zennelia.lib.core.bean;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Summary {
    public String date;
    public String date_type;
    public JsonObject order_analysis;
    public JsonObject order_payment;
    public JsonObject order_shipping;
    public String order_total;
    public int order_vip;
    public JsonElement paid_list;
    public JsonElement paid_list_daily;
    public JsonObject payment_list;
    public double price_total;
    public String profit;
    public String profit_rate;
    public JsonElement quantity_list;
    public String quantity_total;
    public double total_paid;
    public double total_paid_daily;
    public String total_return_goods_price;
    public double total_cost;
    public double vat;

    public String getDate() {
        return date;
    }

    public String getDateType() {
        return date_type;
    }

    public JsonObject getOrderAnalysis() {
        return order_analysis;
    }

    public JsonObject getOrderPayment() {
        return order_payment;
    }

    public JsonObject getOrderShipping() {
        return order_shipping;
    }

    public String getOrderTotal() {
        return order_total;
    }

    public int getOrderVip() {
        return order_vip;
    }

    /**
     * Returns null when paid_list holds anything but a JSON object, such as an array or JsonNull,
     * so callers must check before they read keys.
     */
    @Nullable
    public JsonObject getPaidList() {
        return paid_list.isJsonObject() ? paid_list.getAsJsonObject() : null;
    }

    @Nullable
    public JsonObject getPaidListDaily() {
        return paid_list_daily.isJsonObject() ? paid_list_daily.getAsJsonObject() : null;
    }

    /**
     * payment_list is declared as JsonObject, so the check passes whenever the field is set.
     */
    @Nullable
    public JsonObject getPaymentList() {
        return payment_list.isJsonObject() ? payment_list.getAsJsonObject() : null;
    }

    public double getPriceTotal() {
        return price_total;
    }

    public String getProfit() {
        return profit;
    }

    public String getProfitRate() {
        return profit_rate;
    }

    /**
     * Follows the same rule as getPaidList: a quantity_list that is not an object yields null.
     */
    @Nullable
    public JsonObject getQuantityList() {
        return quantity_list.isJsonObject() ? quantity_list.getAsJsonObject() : null;
    }

    public String getQuantityTotal() {
        return quantity_total;
    }

    public double getTotalPaid() {
        return total_paid;
    }

    public double getTotalPaidDaily() {
        return total_paid_daily;
    }

    public double getTotal_cost() {
        return total_cost;
    }

    /**
     * Total_cost is the only field with a setter, so it is the one value that can be replaced
     * after parsing.
     */
    public void setTotal_cost(double total_cost) {
        this.total_cost = total_cost;
    }

    public String getTotal_return_goods_price() {
        return total_return_goods_price;
    }

    public double getVat() {
        return vat;
    }


}
