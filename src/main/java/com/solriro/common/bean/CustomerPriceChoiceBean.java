/*
 * Carries five integer switches controlling how history prices are used, with plain getters and
 * setters for each. Each boolean accessor is true only when its switch equals exactly 1. Any other
 * value, such as 0, 2 or -1, reads as false. The getters and the boolean views read the same
 * fields, so setting an int immediately changes the matching boolean.
 */
package com.solriro.common.bean;

public final class CustomerPriceChoiceBean {
    private int switch_history_price_in;
    private int use_history;
    private int switch_history_sale_in;
    private int switch_history_sale;
    private int switch_history_price;

    public int getSwitch_history_price() {
        return switch_history_price;
    }

    public void setSwitch_history_price(int switch_history_price) {
        this.switch_history_price = switch_history_price;
    }

    public int getSwitch_history_price_in() {
        return switch_history_price_in;
    }

    public void setSwitch_history_price_in(int switch_history_price_in) {
        this.switch_history_price_in = switch_history_price_in;
    }

    public int getSwitch_history_sale() {
        return switch_history_sale;
    }

    public void setSwitch_history_sale(int switch_history_sale) {
        this.switch_history_sale = switch_history_sale;
    }

    public int getSwitch_history_sale_in() {
        return switch_history_sale_in;
    }

    public void setSwitch_history_sale_in(int switch_history_sale_in) {
        this.switch_history_sale_in = switch_history_sale_in;
    }

    public int getUse_history() {
        return use_history;
    }

    /**
     * 是否使用历史售价
     */
    public boolean isUseHistorySale() {
        // Strict equality with 1: a server value of 2 counts as off, not on.
        return 1 == switch_history_sale;
    }

    /**
     * 是否使用历史进价
     */
    public boolean isUseHistoryPriceIn() {
        return 1 == switch_history_price_in;
    }

    /**
     * 上次售价：进价策略
     */
    public boolean isUseHistorySaleIn() {
        return 1 == switch_history_sale_in;
    }

    /**
     * 使用历史售价或进价
     */
    public boolean isUserHistoryPrice() {
        // Reads switch_history_price, not use_history; isUserHistory below reads the other flag.
        return 1 == switch_history_price;
    }

    /**
     * True only when use_history is exactly 1; it has no Chinese doc unlike its siblings.
     */
    public boolean isUserHistory() {
        return 1 == use_history;
    }

    public void setUse_history(int use_history) {
        this.use_history = use_history;
    }
}
