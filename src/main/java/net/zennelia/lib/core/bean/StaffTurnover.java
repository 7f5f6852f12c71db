/*
 * Holds one staff member's turnover totals for a reporting period: the number of days in the
 * period (the denominator), sales documents, goods, orders, and the incoming and outgoing totals.
 * Every value is kept as a string and defaults to "0", so an unset total reads as zero. The
 * setters still accept null and the getters are marked @Nullable, so readers must handle null. The
 * class itself does no parsing or arithmetic.
 */
package net.zennelia.lib.core.bean;

import org.jetbrains.annotations.Nullable;

public final class StaffTurnover {

    /**
     * Because day_total defaults to "0", any per-day figure derived from it needs a zero check
     * before dividing.
     */
    @Nullable
    private String day_total = "0"; //统计区间天数(相当于分母)
    @Nullable
    private String doc_total = "0"; //统计销售单数-单数
    @Nullable
    private String goods_total = "0";
    @Nullable
    private String order_total = "0"; //订单单数
    @Nullable
    private String income_total = "0"; //进项合计
    @Nullable
    private String expenditure_total = "0"; //出项合计

    @Nullable
    public final String getDay_total() {
        return day_total;
    }

    public final void setDay_total(@Nullable String day_total) {
        this.day_total = day_total;
    }

    @Nullable
    public final String getDoc_total() {
        return doc_total;
    }

    public final void setDoc_total(@Nullable String doc_total) {
        this.doc_total = doc_total;
    }

    @Nullable
    public final String getGoods_total() {
        return goods_total;
    }

    public final void setGoods_total(@Nullable String goods_total) {
        this.goods_total = goods_total;
    }

    @Nullable
    public final String getOrder_total() {
        return order_total;
    }

    public final void setOrder_total(@Nullable String order_total) {
        this.order_total = order_total;
    }

    @Nullable
    public final String getIncome_total() {
        return income_total;
    }

    public final void setIncome_total(@Nullable String income_total) {
        this.income_total = income_total;
    }

    @Nullable
    public final String getExpenditure_total() {
        return expenditure_total;
    }

    public final void setExpenditure_total(@Nullable String expenditure_total) {
        this.expenditure_total = expenditure_total;
    }
}
