/*
 * Holds print template settings: a name and two int flags, mapped from JSON keys that differ from
 * the field names. Gson builds it through the empty constructor, or code creates it directly with
 * all three values.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

public class PrintTempSetting {
    @SerializedName("name")
    private String name;
    /**
     * "show_custom_info" lands in isShowShopInfo and "show_qrcode" in isShowBarCode, so renaming a
     * field keeps the JSON key, but a changed key needs the annotation updated.
     */
    @SerializedName("show_custom_info")
    private int isShowShopInfo;
    @SerializedName("show_qrcode")
    private int isShowBarCode;


    public int getIsShowBarCode() {
        return isShowBarCode;
    }

    public int getIsShowShopInfo() {
        return isShowShopInfo;
    }

    public String getName() {
        return name;
    }

    public void setIsShowBarCode(int isShowBarCode) {
        this.isShowBarCode = isShowBarCode;
    }

    public void setIsShowShopInfo(int isShowShopInfo) {
        this.isShowShopInfo = isShowShopInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PrintTempSetting(String name, int isShowShopInfo, int isShowBarCode) {
        this.name = name;
        this.isShowShopInfo = isShowShopInfo;
        this.isShowBarCode = isShowBarCode;
    }

    /**
     * Leaves name null and both flags 0 until Gson or the setters fill them.
     */
    public PrintTempSetting() {
    }
}
