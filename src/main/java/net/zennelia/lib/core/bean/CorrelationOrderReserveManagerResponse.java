/*
 * Paged response for order reservation records. It holds a list of ListBean rows, a list_num
 * count, an is_last flag and a total that reuses ReservationGoodsResponse.Total. Every row field
 * is a string, quantities included, so callers parse any numbers themselves. Two quantity fields
 * accept either of two JSON key names through Gson alternate names, so one row type reads payloads
 * that use either name.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CorrelationOrderReserveManagerResponse extends Response {

    private int is_last;
    private int list_num;

    /**
     * Shares its type with ReservationGoodsResponse, so a change to Total affects both responses.
     */
    private ReservationGoodsResponse.Total total;
    private List<ListBean> list;

    public int getIs_last() {
        return is_last;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getList_num() {
        return list_num;
    }

    public ReservationGoodsResponse.Total getTotal() {
        return total;
    }

    /**
     * Only is_last == 1 returns true; the default 0 when the key is missing gives false.
     */
    public boolean isLast(){
        return is_last == 1;
    }

    public void setIs_last(int is_last) {
        this.is_last = is_last;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setList_num(int list_num) {
        this.list_num = list_num;
    }

    public void setTotal(ReservationGoodsResponse.Total total) {
        this.total = total;
    }

    /**
     * Static nested row type holding one record's ids, client, document number, item ref, tag,
     * time and quantity strings, all unparsed.
     */
    public static class ListBean {

        private String client_id;
        private String client_name;
        private String doc_sn;
        private String goods_id;
        private String id;
        private String item_ref;
        private String number;

        /**
         * Filled from either "total_reserve_quantity" or "purchase_quantity"; serializing always
         * writes the first name.
         */
        @SerializedName(alternate = "purchase_quantity",value = "total_reserve_quantity")
        private String total_reserve_quantity;
        private String sku_id;
        private String transaction_time;
        private String unshipped_quantity;
        private String unshipped_quantity_one;

        /**
         * Like total_reserve_quantity, this accepts "total_reserve_one_quantity" or
         * "purchase_quantity_one" and writes back under the first name.
         */
        @SerializedName(alternate = "purchase_quantity_one",value = "total_reserve_one_quantity")
        private String total_reserve_one_quantity;

        private String shipped_quantity;
        private String tag;

        public String getClient_id() {
            return client_id;
        }

        public String getClient_name() {
            return client_name;
        }

        public String getDoc_sn() {
            return doc_sn;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getId() {
            return id;
        }

        public String getItem_ref() {
            return item_ref;
        }

        public String getNumber() {
            return number;
        }

        public String getShipped_quantity() {
            return shipped_quantity;
        }

        public String getSku_id() {
            return sku_id;
        }

        public String getTag() {
            return tag;
        }

        public String getTotal_reserve_one_quantity() {
            return total_reserve_one_quantity;
        }

        /**
         * Returns the value from whichever of the two accepted keys supplied it; the row does not
         * record which key that was.
         */
        public String getTotal_reserve_quantity() {
            return total_reserve_quantity;
        }

        public String getTransaction_time() {
            return transaction_time;
        }

        public String getUnshipped_quantity() {
            return unshipped_quantity;
        }

        public String getUnshipped_quantity_one() {
            return unshipped_quantity_one;
        }

        /**
         * Every field has a setter, so rows can also be built or edited in code, not only
         * deserialized.
         */
        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }

        public void setClient_name(String client_name) {
            this.client_name = client_name;
        }

        public void setDoc_sn(String doc_sn) {
            this.doc_sn = doc_sn;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setItem_ref(String item_ref) {
            this.item_ref = item_ref;
        }

        public void setShipped_quantity(String shipped_quantity) {
            this.shipped_quantity = shipped_quantity;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }

        public void setTotal_reserve_one_quantity(String total_reserve_one_quantity) {
            this.total_reserve_one_quantity = total_reserve_one_quantity;
        }

        public void setTotal_reserve_quantity(String total_reserve_quantity) {
            this.total_reserve_quantity = total_reserve_quantity;
        }

        public void setTransaction_time(String transaction_time) {
            this.transaction_time = transaction_time;
        }

        public void setUnshipped_quantity(String unshipped_quantity) {
            this.unshipped_quantity = unshipped_quantity;
        }

        public void setUnshipped_quantity_one(String unshipped_quantity_one) {
            this.unshipped_quantity_one = unshipped_quantity_one;
        }
    }
}
