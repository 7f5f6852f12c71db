/*
 * Extends CompanyAccount with four public string fields that Gson maps to the key, role_name,
 * shop_manager and staff_name JSON keys.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

public class ExperienceShop extends CompanyAccount {
    @SerializedName("key")
    public String key;
    @SerializedName("role_name")
    public String roleName;
    @SerializedName("shop_manager")
    public String shopManager;
    @SerializedName("staff_name")
    public String staffName;
}
