/*
 * Maps route strings sent from the Flutter side to native Android screens, and opens a Flutter
 * container when no native screen matches. openPageByUrl takes the current activity from
 * FlutterBoost and first asks openNativePageByUrl to handle the route. Only when that returns
 * false does it build a transparent, cached-engine FlutterContainerActivity intent that carries
 * the same url and parameter map. openNativePageByUrl compares the url with the protocol strings
 * of the FlutterProtocol entries and passes the context and map on to NativePathHelper,
 * FlutterJumpHelper, RxBus or a direct startActivity call. Many branches cast the context to
 * Activity, so a plain Context passed for those routes throws a ClassCastException.
 */
package net.zennelia.admin.module.flutter.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.solriro.zennelia.common.utils.L
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.containers.FlutterBoostActivity

import io.flutter.embedding.android.FlutterActivityLaunchConfigs

import net.selderix.mcxd.gmbase.DataCenterManager
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.helper.DKScanHelper
import net.zennelia.admin.helper.ScanResultCallback
import net.zennelia.admin.module.account.AccountCenterActivity
import net.zennelia.admin.module.declaration.SupplierDeclarationActivity
import net.zennelia.admin.module.flutter.activity.FlutterToolsActivity
import net.zennelia.admin.module.flutter.base.FlutterProtocol.*
import net.zennelia.admin.module.goods.GoodsManageActivity
import net.zennelia.admin.module.main.MainActivity
import net.zennelia.admin.module.more.card.CardActivity
import net.zennelia.admin.module.security.SecurityActivity
import net.zennelia.admin.module.setting.AutoDelOrdersActivity
import net.zennelia.admin.module.setting.CategoryManagementActivity
import net.zennelia.admin.module.setting.CommonManageActivity
import net.zennelia.admin.module.setting.CustomerPriceSettingActivity
import net.zennelia.admin.module.setting.FlowTagSettingActivity
import net.zennelia.admin.module.setting.FontScaleActivity
import net.zennelia.admin.module.setting.OrderTagSettingActivity
import net.zennelia.admin.module.setting.PlaceOrderControlActivity
import net.zennelia.admin.module.setting.PluginsManageActivity
import net.zennelia.admin.module.setting.PrintPCSettingActivity
import net.zennelia.admin.module.setting.PrinterSettingActivity
import net.zennelia.admin.module.setting.ProductSaleSettingActivity
import net.zennelia.admin.module.setting.ReturnControlActivity
import net.zennelia.admin.module.setting.SizeManageActivity
import net.zennelia.admin.module.setting.TemplateSettingActivity
import net.zennelia.admin.module.shop.ShopSelectActivity
import net.zennelia.admin.module.web.NWebActivity
import net.zennelia.admin.module.web.ReplenishWebActivity
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus

/**
 * Holds no state of its own: the result depends only on the arguments and on the global singletons
 * DataManager, DataCenterManager and AppTypeUtils, which change behaviour for foreign builds and
 * the colour manager.
 */
object PageRouter {

    /**
     * Returns true whenever the url matches a known route, even when nothing is launched (the sync
     * routes, or a system-browser route with no host), and false only for an unmatched url. The
     * keys read from map differ from route to route.
     */
    fun openNativePageByUrl(context: Context, url: String, map: Map<String, Any>): Boolean {
        L.e("openPageByUrl" + url + "\n" + map)
        // Routes are matched by string equality against each protocol value, in order. If two
        // protocols shared the same string, only the earlier branch would run.
        return when (url) {
        ROUTER_NATIVE_STAFF_FLOW_DOC_DETAIL.protocol -> {
            // The Activity cast throws ClassCastException when the context is not an Activity; the
            // same holds for every branch below that casts.
            NativePathHelper.toNewFlowDocDetail(context as Activity, map)
            true
        }

        ROUTER_NATIVE_STAFF_CLEAR_PERFORMANCE.protocol -> {
            NativePathHelper.toStaffClearPerformance((context as Activity), map)
            true
        }

        ROUTE_NATIVE_STAFF_WORK_TIME.protocol -> {
            NativePathHelper.toStaffWorkTime((context as Activity), map)
            true
        }

        ROUTE_NATIVE_STAFF_CHECK_LIST_DAY.protocol -> {
            NativePathHelper.toStaffCheckListDay((context as Activity), map)
            true
        }

        ROUTER_NATIVE_NEW_CLIENT.protocol -> {
            NativePathHelper.nativeCreateClient(context, map)
            true
        }

        ROUTER_NATIVE_CLIENT_DETAIL.protocol -> {
            NativePathHelper.toClientDetail((context as Activity), map)
            true
        }

        // Two protocols share one branch and both open the same product detail screen.
        ROUTER_NATIVE_GOODS_DETAIL.protocol, ROUTER_NATIVE_PRODUCT_DETAIL.protocol -> {
            NativePathHelper.toProductDetail((context as Activity), map)
            true
        }

        ROUTER_NATIVE_SUPPLIER_DETAIL.protocol -> {
            NativePathHelper.toSupplierDetailOrSupplierReport((context as Activity), map)
            true
        }

        ROUTER_NATIVE_FLOW_DOC_DETAIL.protocol -> {
            NativePathHelper.toFlowDocDetail((context as Activity), map)
            true
        }

        ROUTER_NATIVE_PROFIT_DETAIL.protocol -> {
            NativePathHelper.toProfitDetail((context as Activity), map)
            true
        }

        ROUTER_NATIVE_DOC_DETAIL.protocol -> {
            NativePathHelper.toDocDetail((context as Activity), map)
            true
        }

        ROUTER_NATIVE_REPLENISH_PAL_CLIENT_ANALYSIS.protocol -> {
            // Values are read as Any?, and the string template below turns a missing key into the
            // text "null": account "a1" with no client_id gives "a1/null".
            val clientId = map["client_id"]
            val retailPurchaserAccount = map["retail_purchaser_account"]
            NativePathHelper.toReplenishPalClientAnalysis((context as Activity), "$retailPurchaserAccount/$clientId")
            true
        }

        ROUTER_NATIVE_SECURITY.protocol -> {
            NativePathHelper.toNative(context, SecurityActivity::class.java)
            true
        }

        ROUTER_NATIVE_STOCK_ANALYSIS.protocol -> {
            // The tag string is passed to toNative unchanged. ShopSelectActivity is reached from
            // several routes, each with a different tag.
            NativePathHelper.toNative(context, ShopSelectActivity::class.java, "profitability.analysis")
            true
        }

        ROUTER_NATIVE_PRODUCT_MANAGEMENT.protocol -> {
            NativePathHelper.toNative(context, GoodsManageActivity::class.java)
            true
        }

        ROUTER_NATIVE_REPLENISH_PAL.protocol -> {
            NativePathHelper.toNative(context, ReplenishWebActivity::class.java)
            true
        }

        ROUTER_NATIVE_BUSINESS_CARD.protocol -> {
            // Foreign builds show a hosted web page titled with the localized card label instead
            // of the native CardActivity.
            if (AppTypeUtils.isForeign()) {
                NativePathHelper.toWebView(context, "https://h5.example/company-card.html", context.getString(R.string.Option_myNameCard))
            } else {
                NativePathHelper.toNative(context, CardActivity::class.java)
            }
            true
        }

        ROUTER_NATIVE_REMAINING_DAYS.protocol -> {
            // 续费页面的跳转
            FlutterJumpHelper.jumpRenewal(context)
            true
        }

        ROUTER_NATIVE_WEB_VIEW.protocol, ROUTER_NATIVE_AUTO_WEB_VIEW.protocol -> {
            var host = ""
            val contextHost = map["host"]
            if (contextHost != null && contextHost.toString().isNotEmpty()) {
                host = contextHost.toString()
            } else {
                val hostKey = map["hostKey"]
                if (hostKey != null && hostKey.toString().isNotEmpty()) {
                    host = DataCenterManager.getServerDomainObject().get(hostKey.toString()) + map["url"]
                }
            }

            // NWebActivity is started even if neither key produced a host. The bottom bar flag is
            // true only when showBottomNavbar's string form is exactly "1"; a missing key turns
            // into "null" and gives false.
            context.startActivity(NWebActivity.viewUrlWithoutAppBar(context,
                    host,
                    "1" == map["showBottomNavbar"].toString(),
                    ROUTER_NATIVE_STREAM_IMPORT.protocol != url))
            true
        }

        // Opens the address in an external app through an ACTION_VIEW intent. A missing or empty
        // host launches nothing, but the route still counts as handled.
        ROUTER_NATIVE_SYSTEM_BROWSER.protocol -> {
            val host = map["host"]
            if (host != null && host.toString().isNotEmpty()) {
                val uri = Uri.parse(host.toString())
                val intent = Intent()
                intent.setAction("android.intent.action.VIEW")
                intent.setData(uri)
                context.startActivity(intent)
            }
            true
        }

        ROUTER_NATIVE_DEVELOPER.protocol -> {
            NativePathHelper.toNative(context, FlutterToolsActivity::class.java)
            true
        }

        ROUTER_NATIVE_COLOR_MANAGEMENT.protocol -> {
            // The DataManager flag chooses between the newer goods-edit colour flow and the older
            // CommonManageActivity colour list.
            if (DataManager.getInstance().useNewColorManager()) {
                //新色彩，去新版本页面新建色彩
                NativePathHelper.toGoodsEditAddColor(context)
            } else {
                NativePathHelper.toNative(context, CommonManageActivity::class.java, "net.zennelia.admin.color_management")
            }
            true
        }

        ROUTER_NATIVE_SIZE_MANAGEMENT.protocol -> {
            NativePathHelper.toNative(context, SizeManageActivity::class.java)
            true
        }
        ROUTER_NATIVE_PRODUCT_SALE.protocol -> {
            NativePathHelper.toNative(context, ProductSaleSettingActivity::class.java)
            true
        }
        ROUTER_NATIVE_CLIENT_CATEGORY.protocol -> {
            NativePathHelper.toNative(context, CategoryManagementActivity::class.java, "net.zennelia.admin.client_category_management")
            true
        }
        ROUTER_NATIVE_SUPPLIER_CATEGORY.protocol -> {
            NativePathHelper.toNative(context, CategoryManagementActivity::class.java, "net.zennelia.admin.supplier_category_management")
            true
        }
        ROUTER_NATIVE_CLIENT_PRICE.protocol -> {
            NativePathHelper.toNative(context, CustomerPriceSettingActivity::class.java)
            true
        }
        ROUTER_NATIVE_SUPPLIER_FORM.protocol -> {
            NativePathHelper.toNative(context, SupplierDeclarationActivity::class.java)
            true
        }
        ROUTER_NATIVE_TRANSPORT_METHOD.protocol -> {
            NativePathHelper.toNative(context, CommonManageActivity::class.java, "distribution.way")
            true
        }
        ROUTER_NATIVE_RETURN_CONTROL.protocol -> {
            NativePathHelper.toNative(context, ReturnControlActivity::class.java)
            true
        }
        ROUTER_NATIVE_DOC_CONTROL.protocol -> {
            NativePathHelper.toNative(context, PlaceOrderControlActivity::class.java)
            true
        }
        ROUTER_NATIVE_INVENTORY_CHECK.protocol -> {
            NativePathHelper.toNative(context, ShopSelectActivity::class.java, "inventory_check")
            true
        }
        ROUTER_NATIVE_DOC_TAG.protocol -> {
            NativePathHelper.toNative(context, OrderTagSettingActivity::class.java)
            true
        }
        ROUTER_NATIVE_FLOW_TAG.protocol -> {
            NativePathHelper.toNative(context, FlowTagSettingActivity::class.java)
            true
        }
        ROUTER_NATIVE_PRINT_SETTINGS.protocol -> {
            if (AppTypeUtils.isForeign()) {
                // Foreign builds start PrintPCSettingActivity with a plain intent rather than
                // going through NativePathHelper.
                context.startActivity(Intent(context, PrintPCSettingActivity::class.java))
            } else {
                NativePathHelper.toNative(context, PrinterSettingActivity::class.java)
            }
            true
        }
        ROUTER_NATIVE_RECEIPT_TEMPLATE.protocol -> {
            NativePathHelper.toNative(context, TemplateSettingActivity::class.java)
            true
        }
        ROUTER_NATIVE_SCALE.protocol -> {
            NativePathHelper.toNative(context, FontScaleActivity::class.java)
            true
        }
        ROUTER_NATIVE_DATA_CLEAR.protocol -> {
            NativePathHelper.toNative(context, AutoDelOrdersActivity::class.java, "web.login")
            true
        }
        ROUTER_NATIVE_SCAN.protocol -> {
            // The route returns true at once, before scanning finishes. The scanned text reaches
            // subscribers later, through an RxBus event tagged EVENT_SCAN_RESULT.
            DKScanHelper.scanWithAskPermission(context as Activity, object : ScanResultCallback {
                override fun scanResult(result: String) {
                    RxBus.getDefault().post(BaseEvent(Event.EVENT_SCAN_RESULT, result));
                }

            })
            true
        }
        ROUTER_NATIVE_COMPANY_LIST.protocol -> {
            // Order matters here: the main screen is finished if it is the caller, then the
            // session is logged out, then the account center opens. Starting a new activity from
            // the finishing context is still allowed.
            if (context is MainActivity) {
                context.finish()
            }
            DataManager.getInstance().onLogout(false)
            NativePathHelper.toNative(context, AccountCenterActivity::class.java)
            true
        }
        ROUTER_NATIVE_OTHER_SETTING.protocol -> {
            NativePathHelper.toNative(context, PluginsManageActivity::class.java)
            true
        }
        ROUTER_NATIVE_VERSION.protocol -> {
            NativePathHelper.toVersion(context)
            true
        }
        ROUTER_NATIVE_MALL.protocol -> {
            NativePathHelper.toMall(context)
            true
        }
        ROUTER_NATIVE_LOGS.protocol -> {
            // Each web-plugin route passes its own fixed number to toWebPluginDetail; the number
            // is not taken from map.
            NativePathHelper.toWebPluginDetail(context, 180)
            true
        }
        ROUTER_NATIVE_HELP_CENTER.protocol -> {
            NativePathHelper.toHelpCenter(context)
            true
        }
        ROUTER_NATIVE_INVITATION.protocol -> {
            NativePathHelper.toWebPluginDetail(context, 205)
            true
        }
        ROUTER_NATIVE_CMS.protocol -> {
            NativePathHelper.toWebPluginDetail(context, 200)
            true
        }
        ROUTER_NATIVE_EXCLUSIVE_SALES_PERSON.protocol -> {
            NativePathHelper.toWebPluginDetail(context, 203)
            true
        }
        ROUTER_NATIVE_CART_PRODUCT_ATTRIBUTE.protocol -> {
            NativePathHelper.toWebPluginDetail(context, 179)
            true
        }
        ROUTER_NATIVE_DOC_TIMEOUT.protocol -> {
            NativePathHelper.toWebPluginDetail(context, 187)
            true
        }
        ROUTER_NATIVE_SHARE_TEMPLATE.protocol -> {
            NativePathHelper.toWebPluginDetail(context, 196)
            true
        }
        ROUTER_NATIVE_CUSTOM_DOC_ATTRIBUTE.protocol -> {
            NativePathHelper.toWebPluginDetail(context, 214)
            true
        }
        ROUTER_NATIVE_INVENTORY_PERIOD.protocol -> {
            NativePathHelper.toWebPluginDetail(context, 211)
            true
        }
        ROUTER_NATIVE_CUSTOMER.protocol -> {
            // Does not navigate; it only posts a BaseEvent with the raw code 120 for whoever
            // subscribes to it.
            RxBus.getDefault().post(BaseEvent<Any>(120))
            true
        }
        ROUTER_NATIVE_TRANSPORT_PRINT.protocol -> {
            NativePathHelper.toTransportPrint(context)
            true
        }
        ROUTER_NATIVE_FEEDBACK.protocol -> {
            NativePathHelper.toFeedBack(context)
            true
        }
        ROUTER_NATIVE_PRODUCT_CATEGORY.protocol -> {
            NativePathHelper.toNative(context, CategoryManagementActivity::class.java, "net.zennelia.admin.goods_category_management")
            true
        }
        ROUTER_NATIVE_PACKAGE.protocol -> {
            NativePathHelper.toWebPluginDetail(context, 131)
            true
        }
        ROUTER_NATIVE_AGENCY_SYSTEM.protocol -> {
            NativePathHelper.toAgencySystem(context, map)
            true
        }
        ROUTER_NATIVE_AGENCY_TOOL.protocol -> {
            NativePathHelper.toAgencyTool(context, map)
            true
        }
        FLUTTER_TYPE_STAFF_PERFORMANCE.protocol -> {
            NativePathHelper.toNative(context, ShopSelectActivity::class.java, "staffModify.performance")
            true
        }
        ROUTER_NATIVE_PAYMENT_METHOD.protocol -> {
            NativePathHelper.toNative(context, CommonManageActivity::class.java, "net.zennelia.admin.payment_methods_management")
            true
        }
        FLUTTER_TYPE_LANGUAGE.protocol -> {
            FlutterJumpHelper.jumpLanguageSetting(context)
            true
        }
        ROUTER_NATIVE_APP_AUTH.protocol -> {
            NativePathHelper.toBHBAuth(context, map)
            true
        }
        ROUTER_NATIVE_CASH.protocol -> {
            NativePathHelper.toMemberSystemRecharge(context, map)
            true
        }
        ROUTER_NATIVE_POINTS.protocol -> {
            NativePathHelper.toPointHistory(context, map)
            true
        }
        ROUTER_NATIVE_BUY_PAID_PACKAGE.protocol -> {
            NativePathHelper.toBuyPaidPackage(context, map)
            true
        }
        ROUTER_NATIVE_TRANSACTION_HISTORY.protocol -> {
            NativePathHelper.toTradeHistory(context, map)
            true
        }
        ROUTER_NATIVE_CASH_HISTORY.protocol -> {
            NativePathHelper.toCashHistory(context, map)
            true
        }
        ROUTER_NATIVE_ITEM_HISTORY.protocol -> {
            NativePathHelper.toGoodsHistory(context, map)
            true
        }
        ROUTER_NATIVE_RETURN_DEDUCT.protocol -> {
            NativePathHelper.toReturnDeduct(context, map)
            true
        }
        ROUTER_NATIVE_SETTLEMENT_HISTORY.protocol -> {
            NativePathHelper.toSettlementHistory(context, map)
            true
        }
        ROUTER_NATIVE_RESERVE_PRESELL_HISTORY.protocol -> {
            NativePathHelper.toReserveHistory(context, map)
            true
        }
        ROUTER_NATIVE_RECEIVE_DELIVERY_HISTORY.protocol -> {
            NativePathHelper.toReserveShippingHistory(context, map)
            true
        }
        ROUTER_NATIVE_CUSTOMER_SETTLEMENT.protocol -> {
            NativePathHelper.toCustomerSettlement(context, map)
            true
        }
        ROUTER_NATIVE_UPLOAD_VIDEO.protocol -> {
            NativePathHelper.toUploadVideo(context as Activity, map)
            true
        }
        ROUTER_NATIVE_WECHAT_SHOW.protocol -> {
            NativePathHelper.toWeChatShow(context, map)
            true
        }
        ROUTER_NATIVE_ONLINEPAY.protocol -> {
            NativePathHelper.toOnlinePay(context, map)
            true
        }
        FLUTTER_TYPE_WEB_BROWSER.protocol -> {
            // The map must be a HashMap at runtime, or this cast throws ClassCastException.
            FlutterJumpHelper.jumpWebBrowser(context, map as HashMap<String, Any?>)
            true
        }
        ROUTER_NATIVE_FULL_DISCOUNT.protocol -> {
            NativePathHelper.toNative(context, ReplenishWebActivity::class.java, "full_reduction")
            true
        }
        ROUTER_NATIVE_CLIENT_DEBT.protocol -> {
            // "type", "id" and "client_shop_id" must all be present and be Strings, or the casts
            // throw. "id" must parse as a Long ("42" gives 42L), and "type" must parse as an Int,
            // otherwise NumberFormatException is thrown.
            val type = map["type"] as String
            val intent = Intent(context, ShopSelectActivity::class.java)
            intent.putExtra("customer_id", (map["id"] as String).toLong())
            // type 为 2 时是供应商
            intent.putExtra("is_supplier", type.toInt() == 2)
            intent.putExtra("customer.shop.id", map["client_shop_id"] as String)
            intent.setAction("debt.history")
            context.startActivity(intent)
            true
        }
        // Returning true keeps openPageByUrl from opening a Flutter container for these routes,
        // even though nothing is shown.
        ROUTE_NATIVE_SYNC.protocol, ROUTE_NATIVE_DEEP_SYNC.protocol -> {
            // 同步路由不做跳转
            true
        }
        ROUTER_NATIVE_DATA_CLEAN.protocol -> {
            //清除数据页面
            NativePathHelper.toDataClean(context)
            true
        }
        ROUTER_NATIVE_STATEMENT_DETAIL.protocol -> {
            NativePathHelper.toStatementDetail(context, map)
            true
        }
        else -> {
            false
        }
        }
    }

    /**
     * Entry point for routes arriving from Flutter. FlutterBoost's current activity is the context
     * for the native attempt and for building and launching the fallback intent.
     */
    fun openPageByUrl(url: String, map: Map<String, Any>) {
        val activity = FlutterBoost.instance().currentActivity();
        if (!openNativePageByUrl(activity, url, map)) {
            // The fallback reuses a cached Flutter engine with a transparent background. With
            // destroyEngineWithActivity(false) the engine outlives this activity, and the original
            // url and map are forwarded as the page url and its parameters.
            val intent = FlutterBoostActivity.CachedEngineIntentBuilder(FlutterContainerActivity::class.java)
                    .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                    .destroyEngineWithActivity(false)
                    .url(url)
                    .urlParams(map)
                    .build(FlutterBoost.instance().currentActivity())
            FlutterBoost.instance().currentActivity().startActivity(intent)
        }
    }
}
