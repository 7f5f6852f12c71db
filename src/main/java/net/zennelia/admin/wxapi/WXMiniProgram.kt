/*
 * Launches a WeChat mini program like WXLaunchMiniProgram, but turns the Builder's numeric type
 * into SDK type constants before sending. Only the user name, path and type reach the request. The
 * IWXAPI is created lazily and never registered here.
 */
package net.zennelia.admin.wxapi

import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import net.zennelia.admin.App
import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.util.ToastUtils

class WXMiniProgram {
    private val api: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(App.getContext(), "YOUR_WECHAT_APP_ID", true)
    }

    class Builder {
        var title = ""
        var description = ""
        var userName = ""
        var path = ""
        var webpageUrl = ""
        var miniprogramType = 0
    }

    fun build(builder: Builder) {
        val req = com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram.Req()
        req.userName = builder.userName
        req.path = builder.path
        // 2 becomes the test type, 3 the preview type, and any other value, including the default
        // 0, the release type.
        req.miniprogramType = when (builder.miniprogramType) {
            2 -> WXMiniProgramObject.MINIPROGRAM_TYPE_TEST
            3 -> WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW

            else -> WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
        }

        // When WeChat is missing, the user sees a toast and nothing is sent.
        if (api.isWXAppInstalled) {
            api.sendReq(req)
        } else {
            ToastUtils.showShort(App.getContext(),ConstantKeyManager.getKeyText(R.string.un_install_weixin))
        }
    }
    /**
     * 注销
     */
    fun detach() {
        // Touching api here creates it first if build was never called.
        api.detach()
    }
}
