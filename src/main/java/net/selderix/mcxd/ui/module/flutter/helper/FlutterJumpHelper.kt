/*
 * Launches pages of an embedded Flutter module from native Android code. Nearly every public
 * method packs its arguments into a HashMap<String, Any?> of strings, numbers, lists or nested
 * maps. It then hands that map, with a FlutterProtocol route string, to the private jumpFlutter,
 * which builds a FlutterBoost cached-engine intent for FlutterContainerActivity and starts it, for
 * a result when a request code is given. Customer and supplier screens share jumpClientCreate,
 * jumpClientEdit and jumpClientBatchEdit, chosen by ClientType. Several methods read permission
 * and plugin flags from DataManager at call time, jumpRenewal sets the shared isRenewal flag, and
 * getInventoryFilter instead returns user inventory settings as a string map.
 */
package net.selderix.mcxd.ui.module.flutter.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.solriro.common.gmbase.objects.rule.RechargeAmountRule
import com.solriro.zennelia.common.utils.JsonUtils
import com.solriro.zennelia.common.utils.L
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import net.selderix.mcxd.gmbase.DataCenterManager
import net.zennelia.admin.R
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.LanguageHelper
import net.zennelia.admin.core.PluginManager
import net.zennelia.admin.module.flutter.base.FlutterContainerActivity
import net.zennelia.admin.module.flutter.base.FlutterPageKey
import net.zennelia.admin.module.flutter.base.FlutterProtocol
import net.zennelia.admin.module.flutter.base.FlutterWebUrl
import net.zennelia.admin.module.flutter.base.OrderType
import net.zennelia.admin.util.FileUtil
import net.zennelia.lib.core.bean.InventoryFilter
import net.zennelia.lib.core.bean.MicroCompany

object FlutterJumpHelper {
    /**
     * Passed as the FlutterBoost uniqueId by jumpRenewal, so the renewal container opens under
     * this fixed id instead of one chosen by the builder.
     */
    const val RENEWAL_UNIQUE_ID = "renewal_unique_id"
    /**
     * Set to true by jumpRenewal just before the renewal page is launched; nothing in this object
     * resets it to false.
     */
    var isRenewal = false

    @JvmStatic
    fun jumpRoute(mContext: Context, route: String, map: HashMap<String, Any?>) {
        // Forwards the caller's route unchanged as the FlutterBoost url, so it must already be a
        // route string the Flutter side recognizes; no request code is passed, so the page starts
        // with startActivity and returns no result.
        jumpFlutter(mContext, route, map)
    }

    /**
     * 跳转创建货品组
     */
    @JvmStatic
    fun jumpGoodsCreate(context: Context, goodsGroupId: Long, name: String?, requestCode: Int?) {
        val map = HashMap<String, Any?>()
        // The page key selects the create form inside the shared FLUTTER_TYPE_CREATE_EDIT route;
        // jumpGoodsEdit and jumpGoodsCopy reuse the same route with other keys.
        map["key"] = FlutterPageKey.CREATE_PRODUCT.key
        val extra = HashMap<String, Any?>()
        // The group id is sent as a string, e.g. 42L becomes "42"; a null name leaves the key out
        // instead of sending null.
        extra["goods_group_id"] = goodsGroupId.toString()
        name?.let { extra["name"] = it }
        map["extra"] = extra
        // A null requestCode starts the page without waiting for a result; a non-null one needs an
        // Activity context to start anything (see jumpFlutter).
        jumpFlutter(context, FlutterProtocol.FLUTTER_TYPE_CREATE_EDIT.protocol, map, requestCode)
    }

    /**
     * 跳转编辑货品
     */
    @JvmStatic
    fun jumpGoodsEdit(
        mContext: Context,
        goodsId: String,
        requestCode: Int?,
        guideMode: Int? = 0
    ) {
        val map = HashMap<String, Any?>()
        map["key"] = FlutterPageKey.EDIT_PRODUCT.key
        map["id"] = goodsId
        // guideMode defaults to 0, so guide_mode is present unless the caller explicitly passes
        // null.
        guideMode?.apply {
            map["guide_mode"] = this
        }
        val extra = HashMap<String, Any?>()
        // Permissions are read from the environment at launch time and sent as the strings
        // "1"/"0"; jumpGoodsColorSizeManage sends the same two flags.
        extra["permission_product_edit_profile"] =
            if (DataManager.getInstance().environment.isEditGoodsBasicEnable) "1" else "0"
        extra["permission_product_edit_photo_stock_barcode"] =
            if (DataManager.getInstance().environment.isEditGoodsStockEnable) "1" else "0"
        map["extra"] = extra

        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_CREATE_EDIT.protocol, map, requestCode)
    }

    /**
     * 跳转复制货品
     */
    @JvmStatic
    fun jumpGoodsCopy(
        context: Context,
        goodsId: String,
        goodsGroupId: Long,
        name: String?,
        withSku: Boolean,
        requestCode: Int?
    ) {
        val map = HashMap<String, Any?>()
        // withSku only switches the page key; the payload of group id, optional name and source
        // goods id is the same for both copy modes.
        map["key"] =
            (if (withSku) FlutterPageKey.COPY_PRODUCT_WITH_SKU else FlutterPageKey.COPY_PRODUCT).key
        val extra = HashMap<String, Any?>()
        extra["goods_group_id"] = goodsGroupId.toString()
        name?.let { extra["name"] = it }
        map["extra"] = extra
        map["id"] = goodsId

        jumpFlutter(context, FlutterProtocol.FLUTTER_TYPE_CREATE_EDIT.protocol, map, requestCode)
    }

    /**
     * 跳转创建货品组出现相似货品
     */
    @JvmStatic
    fun jumpGoodsCreateSuccess(
        context: Context,
        goodsGroupId: String,
        name: String?,
        goodsId: String,
        itemRef: String,
        isIgnoreCopy: String,
        requestCode: Int?
    ) {
        val map = HashMap<String, Any?>()
        map["key"] = FlutterPageKey.CREATE_PRODUCT.key
        // Unlike the other goods screens, everything except the page key is nested under "params",
        // and goods_group_id is passed through as the caller's string rather than converted from a
        // Long.
        val param = HashMap<String, Any?>()
        param["id"] = goodsId
        param["item_ref"] = itemRef
        param["is_ignore_copy"] = isIgnoreCopy

        val extra = HashMap<String, Any?>()
        extra["goods_group_id"] = goodsGroupId
        name?.let { extra["name"] = it }
        param["extra"] = extra
        map["params"] = param

        // Uses the CREATE_EDIT_SUCCEED route rather than CREATE_EDIT, with the same CREATE_PRODUCT
        // key as jumpGoodsCreate.
        jumpFlutter(context, FlutterProtocol.FLUTTER_TYPE_CREATE_EDIT_SUCCEED.protocol, map, requestCode)
    }

    /**
     * 批量编辑货品
     */
    @JvmStatic
    fun jumpGoodsBatchEdit(
        mContext: Context,
        isAll: Boolean,
        filter: Map<String, Any>,
        idList: List<String>,
        number: Int,
        requestCode: Int?
    ) {
        val map = HashMap<String, Any?>()
        val extra = HashMap<String, Any?>()
        extra["filter"] = filter
        // Same payload shape as jumpClientBatchEdit, except that type is the fixed string
        // "product_air" instead of a FlutterPageKey value.
        extra["is_all"] = if (isAll) "1" else "0"
        map["extra"] = extra
        map["type"] = "product_air"
        map["ids"] = idList
        map["number"] = number
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_BATCH_OPERATION.protocol, map, requestCode)
    }

    /**
     * 跳转联系人创建客户
     */
    @JvmStatic
    fun jumpCustomerFromCantact(
        context: Context,
        clientGroupId: Long,
        name: String?,
        requestCode: Int?
    ) {
        // Passes a null company, so the create payload carries no creditInfo map; only the page
        // key differs from jumpCustomerCreate.
        jumpClientCreate(
            context,
            FlutterPageKey.CLIENT_FROM_BOOK_AIR_ADD.key,
            clientGroupId,
            name,
            null,
            requestCode
        )
    }

    /**
     * 跳转创建客户
     */
    @JvmStatic
    fun jumpCustomerCreate(
        context: Context,
        clientGroupId: Long,
        name: String?,
        company: MicroCompany?,
        requestCode: Int?
    ) {
        jumpClientCreate(context, FlutterPageKey.CLIENT_AIR_ADD.key, clientGroupId, name, company, requestCode)
    }

    /**
     * 跳转编辑客户
     */
    @JvmStatic
    fun jumpCustomerEdit(mContext: Context, clientId: String, requestCode: Int?, guideMode: Int?) {
        // guideMode is forwarded as given, so null here omits guide_mode, whereas jumpSupplierEdit
        // always ends up sending 0.
        jumpClientEdit(mContext, ClientType.Customer, clientId, requestCode, guideMode)
    }

    /**
     * 跳转批量编辑客户
     */
    @JvmStatic
    fun jumpCustomerBatchEdit(
        mContext: Context,
        isAll: Boolean,
        filter: Map<String, Any>,
        idList: List<String>,
        number: Int,
        requestCode: Int?
    ) {
        // ClientType.Customer makes jumpClientBatchEdit send the CLIENT_AIR page key as the batch
        // type.
        jumpClientBatchEdit(mContext, ClientType.Customer, isAll, filter, idList, number, requestCode)
    }

    /**
     * 跳转外部浏览
     */
    @JvmStatic
    fun jumpBrowser(mContext: Context, fullUrl: String) {
        val map = hashMapOf<String, Any?>()
        // The full URL goes in "host"; relative pages use "hostKey" plus "url" instead (see
        // jumpBrowserRelative).
        map["host"] = fullUrl
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_BROWSER.protocol, map)
    }

    /**
     * 跳转外部浏览
     */
    @JvmStatic
    fun jumpBrowser(mContext: Context, map: HashMap<String, Any?>) {
        // The caller's map is used as the URL params as-is, so it must itself carry host or
        // hostKey/url.
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_BROWSER.protocol, map)
    }

    /**
     * 跳转外部浏览
     */
    @JvmStatic
    fun jumpOpenBrowser(context: Context, map: HashMap<String, Any?>, requestCode: Int?) {
        // The only browser variant that accepts a request code, so the caller can receive a
        // result.
        jumpFlutter(context, FlutterProtocol.FLUTTER_TYPE_OPEN_BROWSER.protocol, map, requestCode)
    }

    /**
     * 跳转相册
     */
    @JvmStatic
    @JvmOverloads
    fun jumpImageUpload(mContext: Context){
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_IMAGE_UPLOAD.protocol)
    }

    /**
     * 跳转外部浏览
     */
    @JvmStatic
    fun jumpWebBrowser(mContext: Context, map: HashMap<String, Any?>) {
        // Same pass-through as jumpBrowser(map) but sent to the FLUTTER_TYPE_WEB_BROWSER route.
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_WEB_BROWSER.protocol, map)
    }

    /**
     * 跳转编辑供应商
     */
    @JvmStatic
    fun jumpSupplierEdit(mContext: Context, clientId: String, requestCode: Int?) {
        // No guideMode is passed, so jumpClientEdit's default of 0 always sends guide_mode = 0 for
        // suppliers.
        jumpClientEdit(mContext, ClientType.Supplier, clientId, requestCode)
    }

    /**
     * 跳转联系人创建供应商
     */
    @JvmStatic
    fun jumpSupplierFromCantact(
        context: Context,
        clientGroupId: Long,
        name: String?,
        requestCode: Int?
    ) {
        // Same as jumpSupplierCreate without a company, so no creditInfo is sent.
        jumpClientCreate(context, FlutterPageKey.SUPPLIER_FROM_BOOK_AIR_ADD.key, clientGroupId, name, null, requestCode)
    }

    /**
     * 跳转批量编辑供应商
     */
    @JvmStatic
    fun jumpSupplierBatchEdit(
        mContext: Context,
        isAll: Boolean,
        filter: Map<String, Any>,
        idList: List<String>,
        number: Int,
        requestCode: Int?
    ) {
        jumpClientBatchEdit(mContext, ClientType.Supplier, isAll, filter, idList, number, requestCode)
    }

    /**
     * 跳转手动创建供应商
     */
    @JvmStatic
    fun jumpSupplierCreate(
        context: Context,
        clientGroupId: Long,
        name: String?,
        company: MicroCompany?,
        requestCode: Int?
    ) {
        jumpClientCreate(context, FlutterPageKey.SUPPLIER_AIR_ADD.key, clientGroupId, name, company, requestCode)
    }

    /**
     * 跳转电子合同
     */
    @JvmStatic
    fun jumpElectronicContract(mContext: Context, map: Map<String, Any?>) {
        val builder = StringBuilder()
        // The base URL comes from the H5 config under the code "electronic_contract"; the query
        // string is appended by hand below.
        builder.append(DataCenterManager.getH5ConfigArray().getH5UrlByCode("electronic_contract"))
        builder.append("?")
        // Each entry is appended as key=value& in the map's iteration order with no encoding, so
        // {a=1, b=x} gives base?a=1&b=x&; a null value is written as the text null, and an empty
        // map leaves just base?.
        for ((key, value) in map) {
            builder.run {
                append(key)
                append("=")
                append(value)
                append("&")
            }
        }
        // The assembled string is passed as the full host URL.
        jumpBrowser(mContext, builder.toString())
    }

    @JvmStatic
    fun jumpImageBrowser(mContext: Context, images: List<Any>, tag: String, index: Int) {
        val map = HashMap<String, Any?>()
        map["index"] = index
        map["label"] = tag
        // With no images, a single default picture is sent as raw bytes from R.mipmap.ic_default,
        // and isNetwork = 0 marks the list as byte data rather than URLs; index is still the
        // caller's value.
        if (images.isNotEmpty()) {
            map["images"] = images
            map["isNetwork"] = 1
        } else {
            val list = ArrayList<Any?>()
            list.add(FileUtil.resoureToByte(mContext, R.mipmap.ic_default))
            map["images"] = list
            map["isNetwork"] = 0
        }
        // transition is always 1 for both image-browser entry points.
        map["transition"] = 1
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_IMAGE_BROWSER.protocol, map)
    }

    @JvmStatic
    fun jumpSingleImageBrowser(mContext: Context, url: String?, tag: String = "") {
        val map = HashMap<String, Any?>()
        map["index"] = 0
        map["label"] = tag
        // A null or empty url falls back to the bundled default picture, as jumpImageBrowser does
        // for an empty list; index is fixed at 0 because at most one image is sent.
        if (url.isNullOrEmpty().not()) {
            map["images"] = arrayListOf(url)
            map["isNetwork"] = 1
        } else {
            val list = ArrayList<Any?>()
            list.add(FileUtil.resoureToByte(mContext, R.mipmap.ic_default))
            map["images"] = list
            map["isNetwork"] = 0
        }
        map["transition"] = 1
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_IMAGE_BROWSER.protocol, map)
    }

    /**
     * 切换服务器地址
     */
    @JvmStatic
    fun jumpChangeServer(mContext: Context) {
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_SERVER_ADDRESS.protocol)
    }

    @JvmStatic
    fun jumpFlutterDebugger(mContext: Context) {
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_DEBUGGER.protocol)
    }

    @JvmStatic
    fun jumpVipSystem(mContext: Context) {
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_VIP_SYSTEM.protocol)
    }

    @JvmStatic
    fun jumpLanguageSetting(mContext: Context) {
        val map = HashMap<String, Any?>()
        // Translate mode is offered only when plugin 118 is enabled; the flag is a "1"/"0" string.
        map["isShowTranslateMode"] = if (DataManager.getInstance().isPluginEnable(118)) "1" else "0"

        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_LANGUAGE.protocol, map)
    }

    @JvmStatic
    fun jumpDeleteAccount(mContext: Context) {
        val map = HashMap<String, Any?>()
        // Same payload that jumpBrowserRelative builds for "/delete-account.html" without URL
        // params.
        map["hostKey"] = "web"
        map["url"] = "/delete-account.html"
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_BROWSER.protocol, map)
    }

    @JvmStatic
    fun jumpGoodsMall(mContext: Context) {
        val map = HashMap<String, Any?>()
        // Same relative-URL pattern as jumpDeleteAccount, pointing at the goods mall page.
        map["hostKey"] = "web"
        map["url"] = "/goods-mall.html"
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_BROWSER.protocol, map)
    }

    /**
     * 修改超级管理员手机号
     */
    @JvmStatic
    fun jumpEditAdminPhone(mContext: Context, mode: Int, companyName: String?, phone: String?) {
        val map = HashMap<String, Any?>()
        // mode is always sent; companyName and phone are added only when non-null.
        map["mode"] = mode
        companyName?.let {
            map["companyName"] = it
        }
        phone?.let {
            map["phone"] = it
        }
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_CHANGE_SUPER_ADMIN.protocol, map)
    }

    /**
     * 销售端选择分组
     */
    @JvmStatic
    fun jumpSelectGroup(
        context: Context,
        type: String,
        requestCode: Int?,
        copyProduct: Boolean = false
    ) {
        // The copy-product flag is written to DataManager before the page opens and only for the
        // "goods_group" type, so other types leave any earlier value in place.
        if ("goods_group" == type) {
            DataManager.getInstance().setCopyProduct(copyProduct)
        }
        val map = HashMap<String, Any?>()
        map["type"] = type
        jumpFlutter(context, FlutterProtocol.FLUTTER_TYPE_SELECT_GROUP.protocol, map, requestCode)
    }

    @JvmStatic
    fun jumpSaleList(context: Context, map: HashMap<String, Any?>, requestCode: Int?) {
        jumpFlutter(context, FlutterProtocol.FLUTTER_CREATE_ITEM.protocol, map, requestCode)
    }

    //跳转到补仓的货通页面
    @JvmStatic
    fun jumReplenishBrowser(mContext: Context, id: String, name: String) {
        val map = HashMap<String, Any?>()
        // id and name are concatenated into the query string as given, without URL encoding, after
        // the buhuobaoShopShare base URL.
        map["host"] =
            DataManager.getInstance().getEnvironment().getWebUrl().buhuobaoShopShare.url + "?shopId=" + id + "&shopName=" + name
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_BROWSER.protocol, map)
    }

    /**
     * 补仓搜索界面
     */
    @JvmStatic
    fun jumpSearch(mContext: Context, map: HashMap<String, Any?>, requestCode: Int?) {
        jumpFlutter(mContext, FlutterProtocol.ROUTER_NATIVE_SEARCH.protocol, map, requestCode)
    }

    //跳转到补仓授权绑定
    @JvmStatic
    fun jumpReplenishPal(mContext: Context, shopId: Long?) {
        val map = HashMap<String, Any?>()
        map["key"] = FlutterPageKey.EDIT_PRODUCT.key
        // shop_id is left out when shopId is null.
        shopId?.let {
            map["shop_id"] = it
        }
        jumpFlutter(mContext, FlutterProtocol.REPLENISH_PAL_AUTH_LIST.protocol, map)
    }

    /**
     * Returns 1 or 0 as an Int, unlike the "1"/"0" strings used by most other methods;
     * jumpMemberSystemClientDetail uses it for all its flags.
     */
    private fun getEnableValue(enabled: Boolean): Int {
        return if (enabled) {
            1
        } else {
            0
        }
    }

    @JvmStatic
    fun jumpBrowserRelative(
        mContext: Context,
        relativeUrl: String,
        urlParams: Map<String, String>? = null
    ) {
        // hostKey "web" plus a relative url is the shared shape for built-in web pages;
        // jumpDeleteAccount, jumpGoodsMall, jumpInventoryDetails and jumpMallReport build the same
        // keys directly.
        val map = HashMap<String, Any?>()
        map["hostKey"] = "web"
        map["url"] = relativeUrl
        urlParams?.let {
            // mapValues with an identity lambda copies the params into a new Map; when urlParams
            // is null the key is left out entirely.
            map["urlParams"] = it.mapValues { entry -> entry.value }
        }
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_BROWSER.protocol, map)
    }

    @JvmStatic
    fun jumpFlutterBrowser(mContext: Context, url: String) {
        // Same payload as jumpBrowser(Context, String).
        val map = HashMap<String, Any?>();
        map["host"] = url;
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_BROWSER.protocol, map);
    }

    @JvmStatic
    fun jumpMCPrintTag(mContext: Context, orderId: String) {
        // The order id is appended to the path itself rather than passed through urlParams, so no
        // encoding is applied.
        jumpBrowserRelative(mContext, "/print-barcode.html?doc_id=" + orderId)
    }

    @JvmStatic
    fun jumpStreamImport(
        context: Context,
        requestCode: Int? = null,
    ) {
        val map = HashMap<String, Any?>()
        // The importPurchase web URL is passed as host to the native stream-import route, which
        // can return a result when requestCode is set.
        map["host"] = DataManager.getInstance().getEnvironment().webUrl.importPurchase.url
        jumpFlutter(context, FlutterProtocol.ROUTER_NATIVE_STREAM_IMPORT.protocol, map, requestCode)
    }

    @JvmStatic
    fun jumpCash(mContext: Context, map: HashMap<String, Any?>, requestCode: Int?) {
        jumpFlutter(mContext, FlutterProtocol.ROUTE_NATIVE_CASHIER_DESK.protocol, map, requestCode)
    }

    @JvmStatic
    fun jumpPresentCoupon(mContext: Context, rule: RechargeAmountRule) {
        val map = HashMap<String, Any?>()
        // All flags here are "0"/"1" strings; includeOther is always "0", and ruleId is added only
        // when the rule has one.
        val zero = "0"
        val one = "1"
        map["includeOther"] = zero
        rule.id?.let { map["ruleId"] = it }
        // A null promotions object or null expired_num counts as 0, so hasExpired is "1" only for
        // a positive count, e.g. 3 gives "1" and 0 gives "0".
        map["hasExpired"] = if ((rule.promotions?.expired_num ?: 0) > 0) one else zero
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_PRESENT_COUPON.protocol, map)
    }

    /**
     * 账单详情分享excel
     */
    @JvmStatic
    fun jumpDebtDetailShareExcel(mContext: Context,
                                 title: String? = null,
                                 sDay: String,
                                 eDay: String,
                                 clientId: String) {
        val map = HashMap<String, Any?>()
        // The account-bill export uses the fixed type "clientBill" with a date range and client
        // id; jumpOrderShareExcel instead takes the type and a document id.
        map["type"] = "clientBill"
        map["sDay"] = sDay
        map["eDay"] = eDay
        map["clientId"] = clientId
        // title is optional and is omitted when null.
        if (title != null) {
            map["title"] = title;
        }
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_SHARE_EXCEL.protocol, map);
    }
    /**
     * 单据分享excel
     */
    @JvmStatic
    fun jumpOrderShareExcel(mContext: Context,
                            title: String? = null,
                            orderId: String,
                            type:String) {
        val map = HashMap<String, Any?>()
        map["type"] = type
        map["docId"] = orderId
        if (title != null) {
            map["title"] = title;
        }
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_SHARE_EXCEL.protocol, map);
    }

    /**
     * 隐私政策
     */
    @JvmStatic
    fun jumpPrivacyPolicy(mContext: Context) {
        val map = HashMap<String, Any?>()
        // The explicit empty map gives the same result as jumpFlutter's default.
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_PRIVACY_POLICY.protocol, map)
    }

    /**
     * 隐私政策
     */
    @JvmStatic
    fun jumpPrivacyPolicy(
        mContext: Context,
        version: String?,
        userAgreementUrl: String?,
        privacyPolicyUrl: String?
    ) {
        val map = HashMap<String, Any?>()
        // Each of the three values is added only when non-null, so the agreement page may receive
        // an empty map.
        version?.let{
            map["version"] = it
        }
        userAgreementUrl?.let{
            map["user_agreement_url"] = it
        }
        privacyPolicyUrl?.let{
            map["privacy_policy_url"] = it
        }
        L.e("jumpPrivacyPolicy " + map);
        // isNewTask sets FLAG_ACTIVITY_NEW_TASK, which lets this start from a non-Activity context
        // such as an Application.
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_PRIVACY_AGREEMENT.protocol, map, isNewTask = true)
    }

    /**
     * 用户协议
     */
    @JvmStatic
    fun jumpUserAgreement(mContext: Context) {
        val map = HashMap<String, Any?>()
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_USER_AGREEMENT.protocol, map)
    }

    /**
     * 库存查询条件页面
     */
    @JvmStatic
    @JvmOverloads
    fun jumpInventoryFilter(mContext: Context, requestCode: Int?) {
        // The explicit empty map is needed to pass requestCode positionally; a non-null code lets
        // the caller receive a result.
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_INVENTORY_FILTER.protocol, HashMap(), requestCode)
    }

    /**
     * 盘点
     */
    @JvmStatic
    fun jumpInventoryCheck(mContext: Context, shopId: String, shopName: String) {
        val map = HashMap<String, Any?>()
        map["shop_id"] = shopId
        map["shop_name"] = shopName
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_INVENTORY_CHECK.protocol, map)
    }

    /**
     * 库存详情
     */
    @JvmStatic
    fun jumpInventoryDetails(
        mContext: Context,
        shopId: Long,
        goodsId: String? = null,
        skuId: String? = null
    ) {
        val map = HashMap<String, Any?>()
        val params = HashMap<String, Any?>()
        // The URL params are nested under "urlParams", with shop_id kept as a Long; goods_id and
        // sku_id are optional, and lang is added only when LanguageHelper returns a language.
        params["shop_id"] = shopId
        goodsId?.let {
            params["goods_id"] = it
        }
        skuId?.let {
            params["sku_id"] = it
        }
        LanguageHelper.getLanguage()?.let { params["lang"] = it }

        map["hostKey"] = "web"
        map["url"] = "/inventory-details.html"
        map["urlParams"] = params
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_BROWSER.protocol, map)
    }

    @JvmStatic
    fun jumpCompleteStatistics(
        mContext: Context,
        title: String,
        headTitle: String,
        headSubTitle: String = "",
        params: Map<String, Any>
    ) {

        val map = HashMap<String, Any?>()
        //标题
        map["title"] = title

        // Empty header strings are left out rather than sent as blanks; headSubTitle defaults to
        // empty, so it is omitted unless given.
        if (headTitle.isNotEmpty()) {
            map["header_title"] = headTitle
        }
        if (headSubTitle.isNotEmpty()) {
            map["header_sub_title"] = headSubTitle
        }

        // params is placed under interface_par as the same map instance the caller passed.
        map["interface_par"] = params
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_COMPLETE_STATISTICS.protocol, map)
    }

    @JvmStatic
    fun jumpStockHistory(mContext: Context, title: String, subTitle: String, goodsId: String,
                         shopId: Long? = null, skuId: String? = null, ) {
        val map = HashMap<String, Any?>()
        // shopId is sent as a string only when it is non-null and non-zero, e.g. 12L becomes "12"
        // while null and 0L both omit the key; skuId is added only when non-null.
        shopId?.takeIf {
            0L != it
        }?.apply {
            map["shopId"] = this.toString()
        }
        map["goodsId"] = goodsId
        skuId?.apply {
            map["skuId"] = this
        }
        map["title"] = title
        map["subTitle"] = subTitle
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_STOCK_HISTORY.protocol, map)
    }

    @JvmStatic
    fun jumpSkuDeleteDetail(mContext: Context, title: String, subTitle: String, goodsId: String) {
        val map = HashMap<String, Any?>()
        map["goodsId"] = goodsId
        map["title"] = title
        map["subTitle"] = subTitle
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_STOCK_HISTORY_DELETE_DETAIL.protocol, map)
    }

    @JvmStatic
    fun jumpOrderPrint(mContext: Context, orderId: String, orderNumber: String) {
        val map = HashMap<String, Any?>()
        map["docId"] = orderId
        // docType is fixed to the statement order type, whichever order is passed.
        map["docType"] = OrderType.STATEMENT.type
        map["docNumber"] = orderNumber
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_ACCOUNT_STATEMENT.protocol, map)
    }

    /**
     * 跳转附件修改
     */
    @JvmStatic
    fun jumpAnnex(mContext: Context, map: HashMap<String, Any?>) {
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_CHANGE_ANNEX.protocol, map)
    }

    @JvmStatic
    fun jumpIntegralDetail(mContext: Context, id: Long, type: String) {
        // Typed as HashMap<String, String> to match jumpBrowserRelative's urlParams, so the
        // numeric id is converted to a string first.
        val map = HashMap<String, String>();
        map["id"] = id.toString();
        map["type"] = type;
        jumpBrowserRelative(mContext, FlutterWebUrl.INTEGRAL_DETAIL.getUrl(), map);
    }

    /**
     * 子应用不可用
     */
    @JvmStatic
    fun jumpAppDisable(mContext: Context) {
        jumpBrowserRelative(mContext, FlutterWebUrl.INTEGRAL_DETAIL.getUrl());
    }

    @JvmStatic
    fun jumpMemberSystemClientDetail(mContext: Context, clientId: Long, guideMode: Int? = 0) {
        val map = HashMap<String, Any?>()
        // The client id goes as a string, but every permission and plugin flag in this payload is
        // an Int 1/0 from getEnableValue.
        map["id"] = clientId.toString()
        map["permission_edit"] =
            getEnableValue(DataManager.getInstance().environment.editClientInfo)
        map["is_real_wxshow_enable"] =
            getEnableValue(DataManager.getInstance().isRealWXshowEnable());
        guideMode?.apply {
            map["guide_mode"] = this
        }
        val extra = HashMap<String, Any?>()
        // The enabled state of each listed plugin is sent under its own plugins_<number> key
        // inside extra.
        extra["plugins_165"] = getEnableValue(DataManager.getInstance().isPluginEnable(165))
        extra["plugins_185"] = getEnableValue(DataManager.getInstance().isPluginEnable(185))
        extra["plugins_194"] = getEnableValue(DataManager.getInstance().isPluginEnable(194))
        extra["plugins_220"] = getEnableValue(DataManager.getInstance().isPluginEnable(220))
        // view_client_info needs both a positive clientId and the environment permission, so a
        // clientId of 0 always sends 0.
        extra["view_client_info"] = getEnableValue(
            clientId > 0 && DataManager.getInstance().environment.viewClientInfo
        )
        val mutableStockSettings = HashMap<String, Any?>()
        // The mutable-stock settings go under plugins_211; apply returns its non-null receiver, so
        // run executes only when PluginManager returns null, and then all three fields are 0,
        // giving the same three keys in both cases.
        PluginManager.getMutableStockPluginSetting()?.apply {
            mutableStockSettings["pre_buy_doc"] = preBuyDoc
            mutableStockSettings["pre_sell_doc"] = preSellDoc
            mutableStockSettings["part_shipping"] = partShipping
        } ?: run {
            mutableStockSettings["pre_buy_doc"] = 0
            mutableStockSettings["pre_sell_doc"] = 0
            mutableStockSettings["part_shipping"] = 0
        }
        extra["plugins_211"] = mutableStockSettings
        map["extra"] = extra

        // Logs the full payload at error level through L.e.
        L.e("jumpMemberSystemClientDetail $map")

        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_CLIENT_DETAIL_RETAIL.protocol, map)
    }

    @JvmStatic
    fun jumpOrderStatistics(mContext: Context, action: String, title: String, params: Map<String, Any>) {
        val map = HashMap<String, Any?>()
        var type: String = ""
        // Each manage/history pair maps to the same type, e.g. "pre.sell.history" gives "preSale";
        // any other action sends an empty type.
        when (action) {
            "part.receiving.manage" -> type = "receive"
            "receive.history" -> type = "receive"
            "pre.buy.manage" -> type = "preOrder"
            "pre.buy.history" -> type = "preOrder"
            "part.shipping.manage" -> type = "delivery"
            "shipping.history" -> type = "delivery"
            "pre.sell.manage" -> type = "preSale"
            "pre.sell.history" -> type = "preSale"
            else -> type = ""
        }
        map["type"] = type

        map["header_title"] = title
        map["interface_par"] = params

        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_ORDER_STATISTICS.protocol, map)
    }

    @JvmStatic
    fun jumpSupplierDeclaration(mContext: Context) {
        jumpFlutter(
            mContext,
            FlutterProtocol.FLUTTER_TYPE_SUPPLIER_DECLARATION.protocol,
            HashMap<String, Any?>()
        )
    }

    /**
     * 跳转货品库存到管理界面
     */
    @JvmStatic
    fun jumpGoodsColorSizeManage(mContext: Context, goodsId: String, requestCode: Int? = null) {
        val map = HashMap<String, Any?>()
        // Same route, key and permission flags as jumpGoodsEdit, plus is_only_show_stock = "1"; no
        // guide_mode is sent.
        map["is_only_show_stock"] = "1"
        map["key"] = FlutterPageKey.EDIT_PRODUCT.key
        map["id"] = goodsId
        val extra = HashMap<String, Any?>()
        extra["permission_product_edit_profile"] = if (DataManager.getInstance()
                .getEnvironment().isEditGoodsBasicEnable
        ) "1" else "0"
        extra["permission_product_edit_photo_stock_barcode"] = if (DataManager.getInstance()
                .getEnvironment().isEditGoodsStockEnable
        ) "1" else "0"
        map["extra"] = extra

        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_CREATE_EDIT.protocol, map, requestCode)
    }

    /**
     * 批量删除销售单待发货货品
     */
    @JvmStatic
    fun jumpBatchDeleteSaleOrderUnShipProduct(
        mContext: Context,
        title: String,
        params: Map<String, Any>
    ) {
        val map = HashMap<String, Any?>()
        // Uses the same header_title and interface_par keys as jumpCompleteStatistics, on the
        // batch-task route.
        map["header_title"] = title
        map["interface_par"] = params
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_BATCH_TASK_JUDGE.protocol, map)
    }

    /**
     * 尺码分组设置
     */
    @JvmStatic
    fun jumpSizeGroupSet(context: Context, sizeList: ArrayList<String>, requestCode: Int?) {
        // sizeList is sent as selectedNames with isColor = "0"; the list instance itself goes into
        // the map.
        val params = HashMap<String, Any?>().apply {
            put("isColor", "0")
            put("selectedNames", sizeList)
        }
        jumpFlutter(context, FlutterProtocol.FLUTTER_TYPE_COLOR_SIZE_SET.protocol, params, requestCode)
    }

    /**
     * 商城报表
     */
    @JvmStatic
    fun jumpMallReport(mContext: Context) {
        val map = HashMap<String, Any?>()
        val urlParams = HashMap<String, Any?>()
        // The page id and showOrder flag are fixed numbers sent as urlParams next to the
        // hash-route url.
        urlParams["id"] = 27
        urlParams["showOrder"] = 1;
        map["hostKey"] = "web"
        map["url"] = "/goods-mall.html#/detail-info"
        map["urlParams"] = urlParams
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_BROWSER.protocol, map)
    }

    /**
     * 续费
     */
    @JvmStatic
    fun jumpRenewal(mContext: Context) {
        // isRenewal is set before the launch, and the page opens in a new task under the fixed
        // RENEWAL_UNIQUE_ID; the URL comes from the H5 config code "shop_renewal".
        isRenewal = true
        val map = HashMap<String, Any?>()
        map["host"] = DataCenterManager.getH5ConfigArray().getH5UrlByCode("shop_renewal")
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_BROWSER.protocol, map, isNewTask = true, uniqueId = RENEWAL_UNIQUE_ID)
    }

    /**
     * This is the single launch point: it builds a FlutterBoost intent carrying protocol as the
     * page url and map as its params, then starts it. The defaults let callers omit the map,
     * request code, new-task flag and unique id.
     */
    private fun jumpFlutter(
        context: Context,
        protocol: String,
        map: HashMap<String, Any?> = HashMap(),
        requestCode: Int? = null,
        isNewTask: Boolean = false,
        uniqueId:String = ""
    ) {
        // Logs the route and params at info level before the intent is built.
        L.i("jumpFlutter protocol: $protocol \n map: $map")
        // Builds on the cached-engine intent builder with FlutterContainerActivity.
        // destroyEngineWithActivity(false) keeps the cached engine alive when this container
        // closes, and opaque mode gives the page a solid background.
        val intentBuilder = FlutterBoostActivity.CachedEngineIntentBuilder(
            FlutterContainerActivity::class.java
        )
            .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
            .destroyEngineWithActivity(false)
            .url(protocol)
            .urlParams(map)

        // The default empty uniqueId is not applied, so the builder chooses its own; only
        // jumpRenewal passes one.
        if(uniqueId.length > 0){
            intentBuilder.uniqueId(uniqueId)
        }

        val intent: Intent = intentBuilder.build(context)

        /**
         * 新工作空间
         */
        if (isNewTask) {
            // Assigning flags replaces any flags the builder already set instead of adding to
            // them.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // Without a request code the page is started plainly and no result comes back.
        if (requestCode == null) {
            context.startActivity(intent)
        } else {
            // With a request code, only an Activity context actually starts the page; any other
            // Context starts nothing and the call returns silently.
            if (context is Activity) {
                context.startActivityForResult(intent, requestCode);
            } else if (context is Fragment) {
                context.startActivityForResult(intent, requestCode)
            }
        }
    }

    @JvmStatic
    fun jumpStaffManage(mContext: Context, staffId: Long) {
        val map = HashMap<String, Any?>()
        map["staffId"] = staffId
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_STAFF_MANAGER.protocol, map)
    }

    @JvmStatic
    fun jumpUploadLog(mContext: Context) {
        // Log upload opens in a new task, as jumpPrivacyPolicy does, with the default empty map.
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_LOG_UPLOAD.protocol, isNewTask = true)
    }

    /**
     * Copies eleven inventory keys from the user settings into an InventoryFilter, then
     * round-trips it through the shared Gson instance to get a flat HashMap<String, String> keyed
     * by the bean's serialized field names.
     */
    fun getInventoryFilter(): HashMap<String, String> {
        val settingObject =
            DataCenterManager.getUserSettingObject()
        val inventoryFilter = InventoryFilter()
        inventoryFilter.inventory_confirm = settingObject["inventory_confirm"]
        inventoryFilter.inventory_losses = settingObject["inventory_losses"]
        inventoryFilter.inventory_num_equal_0 = settingObject["inventory_num_equal_0"]
        inventoryFilter.inventory_num_less_0 = settingObject["inventory_num_less_0"]
        inventoryFilter.inventory_num_over_0 = settingObject["inventory_num_over_0"]
        inventoryFilter.inventory_profit = settingObject["inventory_profit"]
        inventoryFilter.inventory_sku = settingObject["inventory_sku"]
        inventoryFilter.origin_num_equal_0 = settingObject["origin_num_equal_0"]
        inventoryFilter.origin_num_less_0 = settingObject["origin_num_less_0"]
        inventoryFilter.origin_num_over_0 = settingObject["origin_num_over_0"]
        inventoryFilter.un_inventory_sku = settingObject["un_inventory_sku"]
         // InventoryFilterTypeToken gives Gson the generic map type, which a plain class literal
         // cannot carry.
         return JsonUtils.getGson().fromJson(JsonUtils.getGson().toJson(inventoryFilter), InventoryFilterTypeToken().type)
    }

    private fun jumpClientEdit(
        context: Context,
        type: ClientType,
        clientId: String,
        requestCode: Int?,
        guideMode: Int? = 0
    ) {
        val params = HashMap<String, Any?>()
        // Customer and Supplier pick the update page key; any other ClientType value returns
        // without launching anything.
        val key: String = when (type) {
            ClientType.Customer -> {
                FlutterPageKey.CLIENT_AIR_UPDATE.key
            }

            ClientType.Supplier -> {
                FlutterPageKey.SUPPLIER_AIR_UPDATE.key
            }

            else -> {
                return
            }
        }
        params["key"] = key
        params["id"] = clientId
        // guide_mode is sent unless the caller passes null; the default is 0.
        guideMode?.apply {
            params["guide_mode"] = this
        }
        jumpFlutter(context, FlutterProtocol.FLUTTER_TYPE_CREATE_EDIT.protocol, params, requestCode)
    }

    private fun jumpClientBatchEdit(
        context: Context,
        type: ClientType,
        isAll: Boolean,
        filter: Map<String, Any>,
        ids: List<String>,
        number: Int,
        requestCode: Int?
    ) {
        val map = HashMap<String, Any?>()
        val extra = HashMap<String, Any?>()
        extra["filter"] = filter
        // Same "1"/"0" is_all flag as jumpGoodsBatchEdit; here type is the client or supplier page
        // key chosen below.
        extra["is_all"] = if (isAll) "1" else "0"
        map["extra"] = extra
        val page = when (type) {
            ClientType.Customer -> {
                FlutterPageKey.CLIENT_AIR.key
            }

            ClientType.Supplier -> {
                FlutterPageKey.SUPPLIER_AIR.key
            }

            else -> return
        }
        map["type"] = page
        map["ids"] = ids
        map["number"] = number
        jumpFlutter(context, FlutterProtocol.FLUTTER_TYPE_BATCH_OPERATION.protocol, map, requestCode)
    }

    private fun jumpClientCreate(
        context: Context,
        key: String,
        groupId: Long,
        name: String?,
        company: MicroCompany?,
        requestCode: Int?
    ) {
        val map = HashMap<String, Any?>()
        map["key"] = key
        // client_group_id and name are written both at the top level and inside extra, with the
        // group id left as a Long rather than converted to a string as on the goods screens.
        map["client_group_id"] = groupId
        name?.apply {
            map["name"] = this
        }

        val extra = HashMap<String, Any?>()
        extra["client_group_id"] = groupId
        name?.apply {
            extra["name"] = this
        }
        map["extra"] = extra

        // A company adds a creditInfo map; its address is nested only when non-null, so a company
        // without an address sends no address key.
        company?.apply {
            val companyMap = HashMap<String, Any?>()
            companyMap["vatNumbers"] = vatNumbers
            companyMap["country"] = country
            // "this" is required here: a bare name would resolve to the function's name parameter,
            // not the company's.
            companyMap["name"] = this.name;
            address?.apply {
                val addressMap = HashMap<String, Any?>()
                addressMap["simpleValue"] = simpleValue;
                addressMap["city"] = city;
                addressMap["postCode"] = postCode;
                addressMap["street"] = street;

                companyMap["address"] = addressMap
            }
            map["creditInfo"] = companyMap
        }

        jumpFlutter(context, FlutterProtocol.FLUTTER_TYPE_CREATE_EDIT.protocol, map, requestCode)
    }
}
