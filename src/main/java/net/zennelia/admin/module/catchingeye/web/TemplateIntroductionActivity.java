/*
 * Shows a fixed introduction page in a WebView, with a bottom bar holding a checkbox and a button
 * that leads to ChooseTemplateActivity. Pressing the button stores the checkbox state through
 * DataManager.setEyeShow and replaces this screen with the picker. The bar is hidden when the
 * intent sets SHOW_BOTTOM to false, or when the stored flag is already true, so after a choice
 * made with the box ticked, later visits show only the page. No URL override is installed here, so
 * links load inside this view.
 */
package net.zennelia.admin.module.catchingeye.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import net.zennelia.admin.BuildConfig;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class TemplateIntroductionActivity extends BaseActivity {

    @BindView(R.id.root)
    public LinearLayout root;
    @BindView(R.id.dk_toolbar)
    public DKToolbar dkToolbar;
    @BindView(R.id.checkbox)
    public CheckBox checkbox;
    @BindView(R.id.choose_temp)
    public TextView chooseTemp;
    @BindView(R.id.bottom_layout)
    public LinearLayout bottomLayout;
    @BindView(R.id.web_view)
    public WebView webView;
    @BindView(R.id.progress)
    public ProgressBar progress;

    /**
     * Intent extra key read in onCreate; a missing extra or a null intent leaves showBottom true.
     */
    public static String SHOW_BOTTOM = "show_bottom";
    private boolean showBottom = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_template_introduction;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            showBottom = getIntent().getBooleanExtra(SHOW_BOTTOM, true);
        }
        initView();
        initWebView();
        loadUrl("https://static-assets.example/Solriro-web/gm20180915.html");
    }

    private void initView() {
        dkToolbar.setTitle(getString(R.string.Option_autoImageReading));
        // Either condition hides the bar: ChooseTemplateActivity opens this screen with
        // SHOW_BOTTOM false, and getEyeShow returns true once a ticked checkbox has been saved.
        if (!showBottom || DataManager.getInstance().getEyeShow()) {
            bottomLayout.setVisibility(View.GONE);
        }
        dkToolbar.setLeftIconListener(v -> finish());

        chooseTemp.setOnClickListener(v -> {
            // Saves the checkbox state whether or not it is ticked, so an unticked choice
            // overwrites an earlier true.
            DataManager.getInstance().setEyeShow(checkbox.isChecked());

            startActivity(new Intent(TemplateIntroductionActivity.this, ChooseTemplateActivity.class));
            // Because this screen finishes, going back from the picker skips the introduction.
            finish();
        });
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
                if (null != progress) {
                    progress.setProgress(newProgress);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                // The bar fades out over 400 ms when a page finishes, and is reset to progress 0
                // at full opacity when the next page starts.
                progress.animate().alpha(0.0f).setDuration(400).start();
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                progress.setProgress(0);
                progress.setAlpha(1.0f);
                super.onPageStarted(webView, s, bitmap);
            }
        });
    }

    /**
     * Follows the same parameter rules as the picker: the user key is added only if absent, then
     * version and project are always appended; an empty url loads nothing.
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
    public void onDestroy() {
        // Detaches the WebView from root before destroying it, and both steps happen ahead of the
        // superclass teardown.
        root.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }
}
