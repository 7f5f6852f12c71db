/*
 * Hosts a template-picking web page and turns its "obj-c" navigation URLs into native actions.
 * When a template is picked, its type and price are saved in DataManager. If a permission state is
 * cached for that type, the screen goes straight to PhotoIdentificationActivity; otherwise
 * EyeCatchingPresenter checks the status and answers through the EyeCatchView callbacks at the end
 * of the class. A failed check fetches an authorization URL, which is loaded into the same
 * WebView, and the page's exit command then leads through the camera permission check to
 * identification. is3D is set while a command is handled and is read when identification starts.
 */
package net.zennelia.admin.module.catchingeye.web;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zennelia.camera.util.PermissionHandler;
import com.zennelia.camera.util.Utils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import net.zennelia.admin.BuildConfig;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.catchingeye.PhotoIdentificationActivity;
import net.zennelia.admin.module.catchingeye.dialog.Eye3DDialog;
import net.zennelia.admin.module.catchingeye.presenter.EyeCatchingPresenter;
import net.zennelia.admin.module.catchingeye.view.EyeCatchView;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.widget.toolbar.DKToolbar;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseTemplateActivity extends MvpBaseActivity<EyeCatchingPresenter> implements EyeCatchView {

    @BindView(R.id.dk_toolbar)
    public DKToolbar dkToolbar;
    @BindView(R.id.web_view)
    public WebView webView;
    @BindView(R.id.progress)
    public ProgressBar progress;
    @BindView(R.id.root)
    public LinearLayout root;

    /**
     * Tracks whether the most recent pick was the 3D template. It is passed as from_3d when
     * identification starts, so every path must set it before reaching
     * toPhotoIdentificationActivity.
     */
    private boolean is3D = false;

    /**
     * Set from a newWebview command's back_unreload value; when true, the next onResume reloads
     * the page once and clears it.
     */
    private boolean backReload;
    private PermissionHandler permissionHandler;
    private Eye3DDialog eye3DDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_template;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHandler = new PermissionHandler(this);
        eye3DDialog = new Eye3DDialog(this);
        initView();
        initWebView();
        // The saved template type becomes the type query parameter; loadUrl then adds key, version
        // and project.
        loadUrl("https://web-test.example/eye-catching.html?type=" + DataManager.getInstance().getEyeTemplateType());
    }

    private void initView() {
        dkToolbar.setTitle(getString(R.string.Option_autoImageReading));
        dkToolbar.setLeftIconListener(v -> back());
    }

    /**
     * Back steps through the WebView's own history first and closes the screen only when there is
     * nothing left to go back to.
     */
    private void back() {
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");
        // Exposes this activity to page scripts under the name android.
        webView.addJavascriptInterface(this, "android");
        //support zoom
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 2: compatibility mode, passive mixed content only
            webSettings.setMixedContentMode(2);
        }

        webSettings.setUserAgentString(webSettings.getUserAgentString() + "Authorization: Basic <BASIC_AUTH_CREDENTIALS>");

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许使用js打开new窗口

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Guarded against a null progress bar, because the binding's unbind sets that
                // field to null.
                if (null != progress) {
                    progress.setProgress(newProgress);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                // Fades the bar out over 400 ms; onPageStarted restores alpha 1 and progress 0, so
                // each new load shows it again.
                progress.animate().alpha(0.0f).setDuration(400).start();
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                progress.setProgress(0);
                progress.setAlpha(1.0f);
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only URLs starting with obj-c are treated as commands. They are split on :: into
                // type, action, address, data and data02, and every such URL is consumed by
                // returning true, even when no branch below matches; other URLs load normally.
                if (!TextUtils.isEmpty(url) && url.startsWith("obj-c")) {
                    String[] strings = url.split("::");
                    final String type = strings[0];
                    String action = strings[1];
                    String address = null;
                    if (strings.length > 2) {
                        address = strings[2];
                    }
                    String data = null;
                    if (strings.length > 3) {
                        data = strings[3];
                    }
                    String data02 = null;
                    if (strings.length > 4) {
                        data02 = strings[4];
                    }

                    // Worked example: obj-c::1688IdentifyTemplate::basic::99 splits into four
                    // parts, the last part, 99, is saved as the price, and because the URL
                    // contains basic the type becomes basic and the permission check runs.
                    // Matching uses contains in the order basic, standard, 3D, so the first match
                    // wins.
                    if (url.contains("1688IdentifyTemplate::")) {
                        String[] split = url.split("::");
                        String price = split[split.length - 1];
                        DataManager.getInstance().setEyeTemplatePrice(price);
                        if (url.contains("basic")) {
                            is3D = false;
                            DataManager.getInstance().setEyeTemplateType("basic");
                            check1688Permission();
                        } else if (url.contains("standard")) {
                            is3D = false;
                            DataManager.getInstance().setEyeTemplateType("standard");
                            check1688Permission();
                        } else if (url.contains("3D")) {
                            is3D = true;
                            DataManager.getInstance().setEyeTemplateType("3D");
                            show3DDialog();
                        }
                    } else if (url.contains("1688PurchaseTemplate")) {
                        // The result arrives in purchaseUrlSuccess or purchaseUrlFailed.
                        mPresenter.get1688PurchaseUrl();
                    } else if (url.contains("1688ViewTemplateDetails")) {
                        Intent intent = new Intent(ChooseTemplateActivity.this, TemplateIntroductionActivity.class);
                        // SHOW_BOTTOM false makes the introduction open without its checkbox and
                        // choose button.
                        intent.putExtra(TemplateIntroductionActivity.SHOW_BOTTOM, false);
                        startActivity(intent);
                    } else if (url.contains("1688AuthorizeExit")) {
                        startEye();
                    } else if ("newWebview".equals(action)) {
                        String title = null;
                        String noNavbar = "0";
                        if (data != null) {
                            try {
                                JSONObject dataJson = new JSONObject(data);
                                title = dataJson.getString("title");
                                try {
                                    // The title is URL-decoded as UTF-8, and an empty title
                                    // becomes an empty string.
                                    title = TextUtils.isEmpty(title) ? "" : URLDecoder.decode(title, "utf-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                // getInt throws when back_unreload is absent, which also skips
                                // reading noNavbar, so noNavbar stays at 0 while the title already
                                // read is kept.
                                backReload = dataJson.getInt("back_unreload") == 1;
                                noNavbar = dataJson.getString("noNavbar");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // If data is null, or its JSON fails before title is read, the title extra
                        // is null.
                        Intent intent = new Intent(ChooseTemplateActivity.this, NWebActivity.class);
                        intent.putExtra("title", title);
                        intent.setData(Uri.parse(address));
                        intent.putExtra("type", noNavbar);
                        startActivity(intent);
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * Adds the user key only when the URL has no key parameter of its own, then always appends
     * version and project; a null or empty url loads nothing. The authorization URL passes through
     * here as well.
     */
    private void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri parse = Uri.parse(url);
            Uri.Builder builder = parse.buildUpon();
            String key = parse.getQueryParameter("key");
            if (TextUtils.isEmpty(key)) {
                key = DataManager.getInstance().getUserKey();
                builder.appendQueryParameter("key", key);
            }
            builder.appendQueryParameter("version", "2.65.8");
            builder.appendQueryParameter("project", "91");
            webView.loadUrl(builder.build().toString());
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onDestroy() {
        // The WebView is removed from its parent before destroy() is called on it, and both steps
        // happen before the superclass teardown.
        root.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once after returning from a page opened with back_unreload set to 1, then clears
        // the flag so that later resumes don't reload.
        if (backReload) {
            webView.reload();
            backReload = false;
        }
    }

    /**
     * A permission state cached in DataManager for the current type skips the presenter check;
     * otherwise the presenter answers through check1688StatusSuccess or check1688StatusFailed.
     */
    private void check1688Permission() {
        String templateType = DataManager.getInstance().getEyeTemplateType();
        boolean eyePermissionStates = DataManager.getInstance().getEyePermissionStates(templateType);
        if (eyePermissionStates) {
            toPhotoIdentificationActivity();
        } else {
            mPresenter.checkPermission(true, templateType);
        }
    }

    /**
     * Runs on the 1688AuthorizeExit command. Identification starts at once when camera and storage
     * access are already available, and otherwise only after the user grants them.
     */
    private void startEye() {
        if (checkPermission()) {
            toPhotoIdentificationActivity();
        } else {
            requestCameraPermission();
        }
    }

    private void requestCameraPermission() {
        // The listener fires from onRequestPermissionsResult, which forwards results to
        // permissionHandler; a denial only shows a toast and leaves the user on this screen.
        permissionHandler.requestPermissions(getString(R.string.please_open_permission), new PermissionHandler.PermissionListener() {
            @Override
            public void doAfterDenied(String... permission) {
                Toast.makeText(ChooseTemplateActivity.this, getString(R.string.please_open_permission), Toast.LENGTH_LONG).show();
            }

            @Override
            public void doAfterGrand(String... permission) {
                toPhotoIdentificationActivity();
            }
        }, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * finish() removes this screen from the back stack, so leaving identification does not return
     * to the picker.
     */
    private void toPhotoIdentificationActivity() {
        Intent intent = new Intent(this, PhotoIdentificationActivity.class);
        intent.putExtra("from_3d", is3D);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHandler.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private boolean checkPermission() {
        // Both permissions must be held, and the Utils camera check must pass as well.
        return PermissionHandler.hasPermissions(this, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                && Utils.canMeizuUseCamera();
    }

    private void show3DDialog() {
        // The listener is set right after show(); each button starts its action and then dismisses
        // the dialog.
        eye3DDialog.show();
        eye3DDialog.setListener(new Eye3DDialog.Eye3DClickListener() {
            @Override
            public void buy(Dialog dialog) {
                mPresenter.get1688PurchaseUrl();
                dialog.dismiss();
            }

            @Override
            public void hasBuy(Dialog dialog) {
                check1688Permission();
                dialog.dismiss();
            }
        });
    }

    ///////// get1688PurchaseUrl
    @Override
    public void purchaseUrlSuccess(String jsonData) {
        // The returned string is parsed as a URI and opened with ACTION_VIEW by whichever app
        // handles it.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(jsonData));
        startActivity(intent);
    }

    @Override
    public void purchaseUrlFailed(String message) {
        toast(message);
    }

    /////////   get1688AuthUrl
    @Override
    public void authUrlSuccess(String jsonData) {
        // The authorization URL goes through loadUrl, so it gets the key, version and project
        // parameters and replaces the picker page in this WebView.
        loadUrl(jsonData);
    }

    @Override
    public void authUrlFailed(String message) {
        toast(message);
    }

    //////// checkPermission   去使用
    @Override
    public void check1688StatusSuccess(boolean isAuth) {
        // Continues to identification whatever the value of isAuth.
        toPhotoIdentificationActivity();
    }

    @Override
    public void check1688StatusFailed(String message) {
        // A failed status check requests an authorization URL, which authUrlSuccess then loads.
        mPresenter.get1688AuthUrl();
    }
}
