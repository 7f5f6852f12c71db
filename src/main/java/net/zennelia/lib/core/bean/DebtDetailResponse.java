/*
 * Reads a debt statement from a loosely typed bill JSON object. It turns the object's list into
 * DebtDetailItem rows and exposes summary amounts and the client type. Each accessor reads bill
 * directly, so bill must be present before any of them is called.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DebtDetailResponse extends Response {
    private JsonObject bill;

    /**
     * Builds a new list on each call and returns an empty list when bill has no "list" key. Every
     * entry must have the keys type, price, id, number, ctime, debt and is_before; a missing one
     * throws NullPointerException.
     */
    public List<DebtDetailItem> getBills() {
        List<DebtDetailItem> items = new ArrayList<>();
        if (bill.get("list") != null) {
            for (JsonElement jsonElement : bill.get("list").getAsJsonArray()) {
                DebtDetailItem item = new DebtDetailItem();
                JsonObject billDetail = jsonElement.getAsJsonObject();

                item.setType(billDetail.get("type").getAsString());
                item.setPrice(billDetail.get("price").getAsString());
                item.setOrderNum(billDetail.get("id").getAsString());
                item.setNumber(billDetail.get("number").getAsString());
                item.setDate(billDetail.get("ctime").getAsString());
                item.setDebt(billDetail.get("debt").getAsString());
                item.setIsBefore(billDetail.get("is_before").getAsInt());

                // These two keys are optional; when one is absent, the matching item field keeps
                // null.
                if (billDetail.get("payment_name") != null) {
                    item.setPaymentName(billDetail.get("payment_name").getAsString());
                }
                if (billDetail.get("pay_channel") != null) {
                    item.setPayChannel(billDetail.get("pay_channel").getAsString());
                }

                items.add(item);
            }
        }
        return items;
    }

    public String lastDebt() {
        return bill.get("last_debt").getAsString();
    }

    public String cashTotal() {
        return bill.get("pay_total").getAsString();
    }

    public String totalOrder() {
        return bill.get("doc_total").getAsString();
    }

    public String debtAtTime() {
        return bill.get("this_debt").getAsString();
    }

    /**
     * True only when bill.client.type is 2 (TYPE_SUPPLIER). A missing client, a missing type or a
     * type of 1 all give false.
     */
    public boolean isSupply() {
        boolean result = false;
        if (bill.get("client") != null) {
            JsonObject client = bill.get("client").getAsJsonObject();
            if (client.get("type") != null) {
                if (client.get("type").getAsInt() == CustomerInfoBeanKt.TYPE_SUPPLIER) {
                    result = true;
                }
            }

        }
        return result;
    }
}
