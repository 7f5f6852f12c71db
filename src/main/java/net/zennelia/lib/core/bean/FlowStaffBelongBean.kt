/*
 * Shop or staff row read by Gson, with snake_case JSON keys mapped through SerializedName;
 * isSelect and type hold the selection and the row kind.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

class FlowStaffBelongBean {

    @SerializedName("group_id")
    var groupId: Long = 0
        /**
         * Outside code can read groupId but cannot assign it.
         */
        private set

    @SerializedName("shop_id")
    var shopId: Long = 0
        private set

    var id: Long = 0
        private set

    var leftName = ""

    val name: String = ""

    @SerializedName("shop_name")
    val shopName: String = ""

    @SerializedName("group_name")
    val groupName: String = ""

    var isSelect = false

    /**
     * Row kind, TYPE_SHOP unless changed.
     */
    var type = TYPE_SHOP

    companion object {
        const val TYPE_SHOP = 0
        const val TYPE_STAFF = 1

    }
}
