/*
 * Hosts a WebView that is created in code, inserted into webContainer and configured here.
 * Subclasses choose the page through initUrl and receive custom "h5::" links through
 * dealUrlCallBack. A page's file-upload request is stored as a pending callback, and a dialog
 * offers camera or album. onActivityResult, onRequestPermissionsResult or cancelCallback then
 * answers and clears that callback. Before a new camera shot, the previously returned photo is
 * deleted on a worker thread, and BaseNWebHandler hands control back to start the capture.
 * onDestroy blanks and destroys the view and discards queued handler messages.
 */
package net.zennelia.admin.module.web

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import butterknife.BindView
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.pellavo.lib.logger.Logger
import java.io.File
import java.lang.ref.WeakReference
import java.util.UUID
import net.zennelia.admin.BuildConfig
import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity

/**
 * Description: NWebView入口Activity
 */
abstract class BaseNWebActivity : BaseActivity() {
    @BindView(R.id.webContainer)
    lateinit  var webContainer: FrameLayout

    /**
     * Created lazily with the application context. The first access in initWebView creates it, and
     * every later use, including onDestroy, reuses that instance.
     */
    val webView: WebView by lazy {
        WebView(applicationContext)
    }

    /**
     * Pending callback from the openFileChooser path; the next field holds the one from
     * onShowFileChooser. Each is set to null as soon as it has received a value.
     */
    private var uploadMessage: ValueCallback<Uri>? = null
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar
    private var mThread: Thread? = null
    private var mHandler: BaseNWebHandler? = null
    /**
     * Absolute path the camera was last asked to write to, set in takePhoto before launch.
     */
    private var mCurrentPhotoPath: String? = null
    /**
     * Path of the last photo returned to the page. When it is non-empty, the next camera choice
     * deletes that file through BaseNWebThread before shooting again.
     */
    private var mLastPhothPath: String? = null
    private var mJavaScriptEnable: Boolean = true
    private val mCacheEnable: Boolean = true

    /**
     * These codes separate the album, camera and camera-permission results in the two result
     * callbacks.
     */
    private val REQUEST_CODE_ALBUM = 1
    private val REQUEST_CODE_CAMERA = 2
    private val REQUEST_CODE_PERMISSION_CAMERA = 3

    override fun getLayoutId(): Int {
        return R.layout.activity_base_nweb
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The handler must exist before any camera choice starts BaseNWebThread, which posts to
        // it. It is bound to the looper of the thread running onCreate.
        mHandler = BaseNWebHandler(this)
        // The view is attached, then configured, and only then does the subclass start loading in
        // initUrl.
        initWebView()
        setupWebView()
        initUrl()
    }

    abstract fun initUrl()

    /**
     * The map is sent as extra HTTP request headers.
     */
    fun startLoadUrl(url: String, map: Map<String, String>) {
        webView.loadUrl(url, map)
    }

    private fun initWebView() {
        val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        webView.layoutParams = params
        // Index 0 puts the WebView beneath any children already in the container.
        webContainer.addView(webView, 0)
    }

    private fun setupWebView() {
        val webSettings = webView.settings
        if (mJavaScriptEnable) {
            webSettings.javaScriptEnabled = mJavaScriptEnable
            webSettings.allowFileAccess = true
            // Appends a fixed suffix ending with the app's version name to the existing user
            // agent.
            webSettings.userAgentString = webSettings.userAgentString + " Authorization: Basic <BASIC_AUTH_CREDENTIALS> Android Zennelia Admin v" + BuildConfig.VERSION_NAME
            webSettings.javaScriptCanOpenWindowsAutomatically = true
        }

        if (mCacheEnable) {
            webSettings.setAppCacheEnabled(true)
            webSettings.setAppCachePath(cacheDir.path)
            webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        }

        if (Build.VERSION.SDK_INT >= 19) {
            // Remote debugging of page content is enabled only in debug builds.
            WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)
        }

        if (Build.VERSION.SDK_INT >= 21) {
            // 0: 始终允许混合内容
            webSettings.mixedContentMode = 0
        }

        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.useWideViewPort = true
        webSettings.domStorageEnabled = true

        webView.isHorizontalScrollBarEnabled = false
        webView.overScrollMode = View.OVER_SCROLL_NEVER

        // Removes these named JavaScript interfaces so pages cannot call them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.removeJavascriptInterface("accessibilityTraversal")
        webView.removeJavascriptInterface("accessibility")

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Progress arrives as 0–100 and drives the bar directly. Visibility is toggled
                // separately by onPageStarted and onPageFinished.
                progressBar.progress = newProgress
            }

            override fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String, capture: String) {
                // Both chooser entry points store their callback and open the same camera/album
                // dialog.
                uploadMessage = valueCallback
                uploadPicture()
            }

            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
                uploadMessageAboveL = filePathCallback
                uploadPicture()
                // Returning true tells the WebView that the stored callback will be answered
                // later.
                return true
            }
        }

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar.visibility = View.GONE
            }
            override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                progressBar.visibility = View.VISIBLE
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Logger.i("BaseNWebView url回调:${url}")
                // Links whose lowercased form starts with "h5" are split on "::". For example,
                // "h5::share::a::b" gives ["h5","share","a","b"], so operate is "share", params1
                // "a", params2 "b" and params3 null. The first piece is ignored, pieces after the
                // fifth are dropped, and trailing empty pieces are removed first, so "h5::x::"
                // yields only operate.
                if (url!!.lowercase().startsWith("h5")) {
                    // 保存拼装字符串的所有数据
                    val strArray = url.split("::".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val operate = strArray[1]
                    var params1: String? = null
                    var params2: String? = null
                    var params3: String? = null
                    // Sizes are tested from largest down, so each branch fills as many parameters
                    // as there are pieces.
                    when {
                        strArray.size>4 -> {
                            params1 = strArray[2]
                            params2 = strArray[3]
                            params3 = strArray[4]
                        }
                        strArray.size>3 -> {
                            params1 = strArray[2]
                            params2 = strArray[3]
                        }
                        strArray.size>2 -> {
                            params1 = strArray[2]
                        }
                    }
                    dealUrlCallBack(operate, params1, params2, params3)
                } else
                    view?.loadUrl(url)
                // Every URL returns true, so the WebView never navigates on its own; ordinary
                // links are loaded explicitly in the same view.
                return true
            }
        }
    }

    /**
     * H5回调url的处理，子类可以重写，根据不同的url进行处理
     */
    open fun dealUrlCallBack(operate: String, params1: String?, params2: String?, params3: String?) {
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onBackPressed() {
        // Back walks the page history first and leaves the activity only when there is none.
        // onKeyDown applies the same rule to the hardware key.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onDestroy() {
        if (webView != null) {
            // Blanks the page and clears history and child views. The static callback is then
            // cleared while the view still exists, before it is destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webView.clearHistory()

            webView.removeAllViews()

            releaseAllWebViewCallback()

            webView.destroy()
        }
        super.onDestroy()

        mThread = null
        // Dropping queued messages and nulling the handler stops a pending takePhoto from running
        // after destruction. It also makes a late BaseNWebThread send do nothing.
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when {
            requestCode == REQUEST_CODE_ALBUM || requestCode == REQUEST_CODE_CAMERA -> {
                if (uploadMessage == null && uploadMessageAboveL == null) {
                    return
                }
                // On cancel or failure, both callbacks receive null and are cleared here, so the
                // delivery blocks below find nothing to do.
                if (resultCode != Activity.RESULT_OK) {
                    cancelCallback()
                }

                var result: Uri? = null
                if (resultCode == Activity.RESULT_OK) {
                    if (requestCode == REQUEST_CODE_ALBUM) {
                        result = intent?.data
                    } else if (requestCode == REQUEST_CODE_CAMERA && !TextUtils.isEmpty(mCurrentPhotoPath)) {
                        val file = File(mCurrentPhotoPath)
                        val uri = Uri.fromFile(file)
                        val localIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                        sendBroadcast(localIntent)
                        result = Uri.fromFile(file)
                        mLastPhothPath = mCurrentPhotoPath
                    }
                }

                // The single-Uri callback gets the result directly. The array callback gets a
                // one-element array, or null when there is no result.
                uploadMessage?.let {
                    it.onReceiveValue(result)
                    uploadMessage = null
                }

                uploadMessageAboveL?.let {
                    it.onReceiveValue(result?.let { uri -> arrayOf(uri) })
                    uploadMessageAboveL = null
                }
            }
        }
    }

    /**
     * 弹出选择图片上传方式（拍照或相册）的对话框
     */
    fun uploadPicture() {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle(getString(R.string.choose_pic_upload_method))
        // Dismissing the dialog without a choice answers the pending callbacks with null, so the
        // page is not left waiting.
        alertDialog.setOnCancelListener { dialog ->
            cancelCallback()
        }
        alertDialog.setPositiveButton(R.string.Camera) { dialog, which ->
            if (!TextUtils.isEmpty(mLastPhothPath)) {
                mThread = BaseNWebThread(this)
                mThread?.start()
            } else {
                val permission_check = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                if (permission_check == PackageManager.PERMISSION_GRANTED) {
                    takePhoto()
                } else {
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CODE_PERMISSION_CAMERA)
                }
            }
        }.setNegativeButton(R.string.Option_QR_Album) { dialog, which ->
            chooseAlbumPic()
        }
        alertDialog.create().show()
    }

    private fun chooseAlbumPic() {
        val album = Intent(Intent.ACTION_GET_CONTENT)
        album.addCategory(Intent.CATEGORY_OPENABLE)
        album.type = "image/*"
        startActivityForResult(Intent.createChooser(album, "Image Chooser"), REQUEST_CODE_ALBUM)
    }

    private fun takePhoto() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val uuid = UUID.randomUUID().toString()
        // Each capture gets a random file name in the app's external pictures directory.
        val mediaFile = File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "${uuid}_upload.png")

        // From API 24 the camera receives a FileProvider content Uri with read permission; older
        // versions receive a plain file Uri.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            val uri = FileProvider.getUriForFile(mContext, "com.efolix.mc.admin.fileprovider", mediaFile)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mediaFile))
        }
        // Recorded before launch because the camera writes to EXTRA_OUTPUT and onActivityResult
        // reads the file from this path.
        mCurrentPhotoPath = mediaFile.absolutePath
        startActivityForResult(intent, REQUEST_CODE_CAMERA)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            // An empty grant array counts as denial, because firstOrNull then yields null.
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                takePhoto()
            } else {
                AlertDialog.Builder(mContext)
                        .setTitle(R.string.can_not_take_photo)
                        .setMessage(R.string.not_permission_take_photo)
                        .setNegativeButton(R.string.Option_pay_cancel, null)
                        .setPositiveButton(R.string.go_setting) { dialog, which ->
                            val intent = Intent()
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            intent.data = Uri.fromParts("package", packageName, null)
                            startActivity(intent)
                        }
                        .create().show()
                // On denial the pending upload is answered with null at once; the dialog only
                // offers a route to the app settings screen.
                cancelCallback()
            }
        }
    }

    /**
     * Uses reflection to set a static sConfigCallback field to null. Below API 16 it reaches the
     * field through WebView internals, otherwise through android.webkit.BrowserFrame. A missing
     * field or class, or an access error, is swallowed and leaves the field unchanged.
     */
    private fun releaseAllWebViewCallback() {
        try {
            if (Build.VERSION.SDK_INT < 16) {
                val field = WebView::class.java.getDeclaredField("mWebViewCore")
                val filedObj = field.type.getDeclaredField("mBrowserFrame")
                val filedObjField = filedObj.type.getDeclaredField("sConfigCallback")
                filedObjField.isAccessible = true
                filedObjField.set(null, null)
            } else {
                val sConfigCallback = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback")
                if (sConfigCallback != null) {
                    sConfigCallback.isAccessible = true
                    sConfigCallback.set(null, null)
                }
            }
        } catch (ignored: NoSuchFieldException) {
        } catch (ignored: ClassNotFoundException) {
        } catch (ignored: IllegalAccessException) {
        }
    }

    private fun cancelCallback() {
        // Answers each pending callback with null and clears it. A callback that was already
        // answered is skipped because its field is null.
        uploadMessage?.let {
            it.onReceiveValue(null)
            uploadMessage = null
        }

        uploadMessageAboveL?.let {
            it.onReceiveValue(null)
            uploadMessageAboveL = null
        }
    }

    /**
     * Holds the activity weakly; if the activity has been collected, run does nothing.
     */
    class BaseNWebThread(activity: BaseNWebActivity) : Thread() {
        private var mWeak: WeakReference<BaseNWebActivity>? = null

        init {
            mWeak = WeakReference(activity)
        }

        override fun run() {
            val activity = mWeak?.get()
            activity?.let {
                // Deletes the previous photo, then message 1 asks the handler to start the next
                // capture.
                File(it.mLastPhothPath).delete()
                it.mHandler?.sendEmptyMessage(1)
            }
        }
    }

    class BaseNWebHandler(activity: BaseNWebActivity) : Handler() {
        private var mWeak: WeakReference<BaseNWebActivity>? = null

        init {
            mWeak = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            // The message code is not checked. Any message runs takePhoto on the handler's thread
            // while the activity is still reachable.
            val activity = mWeak?.get()
            activity?.takePhoto()
        }
    }
}
