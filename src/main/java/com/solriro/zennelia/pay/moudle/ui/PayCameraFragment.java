/*
 * Adapts the camera library's scanning fragment for the pay screen. It inflates its own layout
 * with a toolbar, barcode view, finder overlay and hint. It then places a square scan frame
 * centred on the screen and hands that frame to the base class as the crop area. Decoded text
 * arrives in onResult and goes to the host activity when the host implements ScanResultListener.
 */
package com.solriro.zennelia.pay.moudle.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zennelia.camera.ui.CameraFragment;
import com.zennelia.camera.ui.widget.ViewFinderView;
import com.solriro.zennelia.pay.R;
import com.solriro.zennelia.pay.moudle.widget.PayToolbarCompat;
import com.solriro.zennelia.pay.utils.DensityUtils;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class PayCameraFragment extends CameraFragment {

    public DecoratedBarcodeView barcodeView;
    public TextView tvScanHint;
    public PayToolbarCompat toolbarCompat;
    public ViewFinderView finderView;

    public ScanResultListener listener;

    public static PayCameraFragment newInstance() {
        return new PayCameraFragment();
    }

    @Override
    public DecoratedBarcodeView getBarCodeView() {
        return barcodeView;
    }

    @Override
    public void initCropRect() {
        // Copies the finder view's frame, the square passed to setFrame in onViewCreated, into the
        // inherited crop rectangle.
        Rect scanRect = finderView.getFrame();
        mCropRect.set(scanRect.left, scanRect.top, scanRect.right, scanRect.bottom);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener stays null when the host does not implement ScanResultListener, and then
        // onResult never forwards a result.
        if (context instanceof ScanResultListener) {
            listener = (ScanResultListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_camera, container, false);
        toolbarCompat = view.findViewById(R.id.toolbar);
        barcodeView = view.findViewById(R.id.barcode_scanner);
        finderView = view.findViewById(R.id.viewfinder_view);
        tvScanHint = view.findViewById(R.id.tv_scan_hint);
        toolbarCompat.setToolbarStyle(PayToolbarCompat.TOOLBAR_STYLE_COMMON);
        toolbarCompat.setBackgroundColor(Color.parseColor("#80000000"));
        toolbarCompat.setLeftDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.pay_toolbar_ic_back));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int color = Color.parseColor("#66646464");  // 扫描在阴影图片颜色
        int screenWidth = DensityUtils.getScreenW(getContext());
        int screenHeight = DensityUtils.getScreenH(getContext());
        int padding = DensityUtils.dip2px(getContext(), 40);  // 扫描框左右两边与屏幕的间距
        int cropWidth = screenWidth - 2 * padding - 1;  //扫描框宽度
        int cornerPadding = DensityUtils.dip2px(getContext(), 0);  // 白色扫码框四个角的偏移量
        int cropLeft = padding;  //扫描框左边界距离屏幕左边距离
        // Worked example with a 1080 x 1920 screen and padding of 120 px: cropWidth = 1080 - 240 -
        // 1 = 839, and cropTop = (1920 - 839) / 2 = 540 by integer division. The rect becomes
        // (120, 540, 959, 1379), a square 839 px on each side and centred vertically.
        int cropTop = (screenHeight - cropWidth) / 2;  //扫描框上边界距离屏幕上边距离
        Rect cropRect = new Rect(cropLeft, cropTop, screenWidth - cropLeft - 1, cropWidth + cropTop);
        finderView.setCornerPadding(cornerPadding);
        finderView.setFrame(cropRect);
        finderView.setMaskColor(color);
        finderView.setScanLineEnable(true);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvScanHint.getLayoutParams();
        // The hint is placed 30 dp below the frame's bottom edge; in the example above that edge
        // is at 1379.
        int top = cropTop + cropWidth;
        layoutParams.topMargin = top + DensityUtils.dip2px(getContext(), 30);
        tvScanHint.setLayoutParams(layoutParams);
    }

    @Override
    public void onResult(String result) {
        // A non-empty result with a listener calls hide() and then forwards the text. An empty
        // result, or a missing listener, calls show() instead.
        if (!TextUtils.isEmpty(result) && listener != null) {
            hide();
            listener.getScanResult(result);
        } else {
            show();
        }
    }

    /**
     * Implemented by the host activity; onAttach picks it up by casting the context.
     */
    public interface ScanResultListener {
        void getScanResult(String result);
    }
}
