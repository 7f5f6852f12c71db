/*
 * Holds one printer record, mapped by Gson mostly through field names that equal the snake_case
 * JSON keys. Each field has a plain getter and setter with no checks.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

public class Printer {


    private long shop_id;
    private String type;
    @SerializedName("default")
    private int defaultX;
    private String sn;
    private String shop_name;
    private int sync_printer;
    /**
     * id is a String while shop_id is a long, so code that matches printers to shops compares
     * values of different types.
     */
    private String id;
    private String remark;
    /**
     * online and sync_printer are ints from JSON, not booleans; a missing key leaves 0.
     */
    private int online;

    public long getShop_id() {
        return shop_id;
    }

    public void setShop_id(long shop_id) {
        this.shop_id = shop_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(int defaultX) {
        this.defaultX = defaultX;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public int getSync_printer() {
        return sync_printer;
    }

    public void setSync_printer(int sync_printer) {
        this.sync_printer = sync_printer;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;

    }
}
