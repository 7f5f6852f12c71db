/*
 * Holds three integer switches that Gson reads from snake_case JSON keys, each exposed through its
 * own boolean getter.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class PluginSettingCustomFunction(
    @SerializedName("sync_mode")
    var syncMode: Int = 0,

    @SerializedName("pay_order_show_doc")
    var payOrderShowDoc: Int = 0,

    @SerializedName("pay_order_show_payment_id")
    var payOrderShowPaymentId: Int = 0
) {
    /**
     *一键收款后开单开关， 1=启用/0=禁用
     */
    fun isPayOrderShowDocEnable(): Boolean {
        // Only exactly 1 counts as enabled; 0, 2 or any other value reads as disabled.
        return payOrderShowDoc == 1
    }

    /**
     * 一键收款是否选择收款方式
     */
    fun isPayOrderShowPaymentId(): Boolean {
        return payOrderShowPaymentId == 1
    }

    /**
     * 一键同步开关，是否自动关联客户、商品
     * */
    fun isSyncModeEnable(): Boolean {
        return syncMode == 1
    }
}
