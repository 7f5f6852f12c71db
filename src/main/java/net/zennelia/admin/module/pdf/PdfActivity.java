/*
 * Screen that shows a local PDF inside a WebView through the bundled pdf.js viewer and offers menu
 * actions on it. onCreate reads the file path and a JSON map of extra parameters from the intent,
 * then either toasts that no file exists or loads the viewer. The toolbar's more icon opens a
 * dialog whose entries share the file or open it in another app. Outside foreign builds, the
 * dialog also offers to start an electronic contract with the parsed parameters.
 */
package net.zennelia.admin.module.pdf;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.util.FileUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.widget.toolbar.DKToolbar;

/**
 * 展示PDF
 */
public class PdfActivity extends BaseActivity {

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;

    @BindView(R.id.web_view)
    public WebView pdfView;

    private String filePath;

    /**
     * Extra values parsed from the "params" extra; passed unchanged to the electronic-contract
     * flow.
     */
    private HashMap<String, String> params = new HashMap<>();

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is set up before the path check, so its menu is in place even when no file
        // is given.
        initToolBar();

        filePath = getIntent().getStringExtra("file.path");
        String paramsJson = getIntent().getStringExtra("params");
        Map map = GsonUtils.getInstance().jsonToBean(paramsJson, Map.class);
        params.putAll(map);
        if (TextUtils.isEmpty(filePath)) {
            toast(R.string.no_file_exists);
            return;
        }
        openPdf();
    }

    private void initToolBar() {
        mDKToolbar.setRightIconMoreResource();
        mDKToolbar.setRightIconListener((v) -> {
            showShareDialog();
        });
    }

    @Override public int getLayoutId() {
        return R.layout.activity_pdf;
    }

    /**
     * 通过 pdf.js 在 WebView 中打开
     */
    private void openPdf() {
        WebSettings settings = pdfView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        // Below API level 16 these two settings are skipped. From level 16 up, file URLs may read
        // other file URLs, which lets the viewer page fetch the PDF, while universal access stays
        // off.
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(true);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        // Uri.encode turns the path into one query value: for /sdcard/a b.pdf the viewer receives
        // file=%2Fsdcard%2Fa%20b.pdf.
        pdfView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + Uri.encode(filePath));
    }

    private void showShareDialog() {
        if (AppTypeUtils.isForeign()) {
            String[] items = {getString(R.string.Menu_share), getString(R.string.OpenWithOrderApp)};
            new AlertDialog.Builder(this).setItems(items, (dialog, which) -> {
                // Cases follow the order of items, so reordering the array means renumbering these
                // cases.
                switch (which) {
                    case 0: {
                        share();
                    }
                    break;
                    case 1: {
                        otherOpen();
                    }
                    break;

                }
            }).setNegativeButton(getString(R.string.Cancel), (dialog, which) -> {

            }).show();
        } else {
            String[] items = {getString(R.string.start_electronic_contract),
                    getString(R.string.Menu_share),
                    getString(R.string.OpenWithOrderApp)
            };
            new AlertDialog.Builder(this).setItems(items, (dialog, which) -> {
                // Here the contract entry comes first, which shifts share and open to indexes 1
                // and 2.
                switch (which) {
                    case 0: {
                        FlutterJumpHelper.INSTANCE.jumpElectronicContract(mContext, params);
                    }
                    break;
                    case 1: {
                        share();
                    }

                    break;
                    case 2: {
                        otherOpen();
                    }
                    break;

                }
            }).setNegativeButton(getString(R.string.Cancel), (dialog, which) -> {

            }).show();
        }
    }


    /**
     * Both file actions hand the same path, with the application/pdf type, to FileUtil.
     */
    private void otherOpen() {
        FileUtil.openFile(this, filePath, "application/pdf");
    }

    private void share() {
        FileUtil.shareFile(this, filePath, "application/pdf");
    }

}
