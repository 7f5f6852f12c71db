/*
 * Gson model of a CompanyAccount that also carries a role name and the AdminAccount list read from
 * "admin_staff".
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdminAccountGroup extends CompanyAccount {

    @SerializedName("admin_staff") public List<AdminAccount> accounts;

    @SerializedName("role_name") public String roleName;
}
