package net.zennelia.admin.module.web

import android.net.Uri
import android.text.TextUtils
import net.selderix.mcxd.gmbase.DataCenterManager
import net.zennelia.admin.BuildConfig
import net.zennelia.admin.core.DataManager

/**
 * 补货宝网页。action 为空时打开补货宝首页（H5 配置 replenish_pal），
 * 否则打开同名配置的页面（access_analysis 访问分析、full_reduction 满减）。
 */
class ReplenishWebActivity : BaseNWebActivity() {

    override fun initUrl() {
        val code = intent.action ?: "replenish_pal"
        val url = DataCenterManager.getH5ConfigArray().getH5UrlByCode(code)
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }
        val builder = Uri.parse(url).buildUpon()
                .appendQueryParameter("key", DataManager.getInstance().userKey ?: "")
                .appendQueryParameter("version", BuildConfig.VERSION_NAME)
                .appendQueryParameter("host", DataManager.getInstance().baseDomainWithOutSeparator ?: "")
        val lang = DataCenterManager.getAppDataObject()["language_key"]
        if (lang.isNotEmpty()) {
            builder.appendQueryParameter("lang", lang)
        }
        val headers = HashMap<String, String>()
        headers["Authorization"] = DataManager.getInstance().maskToken ?: ""
        startLoadUrl(builder.build().toString(), headers)
    }

    /**
     * 网页通过 "h5::close" 关闭页面
     */
    override fun dealUrlCallBack(operate: String, params1: String?, params2: String?, params3: String?) {
        if (operate == "close") {
            finish()
        }
    }
}
