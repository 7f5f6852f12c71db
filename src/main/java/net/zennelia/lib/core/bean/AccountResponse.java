/*
 * Holds a response whose "ret" JSON field Gson maps onto a ZenneliaAccount, alongside whatever
 * Response already carries.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

public class AccountResponse extends Response {

    @SerializedName("ret") public ZenneliaAccount account;
}
