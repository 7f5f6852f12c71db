/*
 * Opens a WeChat mini program through the WeChat Open SDK. build copies the Builder's user name,
 * path and type into a launch request and sends it through a lazily created IWXAPI, or shows a
 * not-installed toast when WeChat is absent. The API is never registered here, and detach releases
 * it.
 */
package net.zennelia.admin.wxapi

import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import net.zennelia.admin.App
import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.util.ToastUtils

class WXLaunchMiniProgram {
    private val api: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(App.getContext(), "YOUR_WECHAT_APP_ID", true)
    }

    class Builder {
        var userName = ""
        var path = ""
        var miniprogramType = 0
    }

    fun build(builder: Builder) {
        val req = com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram.Req()
        req.userName = builder.userName
        req.path = builder.path
        // The type goes through as given, so callers must pass the SDK's own type values.
        req.miniprogramType = builder.miniprogramType
        if (api.isWXAppInstalled) {
            api.sendReq(req)
        } else {
            ToastUtils.showShort(App.getContext(),ConstantKeyManager.getKeyText(R.string.un_install_weixin))
        }
    }

    /**
     *生成唯一标识
     */
    fun buildTransaction(type: String?): String {
        // The tag is the type followed by the current milliseconds, so "x" at millis 42 gives
        // "x42"; two calls in the same millisecond return the same tag.
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }
    /**
     * 注销
     */
    fun detach() {
        // Touching api here creates it first if build was never called.
        api.detach()
    }
}
