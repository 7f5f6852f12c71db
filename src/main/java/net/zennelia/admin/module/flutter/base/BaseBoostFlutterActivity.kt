package net.zennelia.admin.module.flutter.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.zennelia.multilanguage.manager.LanguageManager
import io.flutter.plugin.common.MethodChannel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import net.zennelia.admin.R
import net.zennelia.admin.base.IView
import net.zennelia.admin.constant.Request
import net.zennelia.admin.module.flutter.methodHander.FlutterProductMethodHandler
import net.zennelia.admin.module.flutter.methodHander.FlutterSearchMethodCallHandler
import net.zennelia.admin.module.pay.PayHelper
import net.zennelia.admin.module.pay.PayListener
import net.zennelia.admin.module.print.PrintOrderHelper
import net.zennelia.admin.util.ProgressDialogHelper
import net.zennelia.admin.util.ToastUtils

/**
 * Base of the screens that show a Flutter route on FlutterBoost's engine. While one is in front,
 * the system, create and search channels of that engine answer with it as their activity, so a
 * page can print, share, pay and read its urlParams through it.
 */
open class BaseBoostFlutterActivity : FlutterBoostActivity(), IView {

    lateinit var mContext: Context

    /**
     * Created on first access; cleared in onDestroy.
     */
    var mDisposables: CompositeDisposable? = null

    val subscriptions: CompositeDisposable
        get() {
            if (mDisposables == null) {
                mDisposables = CompositeDisposable()
            }
            return mDisposables!!
        }

    /**
     * Set when the page switched the server address ("updateServerAddress").
     */
    var clickAddress = false

    /**
     * Answers customer gestures of the search page; onActivityResult of a subclass completes a
     * delete through it.
     */
    var flutterSearchMethodCallHandler: FlutterSearchMethodCallHandler? = null

    private var mProgressHelper: ProgressDialogHelper? = null

    /**
     * The print in progress; the printer chosen in PrinterActivity (request 24) goes back to it.
     */
    private var printOrderHelper: PrintOrderHelper? = null

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageManager.getWrapContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        mProgressHelper = ProgressDialogHelper(this)
    }

    override fun onResume() {
        super.onResume()
        flutterEngine?.let {
            FlutterMethodCallHandler(it.dartExecutor, this)
            FlutterProductMethodHandler(it.dartExecutor, this)
            flutterSearchMethodCallHandler = FlutterSearchMethodCallHandler(it.dartExecutor, this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Request.PRINTER_SN && resultCode == RESULT_OK) {
            printOrderHelper?.handleActivityResult(data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mDisposables?.clear()
        mDisposables = null
        mProgressHelper?.release()
        PayHelper.release()
    }

    /**
     * 打印单据：docId 与 docType（单据类型）来自页面；打印开始即应答
     */
    fun printOrder(params: HashMap<String, Any>, result: MethodChannel.Result?) {
        printOrderHelper = PrintOrderHelper()
                .setContext(this)
                .setOrderId(params["docId"]?.toString() ?: "")
                .setOrderType(params["docType"]?.toString()?.toIntOrNull() ?: 1)
        printOrderHelper!!.startPrintOrder()
        result?.success("1")
    }

    /**
     * 打印货品条码：选择打印机后按 params 打印，打印成功后应答
     */
    fun printProductBarCode(params: HashMap<String, String>, result: MethodChannel.Result?) {
        printOrderHelper = PrintOrderHelper()
                .setContext(this)
                .setPrintType("print_goods_barcode")
                .setPrintExtraMap(params)
                .setPrintListener { result?.success("1") }
        printOrderHelper!!.chooseSn(false)
    }

    /**
     * 分享：标题、描述与链接交给系统分享
     */
    fun share(params: HashMap<String, Any>, result: MethodChannel.Result?) {
        val title = params["title"]?.toString()
        val text = listOfNotNull(title, params["desc"], params["url"]).joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, title)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(intent, title))
        result?.success("1")
    }

    /**
     * 支付：paymentId 为支付渠道的支付信息，type 为 alipay 时走支付宝，否则走微信；支付结果应答页面
     */
    fun pay(paymentId: String, type: String, result: MethodChannel.Result?) {
        PayHelper.init(this)
        PayHelper.payListener = PayListener { payType, payId ->
            val map = HashMap<String, Any>()
            map["payType"] = payType
            map["paymentId"] = payId
            result?.success(map)
        }
        if (type == "alipay") {
            PayHelper.waitingForAliPay(paymentId, this)
        } else {
            PayHelper.waitingForWeixinPay(JsonParser.parseString(paymentId).asJsonObject)
        }
    }

    override fun addDisposable(disposable: Disposable) {
        subscriptions.add(disposable)
    }

    override fun showMessage(msg: CharSequence) {
        mProgressHelper?.showErrorMessage(msg)
    }

    override fun showDialogMessage(message: String) {
        AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.Public_okay, null).show()
    }

    override fun showProgress(show: Boolean) {
        showProgress(getString(R.string.please_waiting), "", show)
    }

    fun showProgress(title: CharSequence, message: CharSequence, show: Boolean) {
        mProgressHelper?.showProgress(title, message, show)
    }

    override fun hideProgress() {
        mProgressHelper?.hideProgress()
    }

    override fun toast(msg: CharSequence) {
        ToastUtils.showShort(this, msg)
    }

    override fun toast(id: Int) {
        toast(getString(id))
    }
}
