/*
 * Shares a WeChat mini program card into a chat. build wraps the Builder's type, user name, path,
 * fallback web URL and share-ticket flag in a WXMiniProgramObject. It adds a title, a description
 * and a size-limited thumbnail, then sends everything as a session message tagged by
 * buildTransaction. The IWXAPI is created lazily without registerApp, and a toast replaces the
 * send when WeChat is not installed.
 */
package net.zennelia.admin.wxapi

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import net.zennelia.admin.App
import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.ResourceUtil
import net.zennelia.admin.util.ToastUtils

class WXShareMiniProgram {
    private val api: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(App.getContext(), "YOUR_WECHAT_APP_ID", true)
    }

    class Builder {
        var title = ""
        var description = ""
        /**
         * Decoded from the app icon each time a Builder is created; the private setter leaves
         * setThumbData as the only way to replace it.
         */
        var thumbData:Bitmap= BitmapFactory.decodeResource(ResourceUtil.resource,R.mipmap.app_icon)
            private set

        /**
         * A null bitmap is ignored, so the default icon stays.
         */
        fun setThumbData(thumbData: Bitmap?) {
            if (thumbData==null){
                return
            }
            this.thumbData = thumbData
        }
        var userName = ""
        var path = ""
        var webpageUrl = ""
        var miniprogramType =0
        /**
         * 是否使用带 shareTicket 的分享
         */
        var withShareTicket = false
    }

    fun build(builder: Builder) {

       //小程序消息封装
        val miniProgramObj =WXMiniProgramObject()
        miniProgramObj.webpageUrl =builder.webpageUrl // 兼容低版本的网页链接
        miniProgramObj.withShareTicket =builder.withShareTicket
        // Here 1 means test and 2 means preview, while WXMiniProgram uses 2 for test and 3 for
        // preview; anything else, such as the default 0, means release.
        miniProgramObj.miniprogramType = when(builder.miniprogramType){
            1->WXMiniProgramObject.MINIPROGRAM_TYPE_TEST// --1.开发版本
            2->WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW// --2.体验版本
            else->WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE// --0.正式版 -必填
        }
        miniProgramObj.userName = builder.userName     // 小程序原始id
        miniProgramObj.path = builder.path            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"

        //小程序消息对象
        val msg =WXMediaMessage(miniProgramObj)
        msg.title =builder.title                    // 小程序消息title
        msg.description =builder.description               // 小程序消息desc
        // The limit passed is 128*1024 = 131072 bytes.
        msg.thumbData =AndroidUtil.bitmap2Bytes(builder.thumbData,128*1024L)                     // 小程序消息封面图片，小于128k

        val req = SendMessageToWX.Req()
        // Gives "miniProgram" plus the current milliseconds, for example "miniProgram42" at millis
        // 42.
        req.transaction =buildTransaction("miniProgram")
        req.message = msg
        req.scene =SendMessageToWX.Req.WXSceneSession//目前只支持会话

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
