/*
 * Drives printing for orders, shipping orders, goods barcodes and tags. The caller configures the
 * helper through chained setters and then calls startPrintOrder. Most paths open PrinterActivity
 * for a result (request code 24). The host must pass the returned Intent to handleActivityResult,
 * which picks the printer serial and the request to send. Each request wrapper shares one progress
 * dialog, and printMC, the private print and printGoodsBarcode empty printExtraMap when they
 * finish, so extra parameters apply to a single request. When the server asks for another round,
 * PrintDialog calls back into the same methods with a new print count.
 */
package net.zennelia.admin.module.print

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils

import androidx.fragment.app.Fragment

import io.reactivex.disposables.Disposable

import net.selderix.mcxd.gmbase.DataCenterManager
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.App
import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.base.callback.OnSimpleNonPorgressRequestCallback
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.module.more.OrderPrintModeDialog
import net.zennelia.admin.module.more.PrintTypeHelper
import net.zennelia.admin.module.setting.PrinterActivity
import net.zennelia.admin.util.ToastUtils
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.admin.widget.PrintDialog
import net.zennelia.lib.core.bean.PrintResponse
import net.zennelia.lib.core.bean.Response
import net.zennelia.lib.core.bean.WebOption

/**
 * Holds one print job's state. setContext must be called before any method that shows UI or starts
 * an activity, because mContext is lateinit.
 */
class PrintOrderHelper {
    private lateinit var mContext: Context
    /**
     * Created on first showProgress and reused afterwards. hideProgress only dismisses it and
     * keeps the instance.
     */
    private var progressDialog: ProgressDialog? = null
    private var printListener: PrintListener? = null
    /**
     * Extra request parameters merged into printMC, the private print and printGoodsBarcode. Those
     * three clear it in onFinish, so a later request does not resend them unless setPrintExtraMap
     * is called again.
     */
    private var printExtraMap: HashMap<String, String> = HashMap()
    private var orderType: Int = 1
    private var orderId = ""
    /**
     * clientType and shopId use -1 as "not set". foreignPrint does nothing while either is still
     * -1.
     */
    private var clientType: Int = -1
    private var shopId: Int = -1
    private var webOption: WebOption? = null
    private var receiptsID = ""

    /**
     * When true, startPrintOrder wipes the stored printer_sn setting, and chooseSn passes the flag
     * on to PrinterActivity.
     */
    private var isLongClick: Boolean = false
    /**
     * Set only by the tag-mode dialog: true for item 1, false for item 2.
     */
    private var isMultiPrint: Boolean = false

    private var printType: String = ""

    /**
     * Read once when the helper is built. Clearing the setting later does not change this field;
     * only handleActivityResult replaces it, when the result carries printer_sn.
     */
    private var sn = DataCenterManager.getUserSettingObject().get("printer_sn")

    fun startPrintOrder() {
        if (isLongClick) {
            DataCenterManager.getUserSettingObject().set("printer_sn", "")
        }
        // Order type 8 skips printer selection and opens the Flutter inventory filter instead.
        if (8 == orderType) {
            FlutterJumpHelper.jumpInventoryFilter(mContext, 258)
            return
        }
        startPrint()
    }

    private fun startPrint() {
        if (2 == orderType) {
            printTag()
        } else {
            chooseSn(isLongClick)
        }
    }

    /**
     * With plugin 175 enabled, a mode list is shown. Foreign builds show two items, others show
     * three. Item 0 prints the order normally. For example, in a domestic build tapping item 2
     * sets isMultiPrint false and printType to print_tag_by_order before the printer is chosen. In
     * Efolix foreign builds, item 1 opens the Flutter tag page instead.
     */
    private fun printTag() {
        if (DataManager.getInstance().isPluginEnable(175)) {
            val onClickListener = DialogInterface.OnClickListener { dialog, which ->
                if (which == 0) {
                    chooseSn(isLongClick)
                } else {
                    if (DataManager.getInstance().environment.isEfolix && AppTypeUtils.isForeign()) {
                        FlutterJumpHelper.jumpMCPrintTag(mContext, orderId)
                    } else {
                        isMultiPrint = 1 == which
                        printType = "print_tag_by_order"
                        chooseSn(isLongClick)
                    }
                }
            }
            androidx.appcompat.app.AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.public_selectPrintMode))
                .setItems(if (AppTypeUtils.isForeign()) arrayOf(mContext.getString(R.string.print_order), mContext.getString(R.string.print_barcode_mc)) else arrayOf(mContext.getString(R.string.print_order), mContext.getString(R.string.print_barcode_according_to_commodity_quantity), mContext.getString(R.string.print_a_bar_code_for_each_item)), onClickListener)
                .show()
        } else {
            chooseSn(isLongClick)
        }
    }

    /**
     * Sale and pre-sell orders let the user choose a mode and a shop in OrderPrintModeDialog.
     * Other types derive the mode from orderType and clientType and use the stored shopId. A null
     * sn is passed, so printMC adds no sn key here.
     */
    private fun foreignPrint(printTimes: Int = 0) {
        if (clientType == -1 || shopId == -1) {
            return
        }
        if (PrintTypeHelper.isSaleOrder(orderType) || PrintTypeHelper.isPreSellOrder(orderType, clientType)) {
            OrderPrintModeDialog(mContext, PrintTypeHelper.isSaleOrder(orderType)) { mode, shopId ->
                printMC(orderId, orderType, null, printTimes, mode, shopId.toInt())
            }.show()
        } else {
            printMC(orderId, orderType, null, printTimes, PrintTypeHelper.changeMCPrintType(orderType, clientType), shopId)
        }
    }

    /**
     * The tag-by-order request is sent only when orderType is 2 and printType was set to
     * print_tag_by_order. Every other case goes through printOrder.
     */
    private fun print(printTimes: Int = 0) {
        if (2 == orderType) {
            if ("print_tag_by_order" == printType) {
                printTagByOrder(orderId, sn, isMultiPrint)
            } else {
                printOrder(printTimes)
            }
        } else {
            printOrder(printTimes)
        }
    }

    /**
     * sn and print_times are always sent, even when sn is empty. doc_id and shipping_id are added
     * only when non-empty. When the response asks for a printer reselection, the chooser reopens
     * with print_shipping_order, so handleActivityResult resends with printTimes 0. Other failed
     * responses produce nothing here.
     */
    fun printShippingOrder(webOption: WebOption, printTimes: Int) {
        val paramsBuilder = ParamsBuilder()
                .put("sn", sn)
                .put("print_times", printTimes)
        if (!TextUtils.isEmpty(webOption.docID)) {
            paramsBuilder.put("doc_id", webOption.docID)
        }
        if (!TextUtils.isEmpty(webOption.receiptsID)) {
            paramsBuilder.put("shipping_id", webOption.receiptsID)
        }
        paramsBuilder.put("is_print", webOption.isPrint)

        val paramsMap = paramsBuilder.build()
        Zennelia.getInstance().order()
                .printShippingOrder(paramsMap)
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnSimpleNonPorgressRequestCallback<PrintResponse>() {

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        showProgress()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        hideProgress()
                    }

                    override fun onResponse(response: PrintResponse) {
                        val result = response.result
                        if (response.isSuccess) {
                            orderPrintShippingOrderSuccess(result)
                        } else if (response.needReselectPrinter()) {
                            printShippingOrderErr()
                        }
                    }
                })
    }

    /**
     * A null result or nextPrintTimes of 0 ends with a toast. Otherwise PrintDialog offers another
     * round, and that round is sent with the stored webOption field, not the WebOption argument of
     * printShippingOrder.
     */
    private fun orderPrintShippingOrderSuccess(result: PrintResponse.Result?) {
        if (null == result || result.nextPrintTimes == 0) {
            ToastUtils.showShort(App.getContext().getString(R.string.Client_print_printSuccess))
        } else {
            PrintDialog(mContext, result.nextPrintTimes, result.time
            ) { printTimes -> printShippingOrderNext(printTimes) }.show()
        }
    }


    /**
     * sn is sent only when non-empty. The PRINT_TAG_SHOP_MISS code shows an explanatory dialog
     * instead of the default failure handling. onFinish empties printExtraMap.
     */
    private fun printGoodsBarcode() {
        val mapParams = ParamsBuilder()
        if (sn.isNotEmpty()) {
            mapParams.put("sn", sn)
        }
        if (printExtraMap.isNotEmpty()) {
            mapParams.putAll(printExtraMap)
        }
        val params = mapParams.build()
        Zennelia.getInstance().goods()
                .printGoodsTag(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnSimpleNonPorgressRequestCallback<Response>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        showProgress()
                    }

                    override fun onResponse(response: Response) {
                        ToastUtils.showShort(App.getContext().getString(R.string.Client_print_printSuccess))
                        if (printListener != null) {
                            printListener?.onPrintSuccess()
                        }
                    }

                    override fun onFailed(code: Int, message: String) {
                        if (Response.CODE.PRINT_TAG_SHOP_MISS == code) {
                            AlertDialog.Builder(mContext)
                                    .setTitle(R.string.please_change_the_filter)
                                    .setMessage(R.string.to_print_barcode_first_select_one_shop)
                                    .setPositiveButton(R.string.public_Iknow) { dialog, which -> dialog.dismiss() }
                                    .create()
                                    .show()
                        } else {
                            super.onFailed(code, message)
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        hideProgress()
                        printExtraMap.clear()
                    }
                })
    }

    /**
     * Uses its arguments rather than the fields. isMultiPrint selects print_num_type multi or
     * single, and Efolix environments also send the BARCODE print type. Unlike the other wrappers,
     * this one shows and hides progress before calling super.
     */
    fun printTagByOrder(docId: String?, sn: String?, isMultiPrint: Boolean) {
        val params = ParamsBuilder()
                .put("id", docId)
                .put("print_num_type", if (isMultiPrint) "multi" else "single")//多打
                .put("sn", sn)
        if (DataManager.getInstance().environment.isEfolix) {
            params.put("print_type", OrderPrintMode.BARCODE)
        }
        Zennelia.getInstance().order()
                .printTagByDocId(params.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnSimpleNonPorgressRequestCallback<Response>() {
                    override fun onSubscribe(d: Disposable) {
                        showProgress()
                        super.onSubscribe(d)
                    }

                    override fun onFinish() {
                        hideProgress()
                        super.onFinish()
                    }

                    override fun onResponse(response: Response) {
                        if (response.isSuccess) {
                            ToastUtils.showLong(mContext, mContext.getString(R.string.public_print_success))
                        } else {
                            ToastUtils.showShort(response.msg)
                        }
                    }
                })
    }

    /**
     * print_times is added only when non-zero and sn only when non-empty. Extras in printExtraMap
     * are merged last, so a duplicate key there overrides the values put above. The response
     * result goes to onPrintSuccess, whose dialog callback re-enters print and may show the mode
     * dialog again.
     */
    fun printMC(orderId: String, orderType: Int, sn: String?, printTimes: Int, printType: Int, printShopId: Int) {

        val mapBuilder = ParamsBuilder()
                .put("id", orderId)
                .put("type", orderType)
                .put("print_type", printType)
                .put("print_shop_id", printShopId)
        if (printTimes != 0) {
            mapBuilder
                    .put("print_times", printTimes)
        }
        if (!TextUtils.isEmpty(sn)) {
            mapBuilder.put("sn", sn)
        }
        if (printExtraMap.isNotEmpty()) {
            mapBuilder.putAll(printExtraMap)
        }
        Zennelia.getInstance().order()
                .print(mapBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnSimpleNonPorgressRequestCallback<PrintResponse>() {

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        showProgress()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        hideProgress()
                        printExtraMap.clear()
                    }

                    override fun onResponse(response: PrintResponse) {
                        onPrintSuccess(response.result)
                    }
                })
    }

    /**
     * Efolix environments go through foreignPrint, which calls printMC. All others use the private
     * print(docId, docType, printTimes).
     */
    private fun printOrder(printTimes: Int = 0) {
        if (DataManager.getInstance().environment.isEfolix) {
            foreignPrint(printTimes)
        } else {
            print(orderId, orderType, printTimes)
        }
    }

    /**
     * For example, a result with nextPrintTimes 2 opens PrintDialog. The chosen count is sent
     * again through print, using the current orderId, orderType and sn fields.
     */
    fun onPrintSuccess(result: PrintResponse.Result?) {
        if (result == null || result.nextPrintTimes == 0) {
            ToastUtils.showShort(App.getContext().getString(R.string.Client_print_printSuccess))
        } else {
            PrintDialog(mContext, result.nextPrintTimes, result.time
            ) { printTimes -> print(printTimes) }.show()
        }
    }

    /**
     * Uses the generic wait message and allows cancelling with Back.
     */
    fun showProgress() {
        showProgress(mContext.getString(R.string.public_wait), null, true)
    }

    fun printShippingOrderNext(printTimes: Int) {
        if (webOption != null) {
            printShippingOrder(webOption!!, printTimes)
        }
    }

    fun hideProgress() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
    }

    /**
     * mContext must be an Activity, or the cast throws. The result arrives in that Activity's
     * onActivityResult with request code 24. overridePendingTransition(0, 0) removes the
     * transition animation.
     */
    fun chooseSn(longClick: Boolean) {
        val intent = Intent(mContext, PrinterActivity::class.java)
        intent.putExtra("long_click", longClick)
        if (printType.isNotEmpty()) {
            intent.putExtra("print_type", printType)
        }
        (mContext as Activity).startActivityForResult(intent, 24)
        (mContext as Activity).overridePendingTransition(0, 0)
    }

    /**
     * Opens the chooser with the print_shipping_order type, so handleActivityResult routes the
     * result to printShippingOrder. No long_click extra is sent.
     */
    private fun printShippingOrder() {
        val intent = Intent(mContext, PrinterActivity::class.java)
        intent.putExtra("print_type", "print_shipping_order")
        (mContext as Activity).startActivityForResult(intent, 24)
        (mContext as Activity).overridePendingTransition(0, 0)
    }

    fun printShippingOrderErr() {
        printShippingOrder()
    }

    /**
     * message, title and cancelability are applied only when the dialog is first created, so later
     * calls reuse the first message. The indeterminate argument sets whether Back cancels the
     * dialog.
     */
    fun showProgress(message: CharSequence?, title: CharSequence?, indeterminate: Boolean) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(mContext)
            progressDialog!!.setMessage(message)
            progressDialog!!.setTitle(title)
            progressDialog!!.setCancelable(indeterminate)// 设置是否可以通过点击Back键取消
            progressDialog!!.isIndeterminate = true
        }
        if (!progressDialog!!.isShowing) {
            progressDialog!!.show()
        }
    }

    /**
     * Entry point for the PrinterActivity result. With a null Intent, the current sn and print()
     * are used. The print_type extra picks the branch: print_shipping_order prints only if a
     * webOption is set, and print_goods_barcode prints barcodes. Any other value, including
     * print_tag_by_order, goes to print(), which checks the printType field itself.
     */
    fun handleActivityResult(data: Intent?) {
        if (data == null) {
            print()
        } else {
            val printerSn = data.getStringExtra("printer_sn")
            if (printerSn != null) {
                sn = printerSn
            }
            val printType: String? = data.getStringExtra("print_type")
            if (!TextUtils.isEmpty(printType)) {
                if (printType == "print_shipping_order") {
                    if (webOption != null) {
                        printShippingOrder(webOption!!, 0)
                    }
                } else if (printType == "print_goods_barcode") {
                    printGoodsBarcode()
                } else {
                    print()
                }
            } else {
                print()
            }
        }
    }

    /**
     * id is sent only when docId is non-empty, print_times only when non-zero, and sn only when
     * non-empty. When the server asks for reselection, the stored printer_sn setting is cleared
     * and the chooser reopens in long-click mode. The sn field keeps its old value until a new one
     * comes back.
     */
    private fun print(docId: String, docType: Int, printTimes: Int) {
        val params = ParamsBuilder().put("type", docType)
        if (docId.isNotEmpty()) {
            params.put("id", docId)
        }
        if (printTimes != 0) {
            params.put("print_times", printTimes)
        }
        if (sn.isNotEmpty()) {
            params.put("sn", sn)
        }
        if (printExtraMap.isNotEmpty()) {
            // Added only when extras exist. For example, extras {a=b} send a=b plus
            // inventory_filter=1, while empty extras send neither.
            printExtraMap["inventory_filter"] = "1"
            params.putAll(printExtraMap)
        }
        Zennelia.getInstance().order()
                .print(params.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnSimpleNonPorgressRequestCallback<PrintResponse>() {

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        showProgress()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        hideProgress()
                        printExtraMap.clear()
                    }

                    override fun onResponse(response: PrintResponse) {
                        if (response.isSuccess) {
                            onPrintSuccess(response.result)
                        } else if (response.needReselectPrinter()) {
                            DataCenterManager.getUserSettingObject().set("printer_sn", "")
                            chooseSn(true)
                        }
                    }
                })
    }

    /**
     * Variant whose result is delivered to the fragment's onActivityResult. It always sends
     * long_click false and does not override the transition.
     */
    fun chooseSn(fragment: Fragment) {
        val intent = Intent(mContext, PrinterActivity::class.java)
        intent.putExtra("long_click", false)

        if (printType.isNotEmpty()) {
            intent.putExtra("print_type", printType)
        }
        fragment.startActivityForResult(intent, 24)
    }

    /**
     * Each setter returns this so a job can be configured in one chain.
     */
    fun setOrderType(orderType: Int): PrintOrderHelper {
        this.orderType = orderType;
        return this
    }

    fun setOrderId(orderId: String): PrintOrderHelper {
        this.orderId = orderId;
        return this
    }

    fun setClientType(clientType: Int): PrintOrderHelper {
        this.clientType = clientType;
        return this

    }

    fun setPrintListener(printListener: PrintListener?): PrintOrderHelper {
        this.printListener = printListener;
        return this
    }

    fun setShopId(shopId: Int): PrintOrderHelper {
        this.shopId = shopId;
        return this
    }

    /**
     * Copies the entries, so the later clearing in onFinish never touches the caller's map.
     */
    fun setPrintExtraMap(printExtraMap: Map<String, String>): PrintOrderHelper {
        this.printExtraMap.clear()
        this.printExtraMap.putAll(printExtraMap)
        return this
    }

    fun setContext(mContext: Context): PrintOrderHelper {
        this.mContext = mContext
        return this
    }

    fun setIsLongClick(isLongClick: Boolean): PrintOrderHelper {
        this.isLongClick = isLongClick
        return this
    }


    fun setWebOption(webOption: WebOption?): PrintOrderHelper {
        this.webOption = webOption;
        return this
    }

    fun setPrintType(printType: String): PrintOrderHelper {
        this.printType = printType
        return this
    }

    fun getMContext(): Context {
        return mContext
    }

    fun getPrintListener(): PrintListener? {
        return printListener
    }

    /**
     * Returns the live map; changes made through it apply to the next request.
     */
    fun getPrintExtraMap(): HashMap<String, String> {
        return printExtraMap
    }

    fun getOrderType(): Int {
        return orderType
    }

    fun getOrderId(): String {
        return orderId
    }

    fun getClientType(): Int {
        return clientType
    }

    fun getShopId(): Int {
        return shopId
    }

    fun getWebOption(): WebOption? {
        return webOption
    }

    fun getReceiptsID(): String {
        return receiptsID
    }

    fun isMultiPrint(): Boolean {
        return isMultiPrint
    }

    fun getPrintType(): String {
        return printType
    }

    /**
     * May still hold a serial that was cleared from the user settings.
     */
    fun getSn(): String {
        return sn
    }

    fun getProgressDialog(): ProgressDialog? {
        return progressDialog
    }

    fun isLongClick(): Boolean {
        return isLongClick;
    }

}
