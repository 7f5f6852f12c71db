/*
 * Holds one customer or supplier record that Gson fills from JSON, each property bound to the key
 * named in its SerializedName annotation. The type field decides the role by comparison with the
 * TYPE_CUSTOMER and TYPE_SUPPLIER constants of CustomerInfoBeanKt. The id field is the only var,
 * and the retail checks read it, so changing id can move a record between retail and non-retail.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/**
 * 客户
 */
data class Customer(
        /**客户id*/
        @SerializedName("id") var id: Long = 0,
        /**客户类型（1普通客户，2供应商）*/
        @SerializedName("type") val type: Int = 0,
        /**客户等级*/
        @SerializedName("vip") val vip: Int = 0,
        /**客户编号*/
        @SerializedName("add_id") val addId: String = "",
        /**客户名称*/
        @SerializedName("name") val name: String = "",
        /**客户欠款*/
        @SerializedName("debt") val debt: Double = 0.0,
        /**客户负责员工ID*/
        @SerializedName("staff_id") val staffId: Long = 0,
        /**客户电话*/
        @SerializedName("phone") val phone: String = "",
        /**客户邮箱*/
        @SerializedName("email") val email: String = "",
        /**默认地址*/
        @SerializedName("address") val address: String = "",
        /**默认地址联系人*/
        @SerializedName("address_name") val addressName: String = "",
        /**默认地址联系人电话*/
        @SerializedName("address_phone") val addressPhone: String = "",
        /**是否有更多地址*/
        @SerializedName("is_more_address") val isMoreAddress: Int = 0,
        /**城市*/
        @SerializedName("city") val city: String = "",
        /**邮编*/
        @SerializedName("zip") val zip: String = "",
        /**国家*/
        @SerializedName("country") val country: String = "",
        /**vat*/
        @SerializedName("vat") val vat: String = "",
        /**税号*/
        @SerializedName("tariff_num") val tariffNum: String = "",
        /**积分*/
        @SerializedName("point") val point: String = "",
        /**用户总积分*/
        @SerializedName("total_point") val totalPoint: String = ""
) {
    /**客户类型（1普通客户，2供应商）*/
    fun isCustomer(): Boolean = type == CustomerInfoBeanKt.TYPE_CUSTOMER

    /**
     * True only when type equals TYPE_SUPPLIER, so it is never true together with isCustomer.
     */
    fun isSupplier(): Boolean = type == CustomerInfoBeanKt.TYPE_SUPPLIER

    /**散客：客户类型且id不大于0*/
    fun isRetailCustomer(): Boolean = isCustomer() && (id <= 0)

    /**
     * True only for customer-type records with id above zero, e.g. id 15; suppliers give false
     * here and in isRetailCustomer.
     */
    fun isNotRetailCustomer(): Boolean = isCustomer() && !isRetailCustomer()
}
