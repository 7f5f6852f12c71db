/*
 * Hosts Flutter pages inside a FlutterBoost activity and handles the native work those pages hand
 * off. Each time the window gains focus, clipboard text starting with "GM" is sent to the server
 * as a code. An "import_receipt_order" reply then opens a dialog that leads to either a web page
 * or the stream import flow. Results from started activities are routed by request code: a picked
 * printer serial either starts cash printing or is returned to a pending MethodChannel.Result,
 * which startPrintAc stores and which is cleared after use. Companion functions build and start
 * intents for this activity, either with plain extras or through a cached-engine builder.
 */
package net.zennelia.admin.module.flutter.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.solriro.zennelia.common.utils.ClipboardUtils
import com.solriro.zennelia.common.utils.L
import com.idlefish.flutterboost.FlutterBoostUtils
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.plugin.common.MethodChannel
import net.selderix.mcxd.gmbase.DataCenterManager
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.App
import net.zennelia.admin.R
import net.zennelia.admin.base.callback.OnSimpleRequestCallback
import net.zennelia.admin.constant.Request
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.module.setting.PrinterActivity
import net.zennelia.admin.module.web.NWebActivity
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.admin.widget.PrintDialog
import net.zennelia.lib.core.bean.CommandResponse
import net.zennelia.lib.core.bean.PrintResponse

class FlutterContainerActivity : BaseBoostFlutterActivity() {

    /**
     * Runs on every focus gain, so the same clipboard text is sent again on each gain until a
     * dialog button clears the clipboard. Nothing is sent when the user data holds an empty token.
     */
    private fun handleClipboard() {
        if (DataCenterManager.getUserDataObject().get("token").length == 0)
            return
        val text = ClipboardUtils.getText(App.getContext()).toString()
        // The prefix check is case-sensitive: "GM123" goes on, while "gm123" or empty text stops
        // here.
        if (text.isEmpty() || !text.startsWith("GM")) {
            return
        }
        val params = ParamsBuilder()
            .put("code", text).build()
        Zennelia.getInstance().user().getActionByPassword(params)
            .compose(RxUtils.applySchedulers())
            .subscribe(object : OnSimpleRequestCallback<CommandResponse>(this) {
                // Only code 9999 shows a dialog, titled with the current clipboard text. Other
                // failures and all exceptions are dropped silently.
                override fun onFailed(code: Int, message: String) {
                    if (9999 == code)
                        AlertDialog.Builder(mContext).setTitle(ClipboardUtils.getText(App.getContext())).setMessage(R.string.password_expired_copy_it_again).setPositiveButton(R.string.Public_okay, { _, _ -> }).show()
                }

                override fun onException(message: String) {
                }

                // Only the "import_receipt_order" action does anything, and its data string is
                // passed on as the URL for the warehousing step.
                override fun onResponse(response: CommandResponse) {
                    if (response.data != null && response.data!!.action == "import_receipt_order") {
                        showGoodsWarehouseDialog(response.data!!.data)
                    }
                }
            })
    }

    /**
     * The empty string and "1" are passed to NWebActivity.viewUrl as they stand, alongside the
     * URL.
     */
    private fun handleGoodsWarehouseProcess(toUrl: String) {
        startActivity(NWebActivity.viewUrl(this@FlutterContainerActivity, "", toUrl, "1"))
    }


    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        // Logs the extras of the intent that launched this activity, not of the result intent.
        L.i("FlutterContainerActivity onActivityResult $requestCode $resultCode ${FlutterBoostUtils.bundleToMap(getIntent().extras)}")
        // The catch keeps an IllegalStateException from the parent from skipping the routing
        // below; the exception is only logged.
        try {
            super.onActivityResult(requestCode, resultCode, intent)
        } catch (e: IllegalStateException) {
            L.e("发生了异常：" + e.message)
        }

        // Only RESULT_OK and RESULT_CANCELED are handled; any other result code is ignored.
        when (resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    Request.FLUTTER_PRINTER_SN -> {
                        if (intent == null) return
                        val printerSn = intent.getStringExtra("printer_sn")
                        val docId = intent.getStringExtra("DOC_ID")
                        // A tryTimes of 0 makes this the first attempt, so the request carries no
                        // print_times.
                        printCash(printerSn, docId, 0)
                    }
                    Request.DELETE_CUSTOMER -> flutterSearchMethodCallHandler?.deleteCustomer()
                    Request.GET_PRINTER_SN -> {
                        val printerSn = intent?.getStringExtra("printer_sn")
                        com.pellavo.lib.logger.Logger.e("printSn:$printerSn")
                        // The serial may be null if the intent or its extra is missing. The stored
                        // call is answered once and then cleared, so a later result cannot reply
                        // to it again.
                        printResult?.success(printerSn)
                        printResult = null
                    }
                    Request.PAY -> {
                        // Only a result intent with action "buy.market" closes this container;
                        // other PAY results leave it open.
                        if (intent != null && "buy.market" == intent.action) {
                            finish()
                        }
                    }
                    Request.CASH -> {
                        if (intent == null) return
                        // The whole print prompt is skipped in the isEfolix environment.
                        if (DataManager.getInstance().environment.isEfolix) return
                        AlertDialog.Builder(this)
                            .setMessage(R.string.Client_printArrearsHistory)
                            .setPositiveButton(R.string.Order_print) { _, _ ->
                                intent.setClass(mContext, PrinterActivity::class.java)
                                startActivityForResult(intent, Request.FLUTTER_PRINTER_SN)
                            }
                            .setNegativeButton(R.string.Cancel, null).show()
                    }
                }
            }
            RESULT_CANCELED -> {
                // Every cancelled result, whatever its request code, answers a pending printer
                // call with null.
                printResult?.success(null)
                printResult = null
            }
        }
    }

    override fun finish() {
        super.finish()
        // The fade-out is set right after super.finish() so it replaces the default exit
        // animation. It applies only when the launch intent has transition == 1.
        if (intent.getIntExtra("transition", 0) == 1) {
            overridePendingTransition(0, R.anim.fade_out)
        }
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // The clipboard check is skipped while this container shows the stream import route.
            if (FlutterProtocol.ROUTER_NATIVE_STREAM_IMPORT.protocol != url)
                handleClipboard()
        }
    }

    /**
     * A tryTimes of 0 marks the first attempt, so print_times is left out. A non-zero
     * nextPrintTimes in the reply opens PrintDialog, whose chosen count calls this again. Request
     * errors are shown as a toast.
     */
    private fun printCash(printerSn: String?, docId: String?, tryTimes: Int) {
        val builder = ParamsBuilder()
            .put("id", docId)
            .put("type", 9)
        if (tryTimes != 0) {
            builder.put("print_times", tryTimes)
        }
        if (printerSn != null)
            builder.put("sn", printerSn)
        // Adding the request to subscriptions ties it to this container's subscription set.
        subscriptions.add(Zennelia.getInstance().order().print(builder.build())
            .compose(RxUtils.applySchedulers()).subscribe({
                if (it.isSuccess) {
                    val result = it.result
                    if (result != null && result.nextPrintTimes != 0) {
                        // For example, a reply with nextPrintTimes 2 opens the dialog, and
                        // choosing 2 sends a new request with print_times 2.
                        PrintDialog(this, result.nextPrintTimes, result.time) {
                            printCash(printerSn, docId, it)
                        }.show()
                    } else {
                        Toast.makeText(mContext, getString(R.string.Client_print_printSuccess), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(mContext, it.message, Toast.LENGTH_SHORT).show()
                }
            }, {
                Toast.makeText(mContext, it.message, Toast.LENGTH_SHORT).show()
            }))
    }


    private fun showGoodsWarehouseDialog(toUrl: String) {
        // Both buttons clear the clipboard, so the same code does not prompt again on the next
        // focus gain. When plugin 236 is disabled, toUrl is ignored and the stream import flow
        // opens instead.
        AlertDialog.Builder(mContext).setTitle(ClipboardUtils.getText(App.getContext())).setMessage(R.string.copied_the_password_and_are_about_to_enter_the_goods_warehousing_process).setPositiveButton(R.string.public_enter, { dialog, _ ->
            if (DataManager.getInstance().isPluginEnable(236)) {
                ClipboardUtils.clear(App.getContext())
                handleGoodsWarehouseProcess(toUrl)
            } else {
                ClipboardUtils.clear(App.getContext())
                FlutterJumpHelper.jumpStreamImport(mContext)
            }
        }).setNegativeButton(R.string.public_cancel, { dialog, _ ->
            ClipboardUtils.clear(App.getContext())
        }).show()
    }

    /**
     * Holds at most one pending Flutter call. A second startPrintAc before a result arrives
     * replaces it, and the first call is never answered.
     */
    private var printResult: MethodChannel.Result? = null

    /**
     * The stored call is answered in onActivityResult, either with the serial under GET_PRINTER_SN
     * or with null on RESULT_CANCELED.
     */
    fun startPrintAc(result: MethodChannel.Result?) {
        startActivityForResult(Intent(this, PrinterActivity::class.java), Request.GET_PRINTER_SN)
        printResult = result
    }

    companion object {

        @JvmStatic
        @JvmOverloads
        fun getFlutterContainerActivityIntent(
            context: Context?,
            map: MapParams? = null,
            isContained: Boolean = false
        ): Intent {
            // FLUTTER_CODE carries isContained, and FLUTTER_DATA is added only when map is
            // non-null.
            val intent = Intent(context, FlutterContainerActivity::class.java)
            // 标记需要跳转到Flutter
            intent.putExtra("FLUTTER_CODE", isContained)
            if (map != null) intent.putExtra("FLUTTER_DATA", map)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        @JvmStatic
        @JvmOverloads
        fun jumpFlutterContainerActivity(
            context: Context?,
            map: MapParams? = null,
            isContained: Boolean = false,
            requestCode: Int? = null
        ) {
            // The first value of map's pair is used as the route url, and the second as its url
            // params.
            com.solriro.zennelia.common.utils.L.i("jumpFlutterContainerActivity: ${map?.pair?.first}\n map: ${map?.pair?.second}")
            // Uses an opaque background and keeps the cached engine alive when this activity is
            // destroyed.
            val intent = FlutterBoostActivity.CachedEngineIntentBuilder(
                FlutterContainerActivity::class.java
            )
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
                .destroyEngineWithActivity(false)
                .url(map?.pair?.first)
                .urlParams(map?.pair?.second)
                .build(context)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // With no requestCode the intent is started plainly; otherwise it is started for a
            // result.
            if (requestCode == null)
                context?.startActivity(intent)
            else if (context is Activity) {
                context.startActivityForResult(intent, requestCode)
            } else if (context is Fragment) {
                context.startActivityForResult(intent, requestCode)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun jumpFlutterContainerActivity(
            context: Fragment?,
            map: MapParams? = null,
            isContained: Boolean = false,
            requestCode: Int? = null
        ) {
            // Builds a plain intent rather than a cached-engine one, so route data travels only in
            // the FLUTTER_DATA extra.
            val intent = Intent(context?.context, FlutterContainerActivity::class.java)
            // 标记需要跳转到Flutter
            intent.putExtra("FLUTTER_CODE", isContained)
            if (map != null) intent.putExtra("FLUTTER_DATA", map)
            // This overload adds FLAG_ACTIVITY_NEW_TASK only when no result is requested, even
            // though it starts from a Fragment.
            if (requestCode == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // When a requestCode is given, the result is delivered to the Fragment's own
            // onActivityResult.
            if (requestCode == null)
                context?.startActivity(intent)
            else context?.startActivityForResult(intent, requestCode)
        }
    }
}
