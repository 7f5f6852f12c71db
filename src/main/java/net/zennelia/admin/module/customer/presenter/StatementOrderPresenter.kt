/*
 * Drives a statement order screen by building a parameter map with ParamsBuilder for each action,
 * sending one request through Zennelia's order or file download service, applying
 * RxUtils.applySchedulers, and passing the result to the view from a callback. Paging shares the
 * page field, so load should run before more for the page numbers to follow on. Getting a PDF
 * takes two steps: getMcStatementOrderPdfUrl asks for a link and file name, and on success
 * downloadPdf saves the file in an mcStatement folder and hands its path to sharePdfFile.
 */
package net.zennelia.admin.module.customer.presenter

import android.os.Environment

import java.io.File
import java.util.HashMap

import net.zennelia.admin.App
import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnProgressCommonCallback
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.FileUtil
import net.zennelia.admin.util.ToastUtils
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.admin.util.rxUtil.functions.RxFunction

import net.zennelia.lib.core.bean.McStatementOrderPdfResponse
import net.zennelia.lib.core.bean.PrintResponse
import net.zennelia.lib.core.bean.Response
import net.zennelia.lib.core.bean.StatementGetMoreResponse
import net.zennelia.lib.core.bean.StatementGetResponse

import okhttp3.ResponseBody

class StatementOrderPresenter : BasePresenter<StatementOrderView>() {
    /**
     * This is the last page loaded. load resets it to 1 and more raises it once the next page has
     * arrived, so the first more asks for page 2 and a failed one is asked for again.
     */
    var page = 1

    /**
     * Removes one statement by its id and calls deleteSuccess on the view once the server answers.
     */
    fun delete(orderId: String) {
        val builder = ParamsBuilder()
                .put("id", orderId)
        Zennelia.getInstance()
                .order()
                .delStatement(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullRefreshRequestCallback<Response>(view) {
                    override fun onResponse(response: Response) {
                        view.deleteSuccess()
                    }
                })
    }

    /**
     * Picks the app's external files directory "statement" when external storage is emulated, or
     * else the internal files directory. The subfolder mcStatement is created under either one if
     * it does not exist yet.
     */
    fun downloadPdf(url: String, fileName: String) {
        val mTestFile: File
        mTestFile = if (Environment.isExternalStorageEmulated()) {
            File(App.getContext().getExternalFilesDir("statement"), File.separator + "mcStatement")
        } else {
            File(App.getContext().getFilesDir(), File.separator + "mcStatement")
        }
        if (!mTestFile.exists()) {
            mTestFile.mkdirs()
        }
        val file = File(mTestFile, fileName)
        // fileName comes from the server response, so a name such as "../x.pdf" would resolve
        // outside the folder. In that case the method returns without downloading and without
        // telling the view.
        if (!isInsideDir(mTestFile, file)) {
            return
        }
        Zennelia.getInstance()
                .fileDownLoad().downloadFileWithDynamicUrlAsync(url)
                .map(object : RxFunction<ResponseBody, String>() {
                    override fun apply(t: ResponseBody): String {
                        return FileUtil.saveFile(t, file)
                    }
                })
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnProgressCommonCallback<String>(view) {
                    override fun onResponse(filePath: String) {
                        view.sharePdfFile(filePath)

                    }
                })
    }

    /**
     * Compares canonical paths, so ".." parts and symbolic links are resolved before the check.
     * The trailing separator stops a sibling folder from passing: the base "/d/mcStatement/" is
     * not a prefix of "/d/mcStatementOld/a.pdf". For the same reason, dir itself is not counted as
     * inside.
     */
    private fun isInsideDir(dir: File, file: File): Boolean {
        val basePath = dir.canonicalPath
        val base = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return file.canonicalPath.startsWith(base)
    }

    fun getMcStatementOrderPdfUrl(orderId: String, spinnerParams: HashMap<String, String>) {
        val builder = ParamsBuilder()
                .put("id", orderId)
                .putAll(spinnerParams)
        Zennelia.getInstance()
                .order()
                .getMcStatementOrderPdfUrl(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnProgressRequestCallback<McStatementOrderPdfResponse>(view) {
                    override fun onResponse(response: McStatementOrderPdfResponse) {
                        // On failure the server message is shown as a short toast, and nothing is
                        // downloaded.
                        if (response.isSuccess) {
                            downloadPdf(response.getUrl(), response.getFileName())
                        } else {
                            ToastUtils.showShort(response.getMessage())
                        }
                    }

                })
    }

    /**
     * Page 1 goes to getStatementDetail, and later pages go to getStatementDoc. loadSuccess gets
     * the whole response, while moreSuccess gets only its data.
     */
    fun load(orderId: String, spinnerParams: HashMap<String, String>) {
        page = 1
        val builder = ParamsBuilder()
                .put("page", page)
                .put("id", orderId)
                .putAll(spinnerParams)
        Zennelia.getInstance()
                .order()
                .getStatementDetail(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullRefreshRequestCallback<StatementGetResponse>(view) {
                    override fun onResponse(`object`: StatementGetResponse) {
                        view.loadSuccess(`object`)
                    }
                })
    }

    fun more(orderId: String, spinnerParams: HashMap<String, String>) {
        // The target page is captured before the request is sent. With page at 3, the request asks
        // for 4, and page becomes 4 only in onResponse.
        val nextPage = page + 1
        val builder = ParamsBuilder()
                .put("page", nextPage)
                .put("id", orderId)
                .putAll(spinnerParams)
        Zennelia.getInstance()
                .order()
                .getStatementDoc(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullRefreshRequestCallback<StatementGetMoreResponse>(view) {
                    override fun onResponse(response: StatementGetMoreResponse) {
                        // If load resets page to 1 while this request is in flight, a late
                        // response still sets page to the captured value.
                        page = nextPage
                        view.moreSuccess(response.data)
                    }
                })
    }


    /**
     * The order id is sent under the key doc_id instead of id. The view receives only the message
     * text through printMcOrder.
     */
    fun printMcStatementOrder(orderId: String, spinnerParams: HashMap<String, String>) {
        val builder = ParamsBuilder()
                .put("doc_id", orderId)
                .putAll(spinnerParams)
        Zennelia.getInstance()
                .order()
                .printMcStatementOrder(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnProgressRequestCallback<PrintResponse>(view) {
                    override fun onResponse(response: PrintResponse) {
                        view.printMcOrder(response.getMessage());
                    }

                })
    }

    /**
     * Saves a new remark for the statement and passes the full Response to setRemarkSuccess.
     */
    fun setRemark(orderId: String, remarkNew: String) {
        val builder = ParamsBuilder()
                .put("id", orderId)
                .put("remark", remarkNew)
        Zennelia.getInstance()
                .order()
                .updateStatement(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnProgressRequestCallback<Response>(view) {
                    override fun onResponse(response: Response) {
                        view.setRemarkSuccess(response)
                    }
                })
    }

}
