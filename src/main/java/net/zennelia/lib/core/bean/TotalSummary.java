/*
 * Read-only set of order totals stored as strings; with no setters, values arrive only through
 * deserialization or reflection. One field's Java name differs from its JSON key.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

public class TotalSummary {

    private String doc_nums_total;
    private String goods_quantity_total;
    private String price_total;
    private String quantity_total;
    /**
     * The JSON key differs from the field name, so getUnShippedNum returns whatever the
     * "contains_unpaid_doc" key carried, not a key called unShippedNum.
     */
    @SerializedName("contains_unpaid_doc")
    private String unShippedNum;
    private String unpaid_price_total;
    private String unshipped_quantity_total;


    public String getDoc_nums_total() {
        return doc_nums_total;
    }

    public String getGoods_quantity_total() {
        return goods_quantity_total;
    }

    public String getPrice_total() {
        return price_total;
    }

    public String getQuantity_total() {
        return quantity_total;
    }

    public String getUnShippedNum() {
        return unShippedNum;
    }

    public String getUnpaid_price_total() {
        return unpaid_price_total;
    }

    public String getUnshipped_quantity_total() {
        return unshipped_quantity_total;
    }
}
