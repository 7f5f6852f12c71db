/*
 * Bridges a Flutter engine and its hosting Android activity over one MethodChannel. The
 * constructor registers a single handler that switches on the method name and answers each call
 * from app singletons such as DataManager, DataCenterManager and CompatibleHelper, or forwards it
 * to the host activity, RxBus events or broadcasts. Replies go back through MethodChannel.Result;
 * several branches send none, and unknown names get notImplemented. Printing, payment and app
 * sharing go through the host only when it is a BaseBoostFlutterActivity. A few public methods
 * push calls the other way, invoking Dart methods on the same channel, and the share path writes
 * Dart's bytes to app storage before handing a path or Uri to a share intent.
 */
package net.zennelia.admin.module.flutter.base

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.zennelia.multilanguage.manager.LanguageManager
import com.google.gson.JsonObject
import com.solriro.zennelia.common.utils.ClipboardUtils
import com.solriro.zennelia.common.utils.JsonUtils
import com.solriro.zennelia.common.utils.L
import com.pellavo.lib.logger.Logger

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

import net.selderix.mcxd.gmbase.DataCenterManager
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.App
import net.zennelia.admin.AppInitHelper
import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.CustomTransformerFactory
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.LanguageHelper
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.helper.CompatibleHelper
import net.zennelia.admin.helper.PdaScanHelper
import net.zennelia.admin.module.account.LoginActivity
import net.zennelia.admin.module.main.MainActivity
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.FileIOUtils
import net.zennelia.admin.util.FileUtil
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.SystemUtils
import net.zennelia.admin.util.ToastUtils
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.util.rxUtil.RxUtils

/**
 * flutterView is the messenger the channel is bound to. activity may be null, and then the
 * branches that finish, start or reply through the activity do nothing.
 */
class FlutterMethodCallHandler(flutterView: BinaryMessenger, activity: Activity?) {

    /**
     * The application context, used for toasts, storage directories, permission checks and
     * starting the share chooser.
     */
    val mContext: Application = App.getContext()
    /**
     * The Dart side must open a channel with the same name, METHOD_CHANNEL_TOKEN, for its calls to
     * arrive here.
     */
    private var methodChannel: MethodChannel = MethodChannel(flutterView, METHOD_CHANNEL_TOKEN)
    private val activity: Activity? = activity
    /**
     * Counts "userData" requests for logging only. It starts at 0 and is never reset in this
     * class.
     */
    var userDataAsk: Int = 0
    /**
     * Holds the same object as activity when that is a BaseBoostFlutterActivity, otherwise null,
     * so every flutterActivity?. branch is skipped for other hosts.
     */
    private var flutterActivity: BaseBoostFlutterActivity? = null

    init {
        if (activity is BaseBoostFlutterActivity) {
            flutterActivity = activity
        }

        // One handler serves every call for the channel's lifetime. Setting another handler on
        // this channel would replace it.
        methodChannel.setMethodCallHandler { call, result ->
            L.e("Flutter --> " + call.method)
            val callArguments = call.arguments
            if (callArguments != null) {
                L.i("Flutter --> 温馨提示：data如果是数组且只有一个的情况下，打印的时候不会显示数组样式！！!")
                L.i("Flutter --> data $callArguments")
            }
            when (call.method) {
                "usingCamera" -> {
                    try {
                        // An argument of 0 opens PDA scanning and any other Int closes it. A
                        // non-Int argument is swallowed by the empty catch, and Dart still gets 1.
                        val using = call.arguments as Int
                        if (using == 0) {
                            PdaScanHelper.openScan()
                        } else {
                            PdaScanHelper.closeScan()
                        }
                    } catch (e: Exception) {
                    }
                    result?.success(1)
                }
                "appData" -> result?.success(systemParams)
                "saleMapTemp" -> result?.success(productSaleMap)
                // Dart reads the config with its own value types (numbers, lists), not as strings.
                "startup/appConfig" -> result?.success(JsonUtils.fromJson(JsonUtils.toJson(DataManager.getInstance().appConfig), Map::class.java))
                "GMSP_PULL" -> try {
                    // The map is passed to saveFlutterKey and its return value is the reply. A
                    // failed cast is only printed, and no reply is sent.
                    val map = call.arguments as HashMap<String, String>
                    result?.success(DataManager.getInstance().saveFlutterKey(map))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                "getBaseUrl" -> {
                    // This domain is the one updateServerAddress stores, which always ends with a
                    // slash.
                    val url = DataManager.getInstance().baseDomain
                    Logger.e("domain:$url")
                    result?.success(url)
                }
                "GMSP_GET" -> try {
                    val map = call.arguments as HashMap<String, String>
                    result?.success(DataManager.getInstance().getFlutterValue(map))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                "back" -> {
                    // Finishes the host without replying to Dart.
                    this.activity?.finish()
                }
                "backGesture" -> {
                    result?.success(null)
                }
                "getGoodsInfo" -> {
                    // Copies goods_id from the host's urlParams when present. With no
                    // BaseBoostFlutterActivity host or no such param, the reply is an empty map.
                    val map = HashMap<String, Any>(1)
                    flutterActivity?.urlParams?.let {
                        it["goods_id"]?.let { goodsId -> map["goods_id"] = goodsId }
                    }
                    result?.success(map)

                }
                "getShop" -> {
                    // Same pattern as getGoodsInfo. shop_id and shop_name are copied
                    // independently, so the reply may hold both, one or neither.
                    val map = HashMap<String, Any>(2)
                    flutterActivity?.urlParams?.let {
                        it["shop_id"]?.let { shopId -> map["shop_id"] = shopId }
                    }
                    flutterActivity?.urlParams?.let {
                        it["shop_name"]?.let { shopName -> map["shop_name"] = shopName }
                    }
                    result?.success(map)
                }
                "selectShops" -> {
                    // The host is finished before the event is posted. "client_group" selects the
                    // client groups event. "goods_group", any other type or a missing type selects
                    // the shops groups event. No reply is sent.
                    this.activity?.finish()
                    val params = call.arguments as HashMap<String, *>
                    if (params["type"] == "goods_group") {
                        RxBus.getDefault().post(BaseEvent(Event.EVENT_SHOPS_GROUPS_CLICK, params))
                    } else if (params["type"] == "client_group") {
                        RxBus.getDefault().post(BaseEvent(Event.EVENT_CLIENT_GROUPS_CLICK, params))
                    } else {
                        RxBus.getDefault().post(BaseEvent(Event.EVENT_SHOPS_GROUPS_CLICK, params))
                    }

                }
                "showFilter" -> {
                }
                "updateServerAddress" -> {
                    // Marks on the host that the address was changed from Flutter.
                    flutterActivity?.let {
                        it.clickAddress = true
                    }

                    // The reply is sent before the broadcast and the toast. Only receivers holding
                    // net.zennelia.permission.RECEIVE get the INVALID_ZENNELIA broadcast.
                    updateServerAddress()
                    result?.success("")
                    App.getContext().sendBroadcast(Intent("net.zennelia.action.INVALID_ZENNELIA"), "net.zennelia.permission.RECEIVE")
                    ToastUtils.showShort(mContext, "切换成功")
                }
                "system/updateApp" -> {
                    // url may be null and is passed on as is. This branch sends no reply.
                    val url: String? = call.argument("url")
                    NativePathHelper.downloadBackGround(url, mContext)
                }
                "location" -> {
                    // Coordinates are sent as strings. When SystemUtils.location returns null,
                    // Dart gets an empty map.
                    val map = HashMap<String, Any>()
                    SystemUtils.location(mContext)?.let {
                        map["longitude"] = it.longitude.toString()
                        map["latitude"] = it.latitude.toString()
                    }
                    result?.success(map)
                }

                "cleanToken" -> {
                    // logout only starts the server request. onLogout(true) clears local state
                    // right away, without waiting for that request to finish.
                    logout()
                    DataManager.getInstance().onLogout(true)

                }

                //传递数据分享
                "shareData" -> {
                    shareData(call, result)
                }
                "open" -> {
                    // Ignored for foreign app types. For others, the argument must be a map with a
                    // "params" map holding version and the two agreement URLs.
                    if (!AppTypeUtils.isForeign()) {
                        call.arguments?.let {
                            val map = it as HashMap<String, HashMap<String, String>>

                            // The !! throws when the "params" entry is absent.
                            val params = map["params"]!!
                            L.i("open$params")
                            val version = params?.get("version")
                            val userAgreementUrl = params?.get("user_agreement_url")
                            val privacyPolicyUrl = params?.get("privacy_policy_url")
                            FlutterJumpHelper.jumpPrivacyPolicy(mContext, version, userAgreementUrl, privacyPolicyUrl)
                        }
                    }

                }

                //打印单据
                "printOrder" -> {
                    // The host gets result and is responsible for replying. With a
                    // non-BaseBoostFlutterActivity host, Dart gets no reply.
                    flutterActivity?.let {
                        val params = call.arguments as HashMap<String, Any>
                        it.printOrder(params, result)
                    }

                }
                "system/appShare" -> {
                    // Like printOrder, this delegates the share and the reply to a
                    // BaseBoostFlutterActivity host.
                    flutterActivity?.let {
                        val params = call.arguments as HashMap<String, Any>
                        it.share(params, result)
                    }
                }
                "clickAgree" -> {
                    try {
                        // Event 242 is posted before the cast and agreePrivacy, so it goes out
                        // even when a later step throws. The param is never read, and a missing or
                        // non-map argument gives null here instead of throwing.
                        RxBus.getDefault().post(BaseEvent<Any>(242))
                        val param = call.arguments as? HashMap<String, String>
                        AppInitHelper.agreePrivacy()
                        result?.success("1")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                "getEnviroment" -> {
                    // Only pic_domain from the current environment is exposed to Dart.
                    val environment = DataManager.getInstance().environment
                    val environmentMap = HashMap<String, Any>(1)
                    environmentMap["pic_domain"] = environment.picDomain
                    result?.success(environmentMap)
                }
                "showToast" -> {
                    // Only desc is shown. title is just logged, and a null argument shows nothing.
                    if (call.arguments != null) {
                        val title = call.argument<String>("title")
                        val desc = call.argument<String>("desc")
                        Logger.e("title:" + title + "desc:" + desc)
                        ToastUtils.showShort(this.activity, desc)
                    }
                }

                "logout2Account" -> {
                    // Sends no reply. The token handling is left to App.tokenIllegal.
                    App.tokenIllegal()
                }
                "clipboardData" -> {
                    // The clipboard is cleared right after the reply, so the copied text is handed
                    // to Dart once.
                    val content = ClipboardUtils.getText(App.getContext()).toString()
                    result?.success(content)
                    ClipboardUtils.clear(App.getContext())
                }

                "getPrintSn" -> {
                    // Only a FlutterContainerActivity host can answer. It receives result and
                    // replies itself.
                    if (this.activity is FlutterContainerActivity) {
                        (this.activity as FlutterContainerActivity).startPrintAc(result)
                    }
                }
                "toLogin" -> {
                    // Opens the login screen on top of the host, without replying.
                    this.activity?.startActivity(Intent(this.activity, LoginActivity::class.java))
                }
                "backToSetting" -> {
                    RxBus.getDefault().post(BaseEvent<Any>(241))
                }
                //在线支付
                "system/callPayModule" -> {
                    try {
                        val params = call.arguments as HashMap<String, Any>
                        flutterActivity?.let {
                            // paymentId and type go through toString, so a missing key becomes the
                            // text "null". Any exception, including a bad cast, is returned to
                            // Dart as result.error with the message.
                            flutterActivity!!.pay(params["paymentId"].toString(), params["type"].toString(), result)
                        }

                    } catch (exception: Exception) {
                        L.e("commonInteraction error: " + exception.message)
                        result?.error("error", exception.message, exception.message)
                    }

                }
                "cashierSuccess" -> {
                    // Both doc_id and sence must be present strings, because a null cast to String
                    // throws.
                    val params = call.arguments as HashMap<String, String>
                    val orderDocId = params["doc_id"] as String
                    val scene = params["sence"] as String
                    // "from_updated_order" sets RESULT_OK with no data. "from_relation" adds the
                    // id as DOC_ID. Any other scene sets no result, so the caller sees the
                    // default. The host is finished after the reply in every case.
                    if (scene == "from_updated_order") {
                        this@FlutterMethodCallHandler.activity?.setResult(Activity.RESULT_OK)
                    } else if (scene == "from_relation") {
                        val data = Intent()
                        data.putExtra("DOC_ID", orderDocId)
                        this@FlutterMethodCallHandler.activity?.setResult(Activity.RESULT_OK, data)
                    }
                    result?.success("1")
                    this@FlutterMethodCallHandler.activity?.finish()
                }
                //用户信息设置
                "userInfoSetting" -> {
                    val map = LinkedHashMap<String, Any>()
                    // The settings map is wrapped under its own key, e.g. {userInfoSetting:
                    // {...}}.
                    map["userInfoSetting"] = DataManager.getInstance().userInfoSettingMap
                    result.success(map)
                }
                "report/entrance" -> {
                    val params = call.arguments as HashMap<String, Any>
                    // show must be an Int. 0 closes the main report and any other value opens it.
                    if (params["show"] as Int == 0) {
                        RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_CLOSE_MAIN_REPORT))
                    } else {
                        RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_OPEN_MAIN_REPORT))
                    }

                }
                "agree" -> {
                    this.activity?.finish()
                }
                "close" -> {
                    this.activity?.finish()
                }
                "getLanguageValue" -> {
                    // initPhilology runs on every call whatever the type. The reply is always
                    // status "1", and it is sent after any restart work.
                    val params = call.arguments as HashMap<String, Any>
                    L.e("当前获取多语言开始时间--->" + System.currentTimeMillis() + "，类型---->" + call.argument<String>("type"))
                    val newDataMap: LinkedHashMap<String, String> = LinkedHashMap()
                    newDataMap["status"] = "1"
                    LanguageManager.initPhilology(CustomTransformerFactory)
                    if (call.argument<String>("type") == "init") {
                        RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_FLUTTER_LANGUAGE_INIT))
                    } else if (call.argument<String>("type") == "update") {
                    } else if (call.argument<String>("type") == "switch") {
                        // For "switch", lang is required by the !!. The key is stored before the
                        // simulated restart, and MainActivity is then started from the old host.
                        val languageKey = call.argument<String>("lang")!!
                        DataCenterManager.getAppDataObject().set("language_key", languageKey)
                        AppInitHelper.simulationRestartApp(this.activity)
                        activity?.let {
                            it.startActivity(Intent(it, MainActivity::class.java))
                        }
                    }
                    result?.success(newDataMap)
                }
                "restTime" -> {

                }
                "showDatePicker" -> {
                }
                "saveImageToGallery" -> {
                }
                "invalidToken" -> {
                    // The token is declared illegal only when a user key is stored, so repeated
                    // calls after logout do nothing.
                    if (!TextUtils.isEmpty(DataManager.getInstance().userKey)) {
                        App.tokenIllegal()
                    }
                }
                "userData" -> {
                    // Builds the reply from CompatibleHelper's token checks plus the environment's
                    // version, which is turned into a string by interpolation.
                    userDataAsk += 1
                    L.i("userData 询问次数 $userDataAsk")
                    val data = LinkedHashMap<String, Any>()
                    data["token"] = CompatibleHelper.checkToken()
                    data["mask_token"] = CompatibleHelper.checkMaskToken()
                    data["account_token"] = CompatibleHelper.checkAccountToken()
                    data["bhb_version"] = "${DataManager.getInstance().environment.buhuobaoVersion}"
                    result?.success(data)
                }
                "deletedAccount" -> {
                    // Sends the same action and permission as the updateServerAddress branch, with
                    // CATEGORY_DEFAULT added. No reply is sent.
                    val intent = Intent()
                    intent.action = "net.zennelia.action.INVALID_ZENNELIA"
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    App.getContext().sendBroadcast(intent, "net.zennelia.permission.RECEIVE")
                }
                "StatementViewDisappear" -> {
                }
                "getServerAddressDone" -> {
                    // Shares the address sync with "updateServerAddress". Here the reply is
                    // followed by an RxBus event instead of a broadcast and toast.
                    updateServerAddress()
                    result?.success("")
                    RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_ACCOUNT_CENTER_ENVIRONMENT))
                }
                else -> {
                    result.notImplemented()
                }
            }
        }
    }

    /**
     * Pushes data to Dart's "reload" method on the same channel.
     */
    private fun callBackDate(data: Map<String, Any>) {
        methodChannel.invokeMethod("reload", data)
    }

    /**
     * Null bytes give null without decoding. BitmapFactory also returns null for bytes it cannot
     * decode, and shareData relies on that.
     */
    private fun getBitmapFromByte(bytes: ByteArray?): Bitmap? {
        return if (bytes != null) {
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } else null
    }

    /**
     * isSale is "1" or "0" from the plugin check, e.g. {isSale: "0", saleMap: {...}} when the
     * plugin is off. The discount map is passed as DataManager returns it.
     */
    private val productSaleMap: Map<String, Any>
            get() {
                val map: MutableMap<String, Any> = LinkedHashMap()
                map["isSale"] = if (DataManager.getInstance().isPluginEnable(188)) "1" else "0"
                map["saleMap"] = DataManager.getInstance().globalDiscountMap
                return map
            }

    /**
     * 分享内容
     */
    private fun shareData(call: MethodCall, result: MethodChannel.Result) {
        // Nothing is shared, and no reply is sent, when there is no host activity.
        activity?.let {
                val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                } else {
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
                // Below API 33 without write permission, this requests it with request code 111
                // and returns. The share is not retried, so Dart must call again after the grant.
                // From API 33 on, no check is made here.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    L.i("没有权限，尝试获取，targetApi33 以下申请权限可以通过，>=33需要自行在入口处申请权限,RxPermissionUtil上有统一逻辑处理")
                    ActivityCompat.requestPermissions(it, permissions, 111)
                    return
                }

                    // Every argument key is treated as a share type, and unmatched keys such as
                    // "name" are skipped. For example, {name: "report", pdf: bytes} writes and
                    // shares report.pdf. Without a name key, the default name is used.
                    call.arguments?.let {
                        val shareName = if (call.hasArgument("name")) call.argument<Any>("name").toString() else "多客文件"
                        // Only the keys of this map are read. Each value is fetched again with
                        // call.argument and cast to ByteArray.
                        val params = call.arguments as HashMap<String, String>
                        val keyList: Set<String> = params.keys
                        if (keyList.isEmpty()) {
                            return@let
                        }
                        keyList.forEach { type ->
                            when (type) {
                                "xlsx" -> {
                                    call.argument<Any>("xlsx")?.let {
                                        // saveFile returns an empty string when writing fails, and
                                        // that empty path is still passed to shareFile.
                                        val xlsxFilePath = saveFile(it as ByteArray, shareName, "xlsx")
                                        FileUtil.shareFile(flutterActivity, xlsxFilePath, "application/xlsx")
                                    }
                                }
                                "pdf" -> {
                                    call.argument<Any>("pdf")?.let { pdfByte ->
                                        //用户自定义的分享名字
                                        val pdfFilePath = saveFile(pdfByte as ByteArray, shareName, "pdf")
                                        FileUtil.shareFile(flutterActivity, pdfFilePath, "application/pdf")
                                    }

                                }
                                "image" -> {
                                    call.argument<Any>("image")?.let { imgByte ->
                                        // An undecodable image ends the whole share
                                        val bitmap = getBitmapFromByte(imgByte as ByteArray) ?: return
                                        Logger.i("FlutterActivity: 111")
                                        val intent = Intent()
                                        intent.action = Intent.ACTION_SEND
                                        intent.type = "image/*"
                                        // The fixed name "img" means each image share overwrites
                                        // the previous file. Passing false returns a FileProvider
                                        // content Uri, which other apps can read.
                                        intent.putExtra(Intent.EXTRA_STREAM, saveBitmap(bitmap, "img", false))
                                        val chooser = Intent.createChooser(intent, "")
                                        // NEW_TASK is needed because the chooser is started from
                                        // the application context, not an activity.
                                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        mContext.startActivity(chooser)

                                    }

                                }
                            }
                        }
                    }

        }
    }

    /**
     * 更新服务器地址
     */
    private fun updateServerAddress() {

        // The stored origin gets a slash appended, so an origin value x becomes x/. It is then
        // written in order to the environment, DataManager's base domain and Zennelia's default
        // base URL.
        val address = DataCenterManager.getServerDomainObject()["origin"] + "/"
        L.e("同步的服务器地址:$address")
        DataManager.getInstance().setBaseEnvironment(DataCenterManager.getAppDataObject().get("server_env"))
        DataManager.getInstance().setBaseDomain(address)
        Zennelia.getInstance().setDefBaseUrl(address)
    }

    private fun logout() {
        // Both result handlers are empty, so a failed logout request is ignored. The disposable is
        // tracked only when a BaseBoostFlutterActivity host exists, and is otherwise left to
        // finish on its own.
        val disposable = Zennelia.getInstance().account().logout(
            ParamsBuilder().put("account_key", DataManager.getInstance().accountKey).build()
        ).compose(RxUtils.applySchedulers()).subscribe({}, {})
        flutterActivity?.mDisposables?.add(disposable)
    }

    private fun showDatePicker() {
    }

    private fun saveBitmap(bitmap: Bitmap, imageName: String, shareFileUri: Boolean): Uri? {
        var imagePath: Uri? = null
        try {
            val dir = mContext.getExternalFilesDir("bitmap")
            // The path is fixed per name: <external files>/bitmap/zenneliaImg/<imageName>.png. A null
            // external dir throws a NullPointerException, which the IO catches below do not
            // handle. The method returns null when writing fails.
            val path = dir!!.absolutePath + "/zenneliaImg/" + imageName + ".png"
            val file = File(path)
            if (!file.exists()) {
                // An existing file is reused. FileOutputStream truncates it, so the new image
                // replaces the old one.
                file.parentFile.mkdirs()
                file.createNewFile()
            }
            FileOutputStream(file).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos)
                fos.flush()
            }
            if (shareFileUri) {
                imagePath = Uri.fromFile(file)
            } else {
                imagePath = FileProvider.getUriForFile(mContext, mContext.packageName + ".fileprovider", file)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return imagePath
    }

    /**
     * Returns the absolute path of the written file, or an empty string when an IO exception is
     * caught. For example, ("report", "pdf") writes zenneliaShare/report.pdf and overwrites any
     * earlier file with that name.
     */
    private fun saveFile(bytes: ByteArray, shareName: String, fileType: String): String {
        try {
            var shareName = shareName
            var fileDir: File? = null
            // Emulated external storage uses the app-specific external "share" dir, otherwise
            // internal filesDir. Both use a "zenneliaShare" subfolder.
            fileDir = if (Environment.isExternalStorageEmulated()) {
                File(mContext.getExternalFilesDir("share"), File.separator + "zenneliaShare")
            } else {
                File(mContext.filesDir, File.separator + "zenneliaShare")
            }
            if (!fileDir.exists()) {
                fileDir.mkdirs()
            }
            //用户自定义的分享名字
            shareName = "$shareName.$fileType"
            val file = File(fileDir, shareName)
            FileIOUtils.writeFileFromBytesByStream(file, bytes)
            return file.absolutePath
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Every value is a string. mobile_info is itself a JSON string nested inside this map, so Dart
     * has to decode it a second time.
     */
    private val systemParams: Map<String, String>
        get() {
            val map = LinkedHashMap<String, String>()
            map["language_key"] = CompatibleHelper.checkLanguageKey()
            map["app_pid"] = "91"
            map["device_sn"] = AndroidUtil.getDeviceID(App.getContext())
            map["app_version"] = "2.65.8"
            map["system_lang"] = LanguageHelper.setFlutterSystemLang()
            map["system_region"] = Locale.getDefault().country
            map["font_scale"] = DataManager.getInstance().fontScale.toString()

            val mobileInfo = LinkedHashMap<String, String>()

            mobileInfo["brand"] = Build.BRAND
            mobileInfo["name"] = Build.MODEL
            mobileInfo["apiVersion"] = Build.VERSION.SDK_INT.toString()
            mobileInfo["systemVersion"] = Build.VERSION.RELEASE

            map["mobile_info"] = GsonUtils.getInstance().beanToJson(mobileInfo)
            return map
        }

    /**
     * Forwards status unchanged to Dart's "keyboardState" handler. No result callback is attached.
     */
    fun notifyKeyBoardShowStatus(status: Any?) {
        methodChannel.invokeMethod("keyboardState", status)
    }

    fun updateList() {
        // Asks Dart to run its "setState" handler, with no arguments.
        methodChannel.invokeMethod("setState", null)
    }


    /**
     * Reads root[key] as a server name, finds the matching entry in servers, and calls callback
     * once with its urls.origin.url. With no match, callback is never called. Missing servers, key
     * or nested fields make the Gson accessors throw.
     */
    private fun setUrls(key: String, root: JsonObject, callback: (host: String) -> Unit) {
        val servers = root.get("servers").asJsonObject
        val data = root.get(key).asString
        val keys = servers.keySet()
        // The loop variable shadows the key parameter. The parameter was already used to read
        // data, so the comparison is with each server name.
        for (key in keys) {
            if (data == key) {
                val curServer = servers.get(key).asJsonObject
                val urls = curServer.get("urls").asJsonObject
                val host = urls.get("origin").asJsonObject["url"].asString
                callback(host)
                break
            }
        }
    }

    companion object {
        /**
         * The name shared with the Dart side, used for the channel created in every instance.
         */
        const val METHOD_CHANNEL_TOKEN = "com.solriro.flutter/system"
    }
}
