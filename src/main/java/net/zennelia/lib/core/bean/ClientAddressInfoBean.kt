package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/*
*{
	*"id":1,
	*"company_name":"公司",
	*"phone":"...",
	*"address":"中国"
	*}
* *
*/
data class ClientAddressInfoBean(
        val id: Long,
        @SerializedName(value = "company_name")
        val companyName: String? = "",
        val phone: String? = "",
        val address: String? = ""
)
