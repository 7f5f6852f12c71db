/*
 * Base fragment for continuous barcode and QR scanning in a DecoratedBarcodeView supplied by a
 * subclass. On each start the subclass fills mCropRect, whose size becomes the framing rectangle,
 * and a decoder limited to ten formats starts decoding continuously. On resume the preview is
 * shown if the camera check passes and resuming is enabled; otherwise permission is requested and
 * the preview is shown once it is granted. On pause the view is paused. Decoded text goes to the
 * subclass through onResult, throttled by restartPreviewAfterDelay.
 */
package com.zennelia.camera.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zennelia.camera.R;
import com.zennelia.camera.util.PermissionHandler;
import com.zennelia.camera.util.Utils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.camera.CameraSettings;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class CameraFragment extends Fragment {
    /**
     * Time of the last delivered result; it starts at 0, so the first decode always passes the
     * throttle.
     */
    private long lastTime;
    private PermissionHandler permissionHandler;
    private String permissionHint;
    /**
     * Minimum gap in milliseconds between delivered results.
     */
    private long restartPreviewAfterDelay = 100;
    /**
     * Must be filled by the subclass in initCropRect before it is used for the framing size.
     */
    public Rect mCropRect = new Rect();
    /**
     * When false, onResume leaves the preview paused even with permission granted.
     */
    private boolean resumeScan = true;

    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // With the 100 ms default, a decode 60 ms after the last delivered one is dropped
            // without updating lastTime, so a decode at 120 ms is delivered.
            if (System.currentTimeMillis() - lastTime >= restartPreviewAfterDelay) {
                lastTime = System.currentTimeMillis();
                onResult(result.getText());
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

    private boolean checkPermission() {
        // Both the runtime camera permission and the extra device check in Utils must pass.
        return PermissionHandler.hasPermissions(this, "android.permission.CAMERA") && Utils.canMeizuUseCamera();
    }

    /**
     * The OK button only dismisses the dialog; the fragment stays open.
     */
    private void displayFrameworkBugMessageAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.Product_hotAleart));
        builder.setMessage(R.string.public_open_camera_error);
        builder.setPositiveButton(R.string.public_OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private Collection<BarcodeFormat> getEnableFormats() {
        return Arrays.asList(BarcodeFormat.CODABAR,
                BarcodeFormat.CODE_39,
                BarcodeFormat.CODE_93,
                BarcodeFormat.CODE_128,
                BarcodeFormat.PDF_417,
                BarcodeFormat.EAN_8,
                BarcodeFormat.EAN_13,
                BarcodeFormat.UPC_A,
                BarcodeFormat.UPC_E,
                BarcodeFormat.QR_CODE);
    }

    private void initBarCode() {
        initCropRect();
        // Math.abs keeps the size positive even if the subclass sets left above right or top above
        // bottom.
        setFramingRectSize(new Size(Math.abs(mCropRect.right - mCropRect.left), Math.abs(mCropRect.bottom - mCropRect.top)));
        Collection<BarcodeFormat> formats = getEnableFormats();
        getBarCodeView().setCameraSettings(new CameraSettings());
        getBarCodeView().getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
        // Continuous decoding keeps the callback active after each result, so the time check in
        // the callback is the only limit on repeated results.
        getBarCodeView().decodeContinuous(callback);
        getBarCodeView().getViewFinder().setVisibility(View.VISIBLE);
        getBarCodeView().getStatusView().setVisibility(View.GONE);
    }

    private void requestCameraPermission() {
        PermissionHandler.PermissionListener permissionListener = new PermissionHandler.PermissionListener() {
            @Override
            public void doAfterDenied(String... permission) {
                Toast.makeText(getContext(), permissionHint, Toast.LENGTH_LONG).show();
            }

            @Override
            public void doAfterGrand(String... permission) {
                show();
            }
        };
        // Relies on permissionHint and permissionHandler having been set in onCreate.
        permissionHandler.requestPermissions(permissionHint, permissionListener, "android.permission.CAMERA");
    }

    public abstract void initCropRect();

    public abstract DecoratedBarcodeView getBarCodeView();

    public abstract void onResult(String text);

    public void hide() {
        // Pauses camera preview and decoding; show resumes both.
        getBarCodeView().pause();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHint = getContext().getResources().getString(R.string.public_permission_camera);
        permissionHandler = new PermissionHandler(this);
    }

    @Override
    public void onPause() {
        // The view is paused before the fragment's own pause.
        hide();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (checkPermission()) {
            if (resumeScan) {
                show();
            }
        } else {
            requestCameraPermission();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the crop rectangle, decoder and callback are set up again
        // whenever the fragment restarts.
        initBarCode();
    }

    public void onOrientationChanged() {

    }

    public void setFramingRectSize(Size framingRectSize) {
        getBarCodeView().getBarcodeView().setFramingRectSize(framingRectSize);
    }

    public void setFromSplit(boolean split) {

    }

    public void setRestartPreviewAfterDelay(long time) {
        // Used from the next decode on; 0 lets every decoded result through.
        this.restartPreviewAfterDelay = time;
    }

    public void setResumeScan(boolean enable) {
        this.resumeScan = enable;
    }

    public boolean show() {
        try {
            // A camera error thrown while resuming is caught and reported with a dialog; the
            // return value says whether the preview resumed.
            getBarCodeView().resume();
            return true;
        } catch (Exception e) {
            displayFrameworkBugMessageAndExit();
            return false;
        }
    }
}
