/*
 * Lets the user replace a printer logo. It shows the current image and name from the "json" extra,
 * has the user pick a JPEG after storage permission is granted, and makes a black-and-white copy
 * through an Rx chain before previewing it. The toolbar's right action is enabled once a converted
 * file exists, and it passes that path and the shop id to PrinterLogoUploadActivity under request
 * code 1. When that screen returns, its result is forwarded to this screen's caller, the new name
 * is shown and the action is disabled. onCreate must parse data before initViews, which reads it.
 */
package net.zennelia.admin.module.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.google.gson.JsonObject;
import com.solriro.zennelia.common.utils.FileUtils;

import io.reactivex.Observable;

import java.io.File;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Ignored;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.FileUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.rxUtil.PermissionAskListener;
import net.zennelia.admin.util.rxUtil.RxPermissionUtil;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.functions.RxConsumer;
import net.zennelia.admin.util.rxUtil.functions.RxFunction;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PrinterLogoEditActivity extends BaseActivity {
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.image)
    public FrescoImageView mImage;
    @BindView(R.id.pic_code_container)
    public LinearLayout mPicCodeContainer;
    @BindView(R.id.pic_code)
    public TextView mPicCode;
    /**
     * Absolute path of the latest converted file; it is set only in onImageSelect and sent to the
     * upload screen.
     */
    private String filePath;
    /**
     * Parsed from the "json" extra in onCreate; initViews needs both "url" and "name" members in
     * it.
     */
    private JsonObject data;
    /**
     * Comes from the "shop_id" extra, or 0 when absent, and is forwarded unchanged to the upload
     * screen.
     */
    private long shopId;

    private void initToolbar() {
        // Starts disabled so the upload step cannot open while filePath is still null.
        mDKToolbar.setRightTextEnable(false);
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNextClick();
            }
        });
    }

    private void initViews() {
        // get(...).getAsString() throws when a member is missing, so the caller must supply both
        // keys.
        String url = data.get("url").getAsString();
        String code = data.get("name").getAsString();
        // An empty name leaves the code row at whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(code)) {
            mPicCodeContainer.setVisibility(View.VISIBLE);
            mPicCode.setText(code);
        }
        if (!TextUtils.isEmpty(url)) {
            mImage.loadView(ZenneliaUtil.getFixedImageUri(url, true), ScalingUtils.ScaleType.FIT_CENTER);
        } else {
            mImage.loadView(AndroidUtil.uri(R.mipmap.logo_none), ScalingUtils.ScaleType.CENTER_INSIDE);
        }

        initToolbar();
    }

    private void onImageSelect(File output) {
        // Enabling the action only here ties the next step to a file that has finished converting.
        mDKToolbar.setRightTextEnable(true);
        mImage.loadView(Uri.fromFile(output), ScalingUtils.ScaleType.FIT_CENTER);
        filePath = output.getAbsolutePath();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_printer_logo_edit;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == Request.IMAGE_PICK) {
                if (data != null) {
                    // Resolves the picked content URI to a file; a null or missing file ends the
                    // flow with nothing changed.
                    final File origin = AndroidUtil.getRealFilePath(this, data.getData());
                    if (origin != null && origin.exists()) {
                        // The conversion is wrapped in an Observable, so RxUtils.applySchedulers
                        // decides where it and the subscriber run; errors go to Ignored and
                        // onImageSelect is not called.
                        Observable.just(origin).map(new RxFunction<File, File>() {
                            @Override
                            public File call(File input) {
                                // Convert the picked picture to a black-and-white copy for the printer
                                File output = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), FileUtils.md5(DataManager.getInstance().getAccountKey() + System.currentTimeMillis()) + ".jpg");
                                // The name built above hashes the account key plus the current
                                // milliseconds, so each pick writes its own file in the app's
                                // external pictures directory; bwImage's returned file is what
                                // gets previewed.
                                return FileUtil.bwImage(origin, output, 57344);
                            }
                        }).compose(RxUtils.<File>applySchedulers()).subscribe(new RxConsumer<File>() {
                            @Override
                            public void call(File output) {
                                onImageSelect(output);
                            }
                        }, new Ignored());
                    }
                }
            }

            // Code 1 is the upload screen started by onNextClick. setResult comes before parsing,
            // so the caller still gets the data if parsing fails.
            if (requestCode == 1) {
                setResult(RESULT_OK, data);
                if (data != null) {
                    try {
                        String json = data.getStringExtra("json");
                        // The extra is the object built by the upload screen with url, name, width
                        // and height; only name is used here.
                        JsonObject obj = GsonUtils.getInstance().jsonToBean(json, JsonObject.class);
                        if (obj != null) {
                            mPicCode.setText(obj.get("name").getAsString());
                            mPicCodeContainer.setVisibility(View.VISIBLE);
                            // Disabling the action after success stops the same file from being
                            // sent again until a new image is picked.
                            mDKToolbar.setRightTextEnable(false);
                            toast(getResources().getString(R.string.Option_FiringSuccess));
                        }
                    } catch (Exception e) {
                        // A parse error or missing "name" is only logged; the result already set
                        // is still returned.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void onButtonClick(View view) {
        // The gallery opens only after both storage permissions are granted; a denial does
        // nothing.
        RxPermissionUtil.INSTANCE.requestPermissionWithReason(mContext, mContext.getResources().getString(R.string.public_permission_storage), new PermissionAskListener() {
            @Override
            public void doAfterDenied(@NonNull String... permission) {

            }

            @Override
            public void doAfterGrand(@NonNull String... permission) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The picker is limited to JPEG images.
                intent.setType("image/jpeg");
                startActivityForResult(intent, Request.IMAGE_PICK);
            }
        }, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = SimpleGson.getInstance().fromJson(getIntent().getStringExtra("json"), JsonObject.class);
        shopId = getIntent().getLongExtra("shop_id", 0);
        initViews();
    }

    public void onNextClick() {
        Intent intent = new Intent(this, PrinterLogoUploadActivity.class);
        intent.putExtra("file.path", filePath);
        intent.putExtra("shop_id", shopId);
        // Request code 1 routes the upload result back to the matching branch in onActivityResult.
        startActivityForResult(intent, 1);
    }
}
