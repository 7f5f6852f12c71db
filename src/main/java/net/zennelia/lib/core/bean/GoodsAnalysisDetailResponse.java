/*
 * Holds a page of goods analysis rows plus a total, with Gson mapping snake-case keys onto
 * camel-case fields. Each ListBean is one document line with string values for prices, quantities
 * and ids and an int status tested by statusEnable, while TotalBean holds the totals as strings.
 * isLast reports the last page when is_last is 1, and setters let callers replace the list or the
 * total.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsAnalysisDetailResponse extends Response {
    /**
     * This field is public and has no annotation, so Gson fills it from the key is_last. Any value
     * other than 1 makes isLast false, including a missing key, which leaves 0.
     */
    public int is_last;

    /**
     * Stays null when the response has no list key, so callers check for null before iterating.
     */
    @SerializedName("list")
    private List<ListBean> list;

    @SerializedName("total")
    private TotalBean total;

    public List<ListBean> getList() {
        return list;
    }

    public TotalBean getTotal() {
        return total;
    }

    public boolean isLast() {
        return is_last == 1;
    }

    /**
     * Replaces the list reference without copying it, so later changes to the passed list show up
     * here.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    /**
     * Values such as price and quantity arrive as strings and are kept unparsed, so a caller must
     * convert them before adding them up.
     */
    public static class ListBean {
        @SerializedName("color_name")
        private String colorName;

        @SerializedName("company_name")
        private String companyName;

        @SerializedName("ctime")
        private String ctime;

        @SerializedName("doc_id")
        private String docId;

        @SerializedName("doc_number")
        private String docNumber;

        @SerializedName("doc_type")
        private String docType;

        /**
         * name has no annotation, so its JSON key is the field name itself.
         */
        private String name;

        @SerializedName("price")
        private String price;

        @SerializedName("quantity")
        private String quantity;

        @SerializedName("shop_id")
        private String shopId;

        @SerializedName("sku_id")
        private String skuId;

        /**
         * Stored as an int, so Gson leaves 0 when the key is missing.
         */
        @SerializedName("status")
        private int status;

        @SerializedName("unit_number")
        private String unitNumber;

        public String getColorName() {
            return colorName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCtime() {
            return ctime;
        }

        public String getDocId() {
            return docId;
        }

        public String getDocNumber() {
            return docNumber;
        }

        public String getDocType() {
            return docType;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getShopId() {
            return shopId;
        }

        public String getSkuId() {
            return skuId;
        }

        public int getStatus() {
            return status;
        }

        public String getUnitNumber() {
            return unitNumber;
        }

        public void setColorName(String colorName) {
            this.colorName = colorName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setDocId(String docId) {
            this.docId = docId;
        }

        public void setDocNumber(String docNumber) {
            this.docNumber = docNumber;
        }

        public void setDocType(String docType) {
            this.docType = docType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUnitNumber(String unitNumber) {
            this.unitNumber = unitNumber;
        }

        /**
         * True only for status 1; 0, 2 or a missing status all give false.
         */
        public boolean statusEnable() {
            return status == 1;
        }
    }

    /**
     * Keeps the totals as text, so a value such as "120.00" stays a string until the caller parses
     * it.
     */
    public static class TotalBean {
        @SerializedName("total_price")
        private String totalPrice;

        @SerializedName("total_quantity")
        private String totalQuantity;

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getTotalQuantity() {
            return totalQuantity;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setTotalQuantity(String totalQuantity) {
            this.totalQuantity = totalQuantity;
        }
    }
}
