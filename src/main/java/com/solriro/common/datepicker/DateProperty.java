/*
 * Mutable value object for a date choice: a type code from the constants below, start and end
 * dates, and the dialog tab it came from. The page creates a new instance when the user completes
 * and writes start, end and tab back into a held instance as the picker moves. The constants are
 * plain int codes; the class itself does not check them.
 */
package com.solriro.common.datepicker;

import java.util.Date;

/**
 * 日期选择弹框信息类
 */
public class DateProperty implements Cloneable {
    /**
     * Public and also exposed through a getter and setter, so it can be changed either way.
     */
    public int dateType;
    private Date startDate, endDate;
    private int dialogTab;
    /**
     * Type codes; WEEK and MONTH here are separate from DatePickerDialog's tab constants of
     * similar names.
     */
    public static final int CUSTOM_ALL = 0; //全部
    public static final int CUSTOM_DAY_ONE = 1;//日
    public static final int CUSTOM_DAY_TWO = 2;//日
    public static final int CUSTOM_DAY_THREE = 3;//日
    public static final int CUSTOM_DAY = 8;//日
    public static final int TODAY = 4;
    public static final int YESTERDAY = 5;

    public static final int WEEK = 6;

    public static final int MONTH = 7;
    public static final int CUSTOM_DAY_RANGE = 10;//日
    public static final int CUSTOM_MONTH_RANGE = 20;//月

    public DateProperty(int dateType, Date startDate, Date endDate, int dialogTab) {
        this.dateType = dateType;
        this.startDate = startDate;
        this.endDate = endDate;
        this.dialogTab = dialogTab;
    }

    /**
     * Leaves dateType and dialogTab at 0, which equals CUSTOM_ALL for the type.
     */
    public DateProperty(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }


    /**
     * Object.clone makes a shallow copy, so the clone shares the same Date objects; changing one
     * Date through either instance shows in both. The result is null only when the clone call
     * throws.
     */
    public DateProperty getClone() {
        try {
            return (DateProperty) this.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getDateType() {
        return dateType;
    }

    public int getDialogTab() {
        return dialogTab;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public void setDialogTab(int dialogTab) {
        this.dialogTab = dialogTab;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
}
