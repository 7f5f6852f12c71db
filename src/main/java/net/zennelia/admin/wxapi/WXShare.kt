/*
 * Builds WeChat share requests for either a web page link or an image and sends them to a chat
 * session through one lazily created API handle. A caller fills a Builder with URL, title,
 * description, thumbnail bitmap and transaction id, then passes it to build for a link or to
 * buildImage for an image. The link path checks that WeChat is installed and shows a toast if not.
 * The image path shows a dialog when sendReq returns false. detach releases the handle.
 */
package net.zennelia.admin.wxapi

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.appcompat.app.AlertDialog

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.ByteArrayOutputStream

import net.zennelia.admin.App
import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.ResourceUtil
import net.zennelia.admin.util.ToastUtils

class WXShare {
    /**
     * Created on first access, so calling detach before any share still creates the handle first.
     */
    val api: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(App.getContext(),
                "WECHAT_APP_ID_PLACEHOLDER",
                true)
    }

    class Builder {

        var webPageUrl = ""
        var title = ""
        var description = ""
        /**
         * Decoded from the app icon when the Builder is constructed and kept if setThumbData is
         * given null.
         */
        private var thumbData: Bitmap =
                BitmapFactory.decodeResource(ResourceUtil.resource, R.mipmap.app_icon);
        /**
         * Set when the Builder is created, not when the request is sent.
         */
        var transaction = System.currentTimeMillis().toString()
        fun setThumbData(thumbData: Bitmap?) {
            if (thumbData == null) {
                return
            }
            this.thumbData = thumbData;
        }

        fun getThumbData(): Bitmap {
            return thumbData
        }


    }

    private fun bmpToByteArray(bitmap: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
        return baos.toByteArray()
    }

    fun build(builder: Builder) {
        val webPage = WXWebpageObject()
        webPage.webpageUrl = builder.webPageUrl
        val msg = WXMediaMessage(webPage)
        msg.title = builder.title
        msg.description = builder.description
        msg.thumbData = AndroidUtil.bitmap2Bytes(builder.getThumbData(), 128 * 1024L)
        val req = SendMessageToWX.Req()
        req.transaction = builder.transaction
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        // Only this link path checks installation; buildImage relies on the result of sendReq
        // instead.
        if (api.isWXAppInstalled) {
            api.sendReq(req)
        } else {
            ToastUtils.showShort(App.getContext(),
                    ConstantKeyManager.getKeyText(R.string.un_install_weixin))
        }
    }

    fun buildImage(builder: Builder, context: Context) {
        val imageObject = WXImageObject(builder.getThumbData())
        val msg = WXMediaMessage(imageObject)
        msg.mediaObject = imageObject
        // 设置缩略图
        val thumbBMP = Bitmap.createScaledBitmap(builder.getThumbData(),
                builder.getThumbData().width / 7,
                builder.getThumbData().height / 7,
                true);
        msg.thumbData = bmpToByteArray(thumbBMP);

        val req = SendMessageToWX.Req()
        // The prefix keeps image transaction ids apart from link ids taken from the same builder
        // timestamp.
        req.transaction = "img" + builder.transaction
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession

        if (!api.sendReq(req)) {
            AlertDialog.Builder(context).setMessage(ConstantKeyManager.getKeyText(R.string.share_error))
                    .show()
        }
    }

    fun detach() {
        api.detach()
    }
}
