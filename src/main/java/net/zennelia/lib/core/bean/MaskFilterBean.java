package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A date group of the filter lists: goods imported on goods_time, or customers added on
 * customer_time, with their count.
 */
public class MaskFilterBean {
    private long id;
    private String name;
    @SerializedName("goods_time")
    private String goodsTime;
    private String customer_time;
    private int num;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGoodsTime() {
        return goodsTime;
    }

    public String getCustomer_time() {
        return customer_time;
    }

    public int getNum() {
        return num;
    }
}
