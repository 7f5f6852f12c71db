/*
 * Models an unpaid order in a selectable list. It combines server amounts (total and paid) with
 * client-side state: whether the order is checked, when it was checked and how much is being paid
 * now. isBefore turns the string flag is_before into a boolean.
 */
package net.zennelia.lib.core.bean;

import android.text.TextUtils;

public class UnPaidOrder {
    private String id;
    private double total_price;
    private double paid_price;
    private String number;
    private long ctime;
    private String is_before;
    /**
     * Display form of the time, kept apart from ctime; nothing in this class derives one from the
     * other.
     */
    private String cTimeStr;
    private int type;

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    /**
     * These client-side fields start at 0, and isChecked starts at false, until callers set them.
     */
    private long checkTime = 0;
    private boolean isChecked;
    private double currentPaid = 0;

    public long getCtime() {
        return ctime;
    }

    public double getCurrentPaid() {
        return currentPaid;
    }

    public String getId() {
        return id;
    }

    public String getIs_before() {
        return is_before;
    }

    public String getNumber() {
        return number;
    }

    public double getPaid_price() {
        return paid_price;
    }

    public double getTotal_price() {
        return total_price;
    }

    public int getType() {
        return type;
    }

    /**
     * True only for the exact string "1"; null, "", "0" and " 1" all give false. TextUtils.isEmpty
     * catches null before equals runs.
     */
    public boolean isBefore() {
        if (TextUtils.isEmpty(is_before)) {
            return false;
        }
        return is_before.equals("1");
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setCurrentPaid(double currentPaid) {
        this.currentPaid = currentPaid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_before(String is_before) {
        this.is_before = is_before;
    }

    public void setPaid_price(double paid_price) {
        this.paid_price = paid_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setcTimeStr(String cTimeStr) {
        this.cTimeStr = cTimeStr;
    }

    public String getcTimeStr() {
        return cTimeStr;
    }
}
