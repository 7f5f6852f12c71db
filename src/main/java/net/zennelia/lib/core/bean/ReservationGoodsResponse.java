/*
 * Holds one page of reservation rows and a totals row as read from a reply: list carries
 * ReservationInfo items, total the summed quantities, and is_last marks the final page. Fields
 * without @SerializedName, such as is_last and list_num, are matched to JSON keys by their own
 * names under Gson's default naming.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReservationGoodsResponse extends Response {
    private int is_last;
    private Total total;
    private List<ReservationInfo> list;
    private int list_num;

    public int getIs_last() {
        return is_last;
    }

    public List<ReservationInfo> getList() {
        return list;
    }

    public int getList_num() {
        return list_num;
    }

    public Total getTotal() {
        return total;
    }

    /**
     * Only the value 1 means last page; 0, which is also the default when the key is absent, or
     * any other number gives false.
     */
    public boolean isLast() {
        return is_last == 1;
    }

    public void setIs_last(int is_last) {
        this.is_last = is_last;
    }

    public void setList(List<ReservationInfo> list) {
        this.list = list;
    }

    public void setList_num(int list_num) {
        this.list_num = list_num;
    }

    public void setTotal(Total total) {
        this.total = total;
    }

    /**
     * Separate from ReservationGoodsDetailResponse.Total: it adds shipped price and pack count
     * totals and is not Parcelable.
     */
    public static class Total {
        /**
         * Accepts either reserve_quantity_total or purchase_quantity_total as the JSON key.
         */
        @SerializedName(value = "reserve_quantity_total", alternate = {"purchase_quantity_total"})
        private String reserveQuantityTotal;
        @SerializedName("shipped_price_total")
        private String shippedPriceTotal;
        @SerializedName("shipped_quantity_total")
        private String shippedQuantityTotal;
        @SerializedName("one_num_total")
        private String oneNumTotal;
        @SerializedName("pack_num_total")
        private String packNumTotal;
        @SerializedName("unshipped_quantity_total")
        private String unshippedQuantityTotal;

        public String getOneNumTotal() {
            return oneNumTotal;
        }

        public String getPackNumTotal() {
            return packNumTotal;
        }

        public String getReserveQuantityTotal() {
            return reserveQuantityTotal;
        }

        public String getShippedPriceTotal() {
            return shippedPriceTotal;
        }

        public String getShippedQuantityTotal() {
            return shippedQuantityTotal;
        }

        public String getUnshippedQuantityTotal() {
            return unshippedQuantityTotal;
        }

        public void setOneNumTotal(String oneNumTotal) {
            this.oneNumTotal = oneNumTotal;
        }

        public void setPackNumTotal(String packNumTotal) {
            this.packNumTotal = packNumTotal;
        }

        public void setReserveQuantityTotal(String reserveQuantityTotal) {
            this.reserveQuantityTotal = reserveQuantityTotal;
        }

        public void setShippedQuantityTotal(String shippedQuantityTotal) {
            this.shippedQuantityTotal = shippedQuantityTotal;
        }

        public void setUnshippedQuantityTotal(String unshippedQuantityTotal) {
            this.unshippedQuantityTotal = unshippedQuantityTotal;
        }
    }

}
