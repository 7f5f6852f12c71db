/*
 * Loads a shareable image through the presenter, shows it, and lets the user send it with WXShare.
 * onCreate creates the WXShare helper, hides the image and the share area, and asks the presenter
 * for data. The presenter answers through shareImg, which shows both views, or through retry,
 * which lets the user either close the screen or reload. A tap on the share area reads the merged
 * bitmap back from the presenter, so the presenter must still hold it. onDestroy detaches the
 * helper.
 */
package net.zennelia.admin.module.setting.replenishmentTool;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.ByteArrayOutputStream;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.setting.presenter.ShareReplenishmentToolBarcodePresenter;
import net.zennelia.admin.wxapi.WXShare;

public class ShareReplenishmentToolBarcodeActivity extends MvpBaseActivity<ShareReplenishmentToolBarcodePresenter> implements ShareReplenishmentToolBarcodePresenter.ShareReplenishmentToolBarcodeView {

    @BindView(R.id.img)
    ImageView shareImg;
    @BindView(R.id.layout_share)
    LinearLayout layoutShare;

    private WXShare wxShare;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_replenishment_tool_barcode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onShareClick uses wxShare without a null check, so the helper must exist before the
        // share area can be tapped.
        initWXAPI();
        refreshShareImg();
    }

    @Override
    public void onDestroy() {
        // The helper is released before the activity goes away, and the null check lets a second
        // call pass without error.
        if (wxShare != null) {
            wxShare.detach();
            wxShare = null;
        }
        super.onDestroy();
    }

    private void initWXAPI() {
        wxShare = new WXShare();
    }

    private void refreshShareImg() {
        // Both views stay hidden until shareImg delivers a bitmap, so the share area cannot be
        // tapped before an image exists. The retry dialog calls this method again, which hides
        // them once more.
        layoutShare.setVisibility(View.INVISIBLE);
        shareImg.setVisibility(View.INVISIBLE);
        // The request is sent with an empty parameter set built by ParamsBuilder.
        mPresenter.pluginGetBuhuobaoShare(new ParamsBuilder().build());
    }

    @OnClick(R.id.layout_share)
    void onShareClick() {
        // The shared bitmap is the one the presenter keeps, not one read back from the ImageView.
        // It is passed to WXShare as thumb data.
        Bitmap bitmap = mPresenter.getMergeImg();
        WXShare.Builder builder = new WXShare.Builder();
        builder.setThumbData(bitmap);
        wxShare.buildImage(builder, this);
    }

    private byte[] bmpToByteArray(Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }

    @Override
    public void retry() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.loading_failed))
                .setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton(getString(R.string.Search_btn_tips), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        refreshShareImg();
                    }
                })
                .show();
    }

    @Override
    public void shareImg(Bitmap mergeImg) {
        // Posting to the view's message queue runs the update on the UI thread, so the presenter
        // may call this method from a worker thread.
        shareImg.post(new Runnable() {
            @Override
            public void run() {
                shareImg.setImageBitmap(mergeImg);
                layoutShare.setVisibility(View.VISIBLE);
                shareImg.setVisibility(View.VISIBLE);
            }
        });
    }

}
