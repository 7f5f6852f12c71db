/*
 * Carries the details for creating a customer (name, phone, optional ids and birthday) plus
 * clientFrom, which records where the request came from. Serializable lets it travel inside an
 * Intent or Bundle.
 */
package net.zennelia.lib.core.bean.intent

import java.io.Serializable

data class CustomerCreateIntentData(
        var clientFrom: String,//用于区别,创建的客户来自哪里!
        var name: String,
        var phone: String,
        var authId: Long? = null,
        var staffId: Long? = null,
        var birthDay: String? = null) : Serializable {
    companion object {
        const val FROM_BHB = "buhuobao"//补货宝中来的客户数据!
        const val FROM_BHB_KEY = 200002//补货宝中来的客户数据!

        const val FROM_RECEIPT = "receipt"//收款页面来的客户数据!
        const val FROM_RECEIPT_KEY = 200003//收款页面来的客户数据!
    }
}
