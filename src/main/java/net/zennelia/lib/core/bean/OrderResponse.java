package net.zennelia.lib.core.bean;

import java.util.List;

/**
 * A page of orders with the totals of the whole filter.
 */
public class OrderResponse extends Response {
    public List<Order> list;
    public int list_num;
    public int is_last;
    public TotalSummary total;
    public String total_price;
    public String total_paid_price;
    public String total_quantity;
    public String total_pack_num;
    public String total_one_num;
    public String total_vat;
    public List<ClientVipTotal> client_vip_total;

    public List<Order> getList() {
        return list;
    }

    public int getListNum() {
        return list_num;
    }

    /**
     * Only is_last == 1 marks the last page.
     */
    public boolean isLast() {
        return is_last == 1;
    }

    public TotalSummary getTotal() {
        return total;
    }

    public String getTotalPrice() {
        return total_price;
    }

    public String getTotalPaidPrice() {
        return total_paid_price;
    }

    public String getTotalQuantity() {
        return total_quantity;
    }

    public String getTotalPackNum() {
        return total_pack_num;
    }

    public String getTotal_one_num() {
        return total_one_num;
    }

    public String getTotalVat() {
        return total_vat;
    }

    public List<ClientVipTotal> getClientVipTotalList() {
        return client_vip_total;
    }

    /**
     * The totals of one customer level.
     */
    public static class ClientVipTotal {
        public String label;
        public String total_quantity;
        public String total_price;

        public String getLabel() {
            return label;
        }

        public String getTotalQuantity() {
            return total_quantity;
        }

        public String getTotalPrice() {
            return total_price;
        }
    }
}
