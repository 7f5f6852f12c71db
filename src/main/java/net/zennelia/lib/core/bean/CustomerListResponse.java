/*
 * Response for one page of the customer list, with counts, the page of CustomerInfoBean items and
 * a Summary of totals, all filled by Gson from JSON.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class CustomerListResponse extends Response {
    private String premium_num;
    private String purchase_num;
    /**
     * Kept as a raw JsonArray and not mapped to a typed class.
     */
    private JsonArray vip_num;
    @SerializedName("auth_confirm_num")
    public int authConfirmNum;
    /**
     * isLast is true only when this equals 1. Any other value, including the default 0 when the
     * key is missing, reads as false.
     */
    public int is_last;
    public int list_num;
    public List<CustomerInfoBean> list;
    private Summary summary;

    public Summary getSummary() {
        return summary;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    public boolean isLast() {
        return is_last == 1;
    }

    public int getListNum() {
        return list_num;
    }

    public List<CustomerInfoBean> getList() {
        return list;
    }

    public String getPremium_num() {
        return premium_num;
    }

    public String getPurchase_num() {
        return purchase_num;
    }

    public JsonArray getVipNum() {
        return vip_num;
    }

    public int getAuthConfirmNum() {
        return authConfirmNum;
    }

    public void setAuthConfirmNum(int authConfirmNum) {
        this.authConfirmNum = authConfirmNum;
    }

    /**
     * Totals block whose getters return BigDecimal.ZERO in place of a value missing from the JSON,
     * so callers can add or compare amounts without null checks.
     */
    public static class Summary {

        private BigDecimal total_banlance_amount;
        private BigDecimal total_debt_amount;
        private BigDecimal debt;

        public BigDecimal getDebt() {
            return debt==null? BigDecimal.ZERO:debt;
        }


        public BigDecimal getTotal_banlance_amount() {
            return total_banlance_amount == null ? BigDecimal.ZERO : total_banlance_amount;
        }

        public BigDecimal getTotal_debt_amount() {
            return total_debt_amount == null ? BigDecimal.ZERO : total_debt_amount;
        }

        public void setDebt(BigDecimal debt) {
            this.debt = debt;
        }
    }
}
