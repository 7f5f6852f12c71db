/*
 * Gson model of a company account: user id, name and account text from snake_case keys, an
 * is_archive flag kept as a string, and a grayscale object.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

public class CompanyAccount {
    @SerializedName("user_id") public long        userId;

    @SerializedName("user_name") public String    userName;

    @SerializedName("user_account") public String userAccount;
    @SerializedName("is_archive") public String isArchive;

    public GrayScale grayscale;
}
