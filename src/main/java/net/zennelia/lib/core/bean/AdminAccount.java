/*
 * Gson model of one admin staff member, extending CompanyAccount with staff fields and two flags
 * derived from raw integer codes.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

public class AdminAccount extends CompanyAccount {

    @SerializedName("id") public long id;

    @SerializedName("staff_name") public String staffName;

    @SerializedName("staff_id") public long staffId;

    @SerializedName("staff_account") public String staffAccount;

    @SerializedName("used") public int used;

    @SerializedName("role_name") public String roleName;

    /** 分组 id，5 为商品管理员 */
    @SerializedName("group_id") private int groupId;

    /**
     * True only when group_id is 5; any other value, including 0 when the key is absent, gives
     * false.
     */
    public boolean isGoodsManage() {
        return 5 == groupId;
    }

    /**
     * Only a used code of exactly 1 returns true.
     */
    public boolean isUsed() {
        return used == 1;
    }
}
