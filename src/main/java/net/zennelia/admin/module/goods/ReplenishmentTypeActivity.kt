/*
 * Hosts a web page for picking replenishment categories and acts as a bridge between that page and
 * the app. The page sends commands by navigating to "::"-separated URLs, which
 * shouldOverrideUrlLoading intercepts and routes by prefix, operation and argument. The activity
 * answers through evaluateJavascript, either as nativeCallback(id, json) for request/reply calls
 * or as nativeCall('name', json) for pushes it starts itself. The launch type decides whether
 * categories can be created, whether the page selects one or many, and what shape the result
 * Intent takes. onCreate must fill uri, initChooses, categorys and shareController before loadUrl,
 * because the page's callbacks read them.
 */
package net.zennelia.admin.module.goods

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.annotation.RequiresApi

import butterknife.BindView

import com.solriro.zennelia.common.utils.JsonUtils
import com.solriro.zennelia.common.utils.L
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.pellavo.lib.logger.Logger

import kotlin.jvm.JvmStatic

import net.selderix.mcxd.gmbase.DataCenterManager
import net.zennelia.admin.BuildConfig
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.web.NWebActivity
import net.zennelia.admin.util.AlertDialogHelper
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.NetUtils
import net.zennelia.admin.util.emptyFragment.ShareController
import net.zennelia.admin.util.emptyFragment.WebShareControllConfig
import net.zennelia.lib.core.bean.Category
import net.zennelia.lib.core.bean.ShareBean
import net.zennelia.lib.core.bean.WebCategory

import org.json.JSONException
import org.json.JSONObject

/**
 * Launched through viewUrl and returns the chosen categories to its caller through setResult under
 * SELECT_REPLENISHMENT.
 */
class ReplenishmentTypeActivity : MvpBaseActivity<ReplenishmentTypePresenter>(),
        ReplenishmentTypeView {

    @BindView(R.id.web_view)
    lateinit var webView: WebView

    @BindView(R.id.root)
    lateinit var root: RelativeLayout

    /**
     * One of the FROM_* constants, read from the launch Intent in onCreate and defaulting to
     * FROM_CUSTOMER; it drives createCategory, selectCat and getReplenishmentInfo.
     */
    var type: Int = FROM_CUSTOMER

    /**
     * Starts as true, so creation is blocked until onCreate replaces it with the DataManager
     * value.
     */
    private var isBasicReplenishment: Boolean = true
    /**
     * Category ids pre-selected by the caller, parsed from the REPLENISHMENT_CHOOSE JSON array; an
     * empty extra gives an empty list.
     */
    private lateinit var initChooses: List<Long>
    /**
     * Base page address taken from the Intent data; loadUrl reads it, so launching without data
     * leaves it uninitialised.
     */
    private lateinit var uri: Uri
    private lateinit var shareController: ShareController
    /**
     * True only while the page has registered the back-button callback; onKeyDown consumes one
     * back press and clears it.
     */
    private var registerCB: Boolean = false
    /**
     * Already wrapped in single quotes so it can be dropped straight in as a JavaScript string
     * argument and compared against the quoted value built in regiserCB.
     */
    private var registerCBFn: String = "'system::backBtnCallback'"
    private var isMultiple = false
    /**
     * Local category list; showEditDialog appends new entries to it before handing it to the
     * presenter.
     */
    private lateinit var categorys: MutableList<Category>
    override fun getLayoutId(): Int {
        return R.layout.activity_replenishment_type
    }

    /**
     * Configures the web view and installs the clients that carry the URL command protocol and
     * JavaScript alerts.
     */
    private fun initWeb() {
        val webSettings = webView.settings
        webSettings.setAppCacheEnabled(true)
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)
        }
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true
        // 禁用密码存储（避免密码暴露）
        webSettings.savePassword = false
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.removeJavascriptInterface("accessibilityTraversal")
        webView.removeJavascriptInterface("accessibility")
        // Exposes this activity to page scripts under the name "android", beside the URL-based
        // commands.
        webView.addJavascriptInterface(this, "android")
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.domStorageEnabled = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 0: always allow mixed content
            webSettings.mixedContentMode = 0
        }
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "Authorization: Basic " + "BASIC_AUTH_PLACEHOLDER" + " Android Zennelia Admin v" + "2.65.8")
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webView.webViewClient = object : WebViewClient() {

            // Newer error callback with request and error objects; on M and above it is the one
            // that reports errors.
            @RequiresApi(api = Build.VERSION_CODES.M)
            override fun onReceivedError(webView: WebView, webResourceRequest: WebResourceRequest, webResourceError: WebResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError)
                Logger.e("onReceivedError2")
                showWebError(webResourceError.description.toString())
            }

            // Legacy overload; it forwards only below M, so errors on newer systems are not
            // handled twice.
            override fun onReceivedError(webView: WebView, errorCode: Int, description: String, failingUrl: String) {
                super.onReceivedError(webView, errorCode, description, failingUrl)
                Logger.e("onReceivedError1")
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    showWebError(description)
                }
            }

            // Every URL returns true, so the web view never navigates by itself; links only act as
            // commands. For example "native-asyn::buhuobao::didSelectCate::cb1::{json}" gives
            // operate "buhuobao", arg1 "didSelectCate", arg2 "cb1" and arg3 the JSON.
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                Logger.i("shouldOverrideUrlLoading : " + url)
                val write = "::"
                // Any "::" inside an argument splits it further, pieces past index 4 are ignored,
                // and dropLastWhile discards trailing empty pieces.
                val split = url.split((write).toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // not a native command of the form "name::operate::..."
                if (split.size < 2) {
                    return true
                }
                val nativeName = split[0]
                val operate = split[1]

                Logger.t(TAG).i("native-asyn:$nativeName operate:$operate")
                // Missing arguments stay empty strings, so the branches below see "" rather than
                // null.
                var arg1 = ""
                var arg2 = ""
                var arg3 = ""
                if (split.size > 2) {
                    arg1 = split[2]
                    Logger.t(TAG).i("arg1:$arg1")
                }
                if (split.size > 3) {
                    arg2 = split[3]
                    Logger.t(TAG).i("arg2:$arg2")
                }
                if (split.size > 4) {
                    arg3 = split[4]
                    Logger.t(TAG).i("arg3:$arg3")
                }

                // The prefix check is on the whole URL, not on split[0]; a URL matching neither
                // prefix is logged and otherwise ignored.
                if (url.startsWith("obj-c")) {
                    when (operate) {
                        "closeWindows" -> finish()
                    }
                } else if (url.startsWith("native-asyn")) {
                    when (operate) {
                        //web根据动作执行
                        "system" -> {
                            when (arg1) {
                                //更新userdata
                                "userData" -> {
                                    updataUserData(arg2)
                                }
                                //webview返回回调
                                "registerCB" -> {
                                    // The JSON naming the callback arrives as the fourth piece,
                                    // arg3, not arg2.
                                    regiserCB(arg3)
                                }
                                //关闭页面
                                "close" -> finish()
                            }
                        }
                        "alert" -> {
                            when (arg1) {
                                //分享
                                "share" -> {
                                    share(arg2, arg3)
                                    return true
                                }
                            }
                        }
                        "buhuobao" -> {
                            when (arg1) {
                                //创建分类
                                "creatCate" -> {
                                    createCategory()
                                }
                                //选择分类
                                "didSelectCate" -> {
                                    // Writes the result Intent first, then tells the page through
                                    // callback id arg2 that the selection succeeded.
                                    selectCat(arg3)
                                    callSuccess(true, arg2)
                                }
                                "initBuhuobaoCateSelecter" -> {
                                    // arg2 is the callback id that receives the category data
                                    // built by getReplenishmentInfo.
                                    getReplenishmentInfo(arg2)
                                }
                                "goBuyBuhuobao" -> {
                                    toMall()
                                }
                            }
                        }
                    }
                }
                return true
            }
        }
        webView.webChromeClient = object : WebChromeClient() {

            // Replaces the default alert with the app dialog and confirms the JS result only when
            // the button is pressed; returning true stops the web view from showing its own alert.
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                AlertDialogHelper.showAlertDialog(mContext, "", message, null, DialogInterface.OnClickListener { _, _ -> result.confirm() }, false);
                return true
            }
        }
    }

    /**
     * Adds the session and app parameters the page expects to the base address.
     */
    private fun loadUrl() {
        val builder = uri.buildUpon()
        // A key already in the address is kept; otherwise the current user key is appended.
        if (TextUtils.isEmpty(uri.getQueryParameter("key"))) {
            builder.appendQueryParameter("key", DataManager.getInstance().getUserKey())
        }
        builder.appendQueryParameter("version", "2.65.8")
        builder.appendQueryParameter("project", "91")
        builder.appendQueryParameter("host", DataManager.getInstance().getBaseDomainWithOutSeparator())
        builder.appendQueryParameter("lang", DataCenterManager.getAppDataObject().get("language_key"))
        L.i("加载的url: ${builder.build()}")
        webView.loadUrl(builder.build().toString())
    }

    /**
     * Handles the result of createCustomerCategory, which starts with request code 0x55; the new
     * category comes back as JSON in the "category" extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 0x55) {
            val category = JsonUtils.fromJson(data?.getStringExtra("category"), Category::class.java)
            callBackWebCreateCategory(category)
        }
    }

    /**
     * Pushes a newly created category to the page as enabled and selected via
     * nativeCall('buhuobao::newCateData', json); a null category is dropped silently.
     */
    private fun callBackWebCreateCategory(category: Category?) {
        if (category == null) return
        val webCategory = WebCategory(category.id, category.name, 1)
        webCategory.setEnable(1)
        webCategory.setSelected(1)
        userNativeJavascript(JsonUtils.toJson(webCategory), "buhuobao::newCateData")
    }

    /**
     * Arms the back-button callback only when the page registers exactly system::backBtnCallback.
     * For example {"ns":"system","fn":"backBtnCallback"} builds "'system::backBtnCallback'", which
     * equals registerCBFn; any other pair is ignored, and malformed JSON is logged and ignored.
     */
    private fun regiserCB(json: String) {
        //"{"ns":"rn_ns","fn":"rn_fn"}"
        val data: JSONObject
        try {
            data = JSONObject(json)
            val ns = data.getString("ns")
            val fn = data.getString("fn")
            val callfn = "'$ns::$fn'"
            if (registerCBFn == callfn) {
                registerCB = true
            }
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }

    }

    /**
     * While a callback is registered, back calls nativeCall('system::backBtnCallback') instead of
     * closing, then disarms it; the page has to register again to catch the next press.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        Logger.e("onKeyDown keyCode:" + keyCode)
        if (keyCode == KeyEvent.KEYCODE_BACK && registerCB) {
            webView.evaluateJavascript("javascript:nativeCall($registerCBFn)", { })
            registerCB = false
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Creation is only allowed for non-basic accounts. FROM_BATCH_CUSTOMER creates inline through
     * a dialog, the goods types open a separate screen, and FROM_CUSTOMER has no branch, so
     * nothing happens.
     */
    private fun createCategory() {
        if (isBasicReplenishment) {
            return
        }
        when (type) {
            FROM_BATCH_CUSTOMER -> showEditDialog()
            FROM_GOOD, FROM_BATCH_GOOD -> createCustomerCategory()
        }
    }

    private fun createCustomerCategory() {
        startActivityForResult(Intent(this, ReplenishmentCustomerTypeActivity::class.java), 0x55)
    }


    /**
     * Turns the page's selection into the activity result; the activity itself stays open.
     */
    private fun selectCat(json: String) {
        try {
            val jsonObject = JSONObject(json)
            val cate = jsonObject.getString("cate_data")
            val webCategorys = GsonUtils.getInstance().json2ObList(cate, Category::class.java)
            var isUnAuth = false
            val ids = ArrayList<Long>()
            if (webCategorys != null && webCategorys.size > 0) {
                for (category in webCategorys) {
                    // Names arrive URL-encoded from the page and are decoded before they are
                    // returned.
                    category.name = NetUtils.getURLDecoderString(category.name)
                    ids.add(category.id.toLong())
                    if (category.isUnAuth()) {
                        isUnAuth = true
                    }
                }
            }
            val data = Intent()
            val result: String
            // FROM_GOOD returns the full category objects, while every other type returns only the
            // list of ids, e.g. [3,7].
            if (type == FROM_GOOD) {
                result = JsonUtils.toJson(webCategorys)
            } else {
                result = JsonUtils.toJson(ids)
            }

            // The unauthorised flag is set if any selected category reports isUnAuth, and it is
            // added only for the two customer types.
            if (type == FROM_CUSTOMER || type == FROM_BATCH_CUSTOMER) {
                data.putExtra(SELECT_UNANTH_CUSTOMER, isUnAuth)
            }
            data.putExtra(SELECT_REPLENISHMENT, result)
            setResult(Activity.RESULT_OK, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds the data the page needs to set up its selector and sends it back under the given
     * callback id.
     */
    private fun getReplenishmentInfo(callBackfn: String) {
        val result = hashMapOf<String, Any>()
        // Flags are sent as "1"/"0" strings. For example, with a non-basic account and FROM_GOOD,
        // can_create is "1" and single_select is "0", so multi-select is allowed; FROM_CUSTOMER
        // always gives "0" and "1".
        val canCreate = if (!isBasicReplenishment && type != FROM_CUSTOMER) 1 else 0
        val singleSelect = if (type != FROM_GOOD && type != FROM_BATCH_GOOD) 1 else 0

        val categories = DataManager.getInstance().getCategories("client_cat5")
        val webCategories = ArrayList<WebCategory>()
        for (category in categories) {
            val webCategory = WebCategory(category.id, getCatName(category), 1)
            // Categories whose id appears in the caller's initial choices are marked selected.
            if (initChooses.isNotEmpty() && initChooses.contains(webCategory.id.toLong())) {
                webCategory.setSelected(1)
            }
            webCategories.add(webCategory)
        }
        result.put("can_create", canCreate.toString())
        result.put("single_select", singleSelect.toString())
        result.put("buhuobao_version", DataManager.getInstance().getEnvironment().getBuhuobaoVersion().toString())
        result.put("cate_data", webCategories)
        val json = JsonUtils.toJson(result)
        userJavascript(json, callBackfn)
    }

    private fun getCatName(categroy: Category): String {
        // An empty goods_num shows as "0"; num is passed as the second format argument, so it
        // appears only if R.string.format_goods carries a placeholder.
        val num = if (TextUtils.isEmpty(categroy.goods_num)) { "0" } else { categroy.goods_num }
        return String.format("%s(${getString(R.string.format_goods)})", categroy.name, num)
    }

    /**
     * Answers the page's userData request with the user key, app version, device description,
     * project id, environment and, only when present, the mask token.
     */
    private fun updataUserData(callbackId: String) {
        val map = hashMapOf<String, Any>()
        val userKey = DataManager.getInstance().getUserKey()
        map.put("token", userKey)
        val appVersion = "2.65.8"
        map.put("appVersion", appVersion)
        map.put("deviceInfo", "设备名称: " + Build.BRAND + "-" + Build.MODEL + ",系统版本号:" + Build.VERSION.SDK_INT + "-" + Build.VERSION.RELEASE)
        map.put("projId", "91")
        val basetEnvironment = DataManager.getInstance().getBasetEnvironment()
        map.put("env", basetEnvironment)
        L.i("userData env " + DataManager.getInstance().getBasetEnvironment())
        val maskToken = DataManager.getInstance().getMaskToken()
        if (!TextUtils.isEmpty(maskToken)) {
            map.put("masksToken", maskToken)
        }
        val json = GsonUtils.getInstance().beanToJson(map)
        userJavascript(json, callbackId)
    }

    /**
     * Reports a result code to a page callback: "0" when has is true, otherwise "999". share uses
     * it with false when the share popup is dismissed.
     */
    private fun callSaveImageSuccess(has: Boolean, callbackId: String) {
        val map = hashMapOf<String, Any>()
        map.put("resultCode", if (has) "0" else "999")
        val json = GsonUtils.getInstance().beanToJson(map)
        userJavascript(json, callbackId)
    }

    private fun callSuccess(has: Boolean, callbackId: String) {
        val map = hashMapOf<String, Any>()
        map.put("resultCode", if (has) "0" else "999")
        val json = GsonUtils.getInstance().beanToJson(map)
        userJavascript(json, callbackId)
    }


    /**
     * Reply path for request/reply calls. callbackId is quoted and escaped by JSONObject.quote
     * while json is inserted as a literal, e.g.
     * javascript:nativeCallback("cb1",{"resultCode":"0"}).
     */
    private fun userJavascript(json: String, callbackId: String) {
        val jStr = java.lang.String.format("%s,%s", JSONObject.quote(callbackId), json)
        val call = java.lang.String.format("javascript:nativeCallback(%s)", jStr)
        Logger.e("web json javaScript:$call")
        webView.evaluateJavascript(call) { }
    }

    /**
     * Push path for native-initiated calls; the method name is wrapped in single quotes without
     * escaping, e.g. javascript:nativeCall('buhuobao::newCateData',{...}).
     */
    private fun userNativeJavascript(json: String, methodName: String) {
        val jStr = java.lang.String.format("'%s',%s", methodName, json)
        val call = java.lang.String.format("javascript:nativeCall(%s)", jStr)
        Logger.e("web json javaScript:$call")
        webView.evaluateJavascript(call) { }
    }

    /**
     * Stores the page callback id on the controller so the dismiss listener can still reach it
     * when the popup closes.
     */
    private fun share(callback: String, json: String) {
        shareController.extraArg = callback
        val data = NetUtils.getURLDecoderString(json)
        youmengShare(data, PopupWindow.OnDismissListener { callSaveImageSuccess(false, shareController.extraArg) })
    }

    /**
     * Parses the decoded share JSON into a ShareBean and opens the share popup with the given
     * dismiss listener.
     */
    private fun youmengShare(json: String, dismiss: PopupWindow.OnDismissListener) {
        val data = GsonUtils.getInstance().jsonToBean(json, ShareBean::class.java)
        shareController.openYouMengShare(data, dismiss)
    }

    /**
     * Presenter callback after a category is saved; it confirms with a toast and pushes the
     * category to the page.
     */
    override fun onCategorySave(category: Category) {
        toast(R.string.Option_Successed)
        callBackWebCreateCategory(category)
    }

    private fun showWebError(string: String) {
        //TODO 需要考虑对应的关闭事件
    }

    /**
     * Each new category gets the temporary id -1 and the current time in milliseconds as alias,
     * and is appended to categorys before the presenter receives the whole list.
     */
    private fun showEditDialog() {
        EditDialog(this)
                .setData(getString(R.string.Buhuobao_createCate), getString(R.string.Buhuobao_createCateTips), getString(R.string.Public_cateName)) { text ->
                    val category = Category(-1L, text)
                    category.alias = System.currentTimeMillis().toString()
                    categorys.add(category)
                    mPresenter.onlyCreateType(category, categorys)
                }
    }

    /**
     * initWeb runs before the extras are read, and loadUrl runs last, once every field the page's
     * commands rely on is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWeb()
        type = intent.getIntExtra(REPLENISHMENT_TYPE, FROM_CUSTOMER)
        val data = intent.data
        if (data != null) {
            uri = data
        }
        val string = intent.getStringExtra(REPLENISHMENT_CHOOSE)
        initChooses = if (TextUtils.isEmpty(string)) {
            ArrayList()
        } else {
            GsonUtils.getInstance().json2ObList(string, Long::class.java)
        }

        isBasicReplenishment = DataManager.getInstance().isBasicReplenishment()
        categorys = DataManager.getInstance().getCategories("client_cat5")
        shareController = ShareController(this, WebShareControllConfig())
        loadUrl()

    }

    /**
     * Detaches the web view from its parent before destroying it, and does both before the base
     * class tears down.
     */
    override fun onDestroy() {
        root.removeView(webView)
        webView.destroy()
        super.onDestroy()
    }

    /**
     * Opens the mall address from the environment's web config in NWebActivity.
     */
    private fun toMall() {
        val buhuobaoShoppingMall = DataManager.getInstance().getEnvironment().getWebUrl().buhuobaoShoppingMall
        val url = buhuobaoShoppingMall.url
        startActivity(NWebActivity.viewUrl(this, getString(R.string.Side_replenishmentBaby), url, null))
    }


    /**
     * The four FROM_* values are the launch types accepted through REPLENISHMENT_TYPE.
     */
    companion object {
        const val FROM_CUSTOMER = 0x01
        const val FROM_GOOD = 0x02
        const val FROM_BATCH_CUSTOMER = 0x03
        const val FROM_BATCH_GOOD = 0x04

        const val REPLENISHMENT_TYPE = "REPLENISHMENT_TYPE"
        const val REPLENISHMENT_CHOOSE = "REPLENISHMENT_CHOOSE"

        const val SELECT_UNANTH_CUSTOMER = "SELECT_UNANTH_CUSTOMER"
        const val SELECT_REPLENISHMENT = "SELECT_REPLENISHMENT"

        /**
         * Builds the launch Intent: url becomes the page address, and chooseStr should be a JSON
         * array of ids or empty.
         */
        @JvmStatic
        fun viewUrl(context: Context, url: String, type: Int, chooseStr: String): Intent {
            val intent = Intent(context, ReplenishmentTypeActivity::class.java)
            intent.data = Uri.parse(url)
            intent.putExtra(REPLENISHMENT_TYPE, type)
            intent.putExtra(REPLENISHMENT_CHOOSE, chooseStr)
            return intent
        }
    }
}
