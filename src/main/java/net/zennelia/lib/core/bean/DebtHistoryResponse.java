/*
 * Page of debt-history orders with totals, filled by Gson from keys that match the field names.
 */
package net.zennelia.lib.core.bean;

import java.math.BigDecimal;
import java.util.List;

public class DebtHistoryResponse extends Response {
    /**
     * Changeable through setNegative_cashier; null when the key is missing.
     */
    public BigDecimal negative_cashier;
    public String pre_debt;
    public List<Order> list;
    public double total_debt;
    public int is_recalculated;
    public int list_num;
    /**
     * The paging and recalculation flags stay raw ints. Their getters return them unconverted, and
     * they are 0 when the key is absent.
     */
    public int is_last;

    public int getIsLast() {
        return is_last;
    }

    public int getIsRecalculated() {
        return is_recalculated;
    }

    public List<Order> getList() {
        return list;
    }

    public int getListNum() {
        return list_num;
    }

    public BigDecimal getNegativeCashier() {
        return negative_cashier;
    }

    public void setNegative_cashier(BigDecimal negative_cashier) {
        this.negative_cashier = negative_cashier;
    }

    public double getTotalDebt() {
        return total_debt;
    }


    public String getPre_debt() {
        return pre_debt;
    }

}
