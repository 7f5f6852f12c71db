/*
 * Starts a WeChat payment. waitingForWeixinpay reads server-issued fields from a JSON object into
 * a Builder. build copies them into a PayReq with a fixed app ID and sends it through a lazily
 * created, registered IWXAPI. If sendReq returns false, an alert appears on the constructor's
 * Context, which is held only weakly. detach clears that reference and unregisters and detaches
 * the API, so no alert can appear after it.
 */
package net.zennelia.admin.wxapi

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonObject
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import net.zennelia.admin.App
import net.zennelia.admin.R
import java.lang.ref.WeakReference

class WXPay(context: Context) {
    /**
     * Lazy, so the WeakReference is made on first access and captures the constructor's context at
     * that time.
     */
    val mContext: WeakReference<Context> by lazy {
        WeakReference<Context>(context)
    }
    /**
     * Registered with the app ID once, on first use; calling detach on an unused instance creates
     * and registers it just before unregistering.
     */
    val api: IWXAPI by lazy {
        val api = WXAPIFactory.createWXAPI(App.getContext(), "YOUR_WECHAT_APP_ID", true)
        api.registerApp("YOUR_WECHAT_APP_ID")
        api
    }

    class Builder {
        var nonceStr = ""
        var prepayId = ""
        var timeStamp = ""
        var partnerId = ""
        /**
         * Defaults to the milliseconds at Builder creation, as a string.
         */
        var transaction = System.currentTimeMillis().toString()
        var sign = ""
        var packageValue = ""
    }

    fun build(builder: Builder) {

        val req = PayReq()
        req.appId = "YOUR_WECHAT_APP_ID"
        req.nonceStr = builder.nonceStr            // 随机串，防重发
        req.prepayId = builder.prepayId           // 预支付交易会话ID

        req.timeStamp = builder.timeStamp       // 时间戳，防重发
        req.packageValue = builder.packageValue        // 扩展字段,覆盖操作
        req.partnerId = builder.partnerId
        req.sign = builder.sign

        // Share message wrapping the pay request; it is built but not sent
        val text = WXTextObject(req.toString())
        val msg = WXMediaMessage(text)

        val resp = SendMessageToWX.Req()
        resp.transaction = builder.transaction
        resp.message = msg
        resp.scene = SendMessageToWX.Req.WXSceneTimeline
        // Only the PayReq is sent; a false result shows the unfinished-payment dialog if the
        // Context is still reachable.
        val isSend=  api.sendReq(req)
        if (!isSend){
            mContext?.get()?.run {
                AlertDialog.Builder(this).setMessage(R.string.pay_un_finish)
                    .show()
            }
        }

    }

    /**
     * 注销
     */
    fun detach() {
        mContext.clear()
        api.unregisterApp()
        api.detach()
    }

    /**
     * Gson's get returns null for a missing key, so asString then throws and build never runs.
     * timeStamp comes from the "time_start" key, and transaction keeps its default.
     */
    fun waitingForWeixinpay(obj: JsonObject) {
        val builder = Builder()
        obj.run{
            builder.nonceStr = get("nonce_str").asString
            builder.prepayId = get("prepay_id").asString
            builder.sign = get("sign").asString
            builder.timeStamp = get("time_start").asString
            builder.partnerId = get("partner_id").asString
            builder.packageValue = get("package_value").asString
            build(builder)



        }
    }
}
