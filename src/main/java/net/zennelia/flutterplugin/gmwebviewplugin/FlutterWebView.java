/*
 * Hosts an Android WebView as a Flutter platform view and links it to Dart over a method channel
 * named net.zennelia.net/webview_<id>. The constructor configures the WebView and opens the
 * channel. It installs clients that push the page title, back and forward state, and custom-scheme
 * calls to Dart. onMethodCall takes navigation, user agent, URL loading, script and close commands
 * from Dart. A file chooser request parks its callback in uploadMessage and starts an activity.
 * The listener registered on the plugin binding later delivers the picked files to that callback.
 * dispose unhooks the channel handler and that listener, then destroys the WebView.
 */
package net.zennelia.flutterplugin.gmwebviewplugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class FlutterWebView implements PlatformView, MethodChannel.MethodCallHandler {
    /**
     * Both activity and binding are used right away. The WebView is built on the activity, and the
     * result listener is added to binding. A view created while the factory holds no activity
     * therefore cannot be set up.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public FlutterWebView(final Activity activity, BinaryMessenger messenger, int id, Map<String, Object> params, ActivityPluginBinding binding) {
        this.activity = activity;
        this.binding = binding;
        webView = new WebView(activity);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setEnabled(true);
        webView.setPadding(0, 0, 0, 0);
        // JavaScript must stay enabled for evalJS and for pages that call native-asyn:: links.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Wide viewport together with overview mode makes pages that are wider than the screen
        // start zoomed out to fit.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setMinimumFontSize(1);
        webView.getSettings().setMinimumFontSize(1);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Zero is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, so HTTPS pages may load HTTP
            // subresources.
            webView.getSettings().setMixedContentMode(0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote inspection of page content is on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // Detaches these three named JavaScript interface objects from the WebView if they are
        // present.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setVerticalScrollBarEnabled(false);
        new StringBuilder().append("native controller: net.zennelia.net/webview" + "_" + id + "time: ").append(dateFormat.format(new Date()));
        // The id suffix gives each platform view its own channel. The Dart side must open the same
        // name to talk to this instance.
        methodChannel = new MethodChannel(messenger, "net.zennelia.net/webview" + "_" + id);
        methodChannel.setMethodCallHandler(this);
        //把默认useragent回传给flutter
        methodChannel.invokeMethod("getUserAgent", webView.getSettings().getUserAgentString(), null);
        //构造一个客户端建议chromeclient
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            @Override
            public void onHideCustomView() {
                // container is non-null only while a full-screen view is shown, so a repeated hide
                // call does nothing.
                if (container != null) {
                    FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
                    decor.removeView(container);
                    webView.setVisibility(View.VISIBLE);
                    container = null;
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                methodChannel.invokeMethod("getTitle", title, null);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // A second full-screen request is ignored while one is already showing.
                if (container != null) {
                    return;
                }
                // The full-screen content goes into a black, clickable frame added to the window's
                // decor view, so it covers the whole screen and swallows touches. The WebView is
                // hidden but stays in place.
                container = new FrameLayout(FlutterWebView.this.activity);
                container.setBackgroundColor(Color.BLACK);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                container.setLayoutParams(layoutParams);
                container.setClickable(true);
                container.addView(view);
                webView.setVisibility(View.INVISIBLE);
                FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
                decor.addView(container);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                // An older pending callback is answered with null before it is replaced. The
                // earlier chooser request is therefore closed off, not left waiting.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                try {
                    // The request code must match the one checked in activityResultListener, or
                    // the picked files never reach uploadMessage.
                    activity.startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // When no activity can handle the intent, the callback is dropped and false
                    // tells the WebView that no chooser was shown.
                    uploadMessage = null;
                    return false;
                }
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                new StringBuilder().append("X5加载完成----------------").append(dateFormat.format(new Date()));
                // Back and forward state is pushed at both page start and page finish, so Dart can
                // update its buttons without polling.
                methodChannel.invokeMethod("getCanGoBack", webView.canGoBack(), null);
                methodChannel.invokeMethod("getCanGoForward", webView.canGoForward(), null);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                new StringBuilder().append("X5加载开始----------------").append(dateFormat.format(new Date()));
                methodChannel.invokeMethod("getCanGoBack", webView.canGoBack(), null);
                methodChannel.invokeMethod("getCanGoForward", webView.canGoForward(), null);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both overloads route to urlLoading. Newer Android versions call the
                // WebResourceRequest form, older ones the String form.
                return urlLoading(view, url);
            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                return urlLoading(view, url);
            }


        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Returning false leaves every key event to the WebView's default handling.
                return false;
            }
        });

        activityResultListener = new PluginRegistry.ActivityResultListener() {
            @Override
            public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {

                // Results with other request codes are ignored. The listener always returns false,
                // so other listeners on the binding still see every result.
                if (requestCode == REQUEST_SELECT_FILE) {
                    if (uploadMessage == null)
                        return false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                    uploadMessage = null;
                }
                return false;
            }
        };
        // Registered on the binding here and removed in dispose; without that removal the listener
        // would outlive the view.
        binding.addActivityResultListener(activityResultListener);
    }

    private final Activity activity;
    private final ActivityPluginBinding binding;
    private PluginRegistry.ActivityResultListener activityResultListener;
    private WebView webView;
    /**
     * Holds the full-screen custom view while it is shown, otherwise null.
     */
    public FrameLayout container;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd :hh:mm:ss.SSSS");
    private final MethodChannel methodChannel;
    /**
     * The file chooser callback that is waiting for a result, or null when none is pending.
     */
    public ValueCallback<Uri[]> uploadMessage;
    public static final int REQUEST_SELECT_FILE = 100;

    @Override
    public void dispose() {
        // The handler is cleared first, so no Dart call reaches the WebView after it is destroyed.
        methodChannel.setMethodCallHandler(null);
        binding.removeActivityResultListener(activityResultListener);
        webView.destroy();
    }

    @Override
    public View getView() {
        return webView;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Arguments are cast without checks, so Dart must send a String for userAgent and evalJS
        // and a Map for loadUrl. goBack, goForward and reload reply null as soon as the action
        // starts.
        switch (call.method) {
            case "goBack":
                webView.goBack();
                result.success(null);
                break;
            case "goForward":
                webView.goForward();
                result.success(null);
                break;
            case "canGoForward":
                result.success(webView.canGoForward());
                break;
            case "reload":
                webView.reload();
                result.success(null);
                break;
            case "canGoBack":
                result.success(webView.canGoBack());
                new StringBuilder().append(webView.canGoBack()).append("");
                break;
            case "userAgent":
                setUserAgent((String) call.arguments);
                result.success(null);
                break;
            case "loadUrl":
                loadUrl((Map) call.arguments, result);
                break;
            case "evalJS":
                evaluateJavaScript((String) call.arguments, result);
                break;
            case "close":
                onClose(result);
                break;
            default:
                result.notImplemented();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void evaluateJavaScript(String js, final MethodChannel.Result result) {
        // A null or blank script throws instead of replying through result.
        if (js == null || js.trim().isEmpty()) {
            throw new UnsupportedOperationException("JavaScript string cannot be null");
        }
        // The reply comes asynchronously with the script's value encoded as a JSON string. A
        // script whose value is undefined returns "null".
        webView.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (result != null) {
                    result.success(value);
                }
            }
        });
    }

    /**
     * Decodes percent-escapes but keeps stray '%' and '+' literal. For example, "a%zz+b%20c"
     * becomes "a%25zz%2Bb%20c" and then decodes to "a%zz+b c". Null input, or a failed decode,
     * returns "".
     */
    public static String getURLDecoderString(String str) {
        String result = "";
        if (null == str) {
            return "";
        }
        try {
            String regex = "%(?![0-9a-fA-F]{2})";
            str = str.replaceAll(regex, "%25");
            str = str.replaceAll("\\+", "%2B");
            result = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    @SuppressLint("WrongConstant")
    private void loadUrl(Map params, MethodChannel.Result result) {


        // All four keys must be present. hasCache and isLocal are unboxed, and the "params" map is
        // read, so a missing key throws.
        String baseUrl = (String) params.get("url");
        Boolean hasCache = (Boolean) params.get("hasCache");

        Boolean isLocal = (Boolean) params.get("isLocal");

        Map<String, String> headers = (Map<String, String>) params.get("params");

        if (!hasCache) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        if (isLocal) {
            String[] localUrlArray = baseUrl.replace("?", "#@@#").split("#@@#");
            String paramsString = "";
            if (localUrlArray.length > 1) {
                paramsString = localUrlArray[1];
            }

            File file = new File(localUrlArray[0]);
            Uri localUrl = Uri.fromFile(file);
            baseUrl = localUrl.toString() + "?" + paramsString;
        }

        if (!headers.isEmpty()) {
            Uri url = Uri.parse(baseUrl);
            Uri.Builder builder = url.buildUpon();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            Uri newUrl = builder.build();
            webView.loadUrl(newUrl.toString());
        } else {
            webView.loadUrl(baseUrl);
        }

        // The reply means loading has started, not that the page has finished.
        result.success(null);
    }

    private void onClose(MethodChannel.Result result) {
        if (webView != null) {
            // Blanks the page and clears history before destroying the WebView. The reply is the
            // string "true", not a boolean.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            if (result != null) {
                result.success("true");
            }
        }

    }

    private void setUserAgent(String userAgent) {
        // Applies to later requests only. The new value is not sent back through getUserAgent.
        webView.getSettings().setUserAgentString(userAgent);
    }

    /**
     * Returns true when the WebView should not load the URL itself. mailto, sms, geo and tel links
     * open an outside app, and a missing handler is silently ignored. A native-asyn:: link is
     * stripped and decoded before it goes to Dart, so "native-asyn::pay%3Fid%3D7" arrives as
     * "pay?id=7". http and https links return false and load normally. Any other scheme is blocked
     * without action.
     */
    public boolean urlLoading(WebView view, String url) {
        if (url.startsWith("mailto:") || url.startsWith("sms:") || url.startsWith("geo:") || url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                new StringBuilder().append("shouldOverrideUrlLoading Exception:").append(e);
            }
        } else if (url.startsWith("native-asyn::")) {
            url = url.substring("native-asyn::".length());
            methodChannel.invokeMethod("asyncFuncCall", getURLDecoderString(url), null);
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            try {
                return false;
            } catch (Exception e) {
                new StringBuilder().append("shouldOverrideUrlLoading Exception:").append(e);
            }
        }
        return true;
    }
}
