/*
 * Process-wide singleton holding payment result codes, an init flag, a Handler, a listener and a
 * WXPay reference. As shown, none of its methods read or write this state.
 */
package net.zennelia.admin.module.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import com.google.gson.JsonObject
import net.zennelia.admin.wxapi.WXPay

object PayHelper {

    /**
     * Result codes: 0 success, -1 unknown, 1 failed, 2 cancelled.
     */
    val PAY_RESULT_SUCCESS = 0
    val PAY_RESULT_UNKNOWN = -1
    val PAY_RESULT_FAILED = 1
    val PAY_RESULT_CANCEL = 2
    val SDK_PAY_FLAG = 1

    var hasInit = false

    /**
     * Reading this lateinit property before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mHandler: Handler

    var payListener: PayListener? = null


    var wxPay: WXPay? = null

    /**
     * 初始化支付工具
     */
    @SuppressLint("HandlerLeak")
    fun init(context: Context) {
    }

    fun waitingForAliPay(payInfo: String?, activity: Activity) {

    }

    fun waitingForWeixinPay(`object`: JsonObject) {

    }

    fun release() {
    }
}
