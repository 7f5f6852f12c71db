package net.zennelia.admin.module.flutter.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.JsonObject
import net.selderix.mcxd.gmbase.DataCenterManager
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.analysis.GoodsAnalysisActivity
import net.zennelia.admin.module.analysis.ProfitDetailsActivity
import net.zennelia.admin.module.customer.CashHistoryActivity
import net.zennelia.admin.module.customer.CustomerEditActivity
import net.zennelia.admin.module.customer.CustomerInfoActivity
import net.zennelia.admin.module.customer.StatementActivity
import net.zennelia.admin.module.customer.StatementHistoryActivity
import net.zennelia.admin.module.customer.StatementOrderActivity
import net.zennelia.admin.module.customer.TradeHistoryActivity
import net.zennelia.admin.module.customer.checkout.member.MemberSystemCheckoutActivity
import net.zennelia.admin.module.feedback.FeedbackActivity
import net.zennelia.admin.module.finance.flow.FlowDetailActivity
import net.zennelia.admin.module.goods.GoodsEditAddColorActivity
import net.zennelia.admin.module.io.BackgroundService
import net.zennelia.admin.module.more.ClearStaffPerformanceActivity
import net.zennelia.admin.module.more.StaffCheckOrderActivity
import net.zennelia.admin.module.more.StaffWorkTimeActivity
import net.zennelia.admin.module.pay.OnlinePayActivity
import net.zennelia.admin.module.reservation.ReceiveHistoryActivity
import net.zennelia.admin.module.reservation.ReservationHistoryActivity
import net.zennelia.admin.module.reservation.ShippingHistoryActivity
import net.zennelia.admin.module.setting.DataCleanActivity
import net.zennelia.admin.module.setting.PluginsManageActivity
import net.zennelia.admin.module.web.NWebActivity
import net.zennelia.admin.util.GsonUtils

/**
 * Opens the native screen a Flutter route names. Ids in a Flutter map come as numbers or as
 * numeric text; a missing id is passed on as -1 and the screen shows nothing for it.
 */
class NativePathHelper {

    companion object {

        /**
         * Starts clazz, with action when given; a non-Activity context starts it in a new task.
         */
        fun toNative(context: Context, clazz: Class<*>, action: String? = null) {
            val intent = Intent(context, clazz)
            action?.let { intent.action = it }
            start(context, intent)
        }

        /**
         * 新流水单详情（员工业绩），不显示流水操作栏
         */
        fun toNewFlowDocDetail(activity: Activity, map: Map<String, Any>) {
            activity.startActivity(flowDetailIntent(activity, map).putExtra("FLOW_FUNCTION_BAR", false))
        }

        fun toFlowDocDetail(activity: Activity, map: Map<String, Any>) {
            activity.startActivity(flowDetailIntent(activity, map))
        }

        fun toStaffClearPerformance(activity: Activity, map: Map<String, Any>) {
            activity.startActivity(staffIntent(activity, ClearStaffPerformanceActivity::class.java, map))
        }

        fun toStaffWorkTime(activity: Activity, map: Map<String, Any>) {
            activity.startActivity(staffIntent(activity, StaffWorkTimeActivity::class.java, map)
                    .putExtra("staff_work_time", map["staff_work_time"]?.toString() ?: "{}"))
        }

        fun toStaffCheckListDay(activity: Activity, map: Map<String, Any>) {
            activity.startActivity(staffIntent(activity, StaffCheckOrderActivity::class.java, map))
        }

        /**
         * 新建客户（原生页面）
         */
        fun nativeCreateClient(context: Context, map: Map<String, Any>) {
            val intent = Intent(context, CustomerEditActivity::class.java)
            intent.putExtra("is_create_customer", true)
            intent.putExtra("customer.shop.id", map.long("shop_id"))
            start(context, intent)
        }

        fun toClientDetail(activity: Activity, map: Map<String, Any>) {
            activity.startActivity(clientIntent(activity, map, map["type"]?.toString()?.toIntOrNull() ?: 1))
        }

        /**
         * Suppliers are clients of type 2; their card holds the supplier report too.
         */
        fun toSupplierDetailOrSupplierReport(activity: Activity, map: Map<String, Any>) {
            activity.startActivity(clientIntent(activity, map, 2))
        }

        /**
         * The goods analysis screen reads the goods (id, sku_id) as JSON from its data URI's
         * query.
         */
        fun toProductDetail(activity: Activity, map: Map<String, Any>) {
            val goods = JsonObject()
            goods.addProperty("id", (map["goods_id"] ?: map["id"])?.toString())
            map["sku_id"]?.let { goods.addProperty("sku_id", it.toString()) }
            val intent = Intent(activity, GoodsAnalysisActivity::class.java)
            intent.data = Uri.Builder().scheme("zennelia").authority("goods")
                    .encodedQuery(Uri.encode(goods.toString())).build()
            activity.startActivity(intent)
        }

        fun toProfitDetail(activity: Activity, map: Map<String, Any>) {
            val intent = Intent(activity, ProfitDetailsActivity::class.java)
            intent.putExtra(ProfitDetailsActivity.TYPE, ProfitDetailsActivity.FROM_ORDER)
            intent.putExtra(ProfitDetailsActivity.ORDER_ID, (map["doc_id"] ?: map["id"])?.toString())
            activity.startActivity(intent)
        }

        /**
         * 单据详情：H5 单据详情页
         */
        fun toDocDetail(activity: Activity, map: Map<String, Any>) {
            val urlParams = HashMap<String, String>()
            urlParams["id"] = (map["doc_id"] ?: map["id"])?.toString() ?: ""
            FlutterJumpHelper.jumpBrowserRelative(activity,
                    DataManager.getInstance().environment.webUrl.docDetail.url, urlParams)
        }

        /**
         * 补货宝客户订货分析，url 为 "零售采购账号/客户id"
         */
        fun toReplenishPalClientAnalysis(activity: Activity, url: String) {
            FlutterJumpHelper.jumpFlutterBrowser(activity,
                    DataCenterManager.getH5ConfigArray().getH5UrlByCode("replenish_pal_client_analysis") + "/" + url)
        }

        fun toWebView(context: Context, url: String, title: String) {
            val map = HashMap<String, Any?>()
            map["host"] = url
            map["title"] = title
            FlutterJumpHelper.jumpBrowser(context, map)
        }

        /**
         * 新色彩管理：在货品编辑的色彩页新建色彩
         */
        fun toGoodsEditAddColor(context: Context) {
            val intent = Intent(context, GoodsEditAddColorActivity::class.java)
            intent.putExtra("COLOR_MANAGER", true)
            start(context, intent)
        }

        fun toVersion(context: Context) {
            FlutterJumpHelper.jumpRoute(context, FlutterProtocol.FLUTTER_TYPE_TROJAN_VERSION.protocol, HashMap())
        }

        fun toMall(context: Context) {
            FlutterJumpHelper.jumpGoodsMall(context)
        }

        fun toHelpCenter(context: Context) {
            FlutterJumpHelper.jumpFlutterBrowser(context, DataCenterManager.getH5ConfigArray().getH5UrlByCode("help_center"))
        }

        /**
         * The plugin's own web page, as the plugin lists open it; a plugin that is off or has no
         * page opens the plugin manager.
         */
        fun toWebPluginDetail(context: Context, pluginId: Int) {
            val plugin = DataManager.getInstance().getPlugin(pluginId)
            if (plugin != null && plugin.isEnable && !plugin.url.isNullOrEmpty()) {
                start(context, NWebActivity.viewUrl(context, plugin.positionName, plugin.url, plugin.urlType))
                return
            }
            val intent = Intent(context, PluginsManageActivity::class.java)
            intent.putExtra("plugin_id", pluginId)
            start(context, intent)
        }

        fun toTransportPrint(context: Context) {
            FlutterJumpHelper.jumpFlutterBrowser(context, DataCenterManager.getH5ConfigArray().getH5UrlByCode("transport_print"))
        }

        fun toFeedBack(context: Context) {
            toNative(context, FeedbackActivity::class.java)
        }

        fun toAgencySystem(context: Context, map: Map<String, Any>) {
            FlutterJumpHelper.jumpBrowser(context, HashMap<String, Any?>(map))
        }

        fun toAgencyTool(context: Context, map: Map<String, Any>) {
            FlutterJumpHelper.jumpBrowser(context, HashMap<String, Any?>(map))
        }

        /**
         * 补货宝授权
         */
        fun toBHBAuth(context: Context, map: Map<String, Any>) {
            FlutterJumpHelper.jumpReplenishPal(context, map["shop_id"]?.toString()?.toLongOrNull())
        }

        /**
         * 会员充值
         */
        fun toMemberSystemRecharge(context: Context, map: Map<String, Any>) {
            val intent = Intent(context, MemberSystemCheckoutActivity::class.java)
            intent.putExtra(MemberSystemCheckoutActivity.SHOP_ID, map["shop_id"]?.toString())
            intent.putExtra(MemberSystemCheckoutActivity.CUSTOMER_ID, map.long("client_id"))
            intent.putExtra(MemberSystemCheckoutActivity.CUSTOMER_NAME, map["name"]?.toString())
            intent.putExtra(MemberSystemCheckoutActivity.CUSTOMER_DEBT, map["debt"]?.toString()?.toDoubleOrNull() ?: 0.0)
            start(context, intent)
        }

        /**
         * 积分明细
         */
        fun toPointHistory(context: Context, map: Map<String, Any>) {
            FlutterJumpHelper.jumpIntegralDetail(context, map.long("client_id"), map["type"]?.toString() ?: "")
        }

        fun toBuyPaidPackage(context: Context, map: Map<String, Any>) {
            toMemberSystemRecharge(context, map)
        }

        fun toTradeHistory(context: Context, map: Map<String, Any>) {
            start(context, customerIntent(context, TradeHistoryActivity::class.java, map))
        }

        fun toCashHistory(context: Context, map: Map<String, Any>) {
            start(context, customerIntent(context, CashHistoryActivity::class.java, map))
        }

        /**
         * 套餐（商品）明细
         */
        fun toGoodsHistory(context: Context, map: Map<String, Any>) {
            start(context, customerIntent(context, TradeHistoryActivity::class.java, map).setAction("item.history"))
        }

        fun toReturnDeduct(context: Context, map: Map<String, Any>) {
            start(context, customerIntent(context, CashHistoryActivity::class.java, map).setAction("return.deduct"))
        }

        fun toSettlementHistory(context: Context, map: Map<String, Any>) {
            start(context, customerIntent(context, StatementHistoryActivity::class.java, map))
        }

        /**
         * 预约/预售明细；type 2 为供应商（预购）
         */
        fun toReserveHistory(context: Context, map: Map<String, Any>) {
            val action = if (isSupplier(map)) "pre.buy.history" else "pre.sell.history"
            start(context, customerIntent(context, ReservationHistoryActivity::class.java, map).setAction(action))
        }

        /**
         * 收发货明细：供应商为收货，客户为发货
         */
        fun toReserveShippingHistory(context: Context, map: Map<String, Any>) {
            val intent = if (isSupplier(map)) {
                customerIntent(context, ReceiveHistoryActivity::class.java, map).setAction("receive.history")
            } else {
                customerIntent(context, ShippingHistoryActivity::class.java, map).setAction("shipping.history")
            }
            start(context, intent)
        }

        fun toCustomerSettlement(context: Context, map: Map<String, Any>) {
            start(context, customerIntent(context, StatementActivity::class.java, map))
        }

        fun toStatementDetail(context: Context, map: Map<String, Any>) {
            val intent = Intent(context, StatementOrderActivity::class.java)
            intent.putExtra("DOC_ID", (map["doc_id"] ?: map["id"])?.toString())
            intent.putExtra("DOC_NUMBER", map["number"]?.toString())
            start(context, intent)
        }

        /**
         * 发布视频：在附件页选择视频
         */
        fun toUploadVideo(activity: Activity, map: Map<String, Any>) {
            val annex = HashMap<String, Any?>(map)
            annex["type"] = "video"
            FlutterJumpHelper.jumpAnnex(activity, annex)
        }

        fun toWeChatShow(context: Context, map: Map<String, Any>) {
            FlutterJumpHelper.jumpMemberSystemClientDetail(context, map.long("client_id"))
        }

        /**
         * 在线支付：单据的收款页
         */
        fun toOnlinePay(context: Context, map: Map<String, Any>) {
            val intent = Intent(context, OnlinePayActivity::class.java)
            intent.action = "pay_web"
            intent.putExtra("json", GsonUtils.getInstance().beanToJson(map))
            start(context, intent)
        }

        fun toDataClean(context: Context) {
            toNative(context, DataCleanActivity::class.java)
        }

        /**
         * 后台下载新版本安装包
         */
        fun downloadBackGround(url: String?, context: Context) {
            val intent = Intent(context, BackgroundService::class.java)
            intent.action = "app.version"
            intent.putExtra("url", url)
            context.startService(intent)
        }

        private fun start(context: Context, intent: Intent) {
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        private fun flowDetailIntent(context: Context, map: Map<String, Any>): Intent {
            return Intent(context, FlowDetailActivity::class.java)
                    .putExtra("DOC_ID", (map["doc_id"] ?: map["id"]).toLong())
                    .putExtra("DOC_NUMBER", map["number"]?.toString())
        }

        private fun staffIntent(context: Context, clazz: Class<*>, map: Map<String, Any>): Intent {
            return Intent(context, clazz).putExtra("staffModify", map.long("staff_id"))
        }

        private fun clientIntent(context: Context, map: Map<String, Any>, type: Int): Intent {
            val client = JsonObject()
            client.addProperty("id", (map["client_id"] ?: map["id"]).toLong())
            map["name"]?.let { client.addProperty("name", it.toString()) }
            client.addProperty("type", type)
            return Intent(context, CustomerInfoActivity::class.java).putExtra("json", client.toString())
        }

        private fun customerIntent(context: Context, clazz: Class<*>, map: Map<String, Any>): Intent {
            return Intent(context, clazz)
                    .putExtra("customer_id", map.long("client_id"))
                    .putExtra("shop_id", map.long("shop_id"))
                    .putExtra("is_supplier", isSupplier(map))
        }

        private fun isSupplier(map: Map<String, Any>) = map["type"]?.toString() == "2"

        private fun Map<String, Any>.long(key: String): Long = this[key].toLong()

        private fun Any?.toLong(): Long = this?.toString()?.toLongOrNull() ?: -1L
    }
}
