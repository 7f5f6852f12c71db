/*
 * Scans barcodes from the back camera preview, or from a gallery image the user picks, and passes
 * the decoded text to a flow chosen by the launching Intent's action. Preview frames arrive on the
 * main thread and are skipped unless a second has passed since the last decode started. Accepted
 * frames are rotated, cropped and decoded on a background HandlerThread, and a hit is posted back
 * through uiHandler to onResult. The inProgress and success flags are shared by both threads and
 * gate decoding: inProgress while a frame or server request is pending, success once the activity
 * is finishing. The camera is opened only after the surface exists and permission is granted, and
 * it is released when the surface is destroyed.
 */
package net.zennelia.admin.module.capture;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.camera.CameraConfigurationUtils;
import com.pellavo.lib.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.helper.PdaScanHelper;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.CameraUtils;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.util.rxUtil.PermissionAskListener;
import net.zennelia.admin.util.rxUtil.RxPermissionUtil;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.QRCodeResult;
import net.zennelia.lib.core.bean.Response;

public class CaptureActivity extends MvpBaseActivity<CapturePresenter> implements SurfaceHolder.Callback,
        Camera.ErrorCallback, Camera.PreviewCallback, Camera.AutoFocusCallback, Handler.Callback, CapturePresenter.CaptureView {
    private final static String TAG = "CaptureActivity";

    @BindView(R.id.content)
    public View content;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.surface_view)
    public SurfaceView surfaceView;
    @BindView(R.id.progress)
    public ContentLoadingProgressBar progressBar;
    @BindView(R.id.dkToolbar)
    public DKToolbar mDKToolbar;

    /**
     * Created in a field initializer, so it is bound to the main looper; handleMessage receives
     * AUTO_FOCUS and DECODE here, which puts decode results and autofocus calls on the UI thread.
     */
    private Handler uiHandler = new Handler(this);
    /**
     * Crop window in rotated (portrait) frame coordinates, set in initCamera; decode reads it, so
     * it must be set before the first frame is decoded.
     */
    private Rect rect;
    /**
     * Once true, onPreviewFrame ignores every frame; it is set on each path that finishes with a
     * result and on the home menu item.
     */
    private boolean success = false;
    private Reader reader;
    private Camera camera;
    private Handler decodeHandler;
    /**
     * Serves both as the refocus interval and as the duration of one sweep of the scan line.
     */
    private static final int AUTO_DELAY = 2000;
    private static final int AUTO_FOCUS = 0;
    private static final int DECODE = 1;
    private static final int START_PREVIEW = 3;
    /**
     * Preview size read back from the camera in initCamera; decode takes its width and height in
     * landscape order and swaps them after rotating.
     */
    private Camera.Size cameraSize;
    private SoundPool sound;
    /**
     * Entries are matched by substring in checkDomainName.
     */
    private List<String> httpList = new ArrayList<>();
    /**
     * True while a frame is being decoded or a scanned code is waiting for the server;
     * onPreviewFrame drops frames until it is cleared.
     */
    public boolean inProgress = false;
    /**
     * Set when a decode actually starts on the decode thread, not when it is queued, and used by
     * onPreviewFrame for the one-second gap.
     */
    public long lastTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags are applied before super.onCreate, so they are in place before the content
        // view is set up.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        super.onCreate(savedInstanceState);
        // Paired with openScan in onDestroy, so the device scanner stays off only while this
        // screen exists.
        PdaScanHelper.closeScan();
        initHttpList();
        initViews();

        // Decoding runs on its own looper so the rotation and the ZXing work never block preview
        // callbacks; onDestroy quits this looper.
        HandlerThread decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());

        // Pool limited to one stream on the music channel; onResult plays the beep loaded here.
        sound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sound.load(this, R.raw.tink, 1);
    }


    private void initHttpList() {
        httpList.add("domain01.example");
        httpList.add("domain02.example");
        httpList.add("domain03.example");
        httpList.add("domain04.example");
        httpList.add("domain05.example");
        httpList.add("domain06.example");
        httpList.add("domain07.example");
        httpList.add("domain08.example");
        httpList.add("domain09.example");
        httpList.add("domain10.example");
        httpList.add("domain11.example");
        httpList.add("domain12.example");
        httpList.add("domain13.example");
        httpList.add("domain14.example");
        httpList.add("domain15.example");
    }


    @Override
    public void onDestroy() {
        // The decode looper is stopped before the sound pool is released and the device scanner is
        // switched back on.
        decodeHandler.getLooper().quit();
        sound.release();
        PdaScanHelper.openScan();
        super.onDestroy();
    }

    private Point getDisplaySize(final Display display) {
        final Point point = new Point();
        try {
            // Falls back to the older getWidth and getHeight calls when Display.getSize is missing
            // at runtime.
            display.getSize(point);
        } catch (NoSuchMethodError ignore) {
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }

    private void initViews() {
        setupToolBar();
        setupCameraPreview();
    }

    private void setupCameraPreview() {
        surfaceView.getHolder().addCallback(this);

        // One reader is reused for every frame, and all decodes run on the single decode thread.
        reader = new MultiFormatReader();
    }

    private void onlyBackNotify() {
        // Posts a BaseEvent carrying 141 on RxBus before finishing, so subscribers learn the
        // screen was left without a result.
        RxBus.getDefault().post(new BaseEvent<>(141));
        finish();
    }

    private void setupToolBar() {
        // The toolbar's right text opens an image picker once storage permission is granted; a
        // denial does nothing.
        mDKToolbar.setRightTextListener(v -> {
            RxPermissionUtil.INSTANCE.requestPermissionWithReason(
                    mContext,
                    getString(R.string.public_permission_storage),
                    new PermissionAskListener() {
                        @Override
                        public void doAfterGrand(@NonNull String... permission) {
                            Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            innerIntent.setType("image/jpeg");
                            // Request code 17 is the one onActivityResult checks before decoding
                            // the picked image.
                            startActivityForResult(innerIntent, 17);
                        }

                        @Override
                        public void doAfterDenied(@NonNull String... permission) {

                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        });
        mDKToolbar.setLeftIconListener(v -> onlyBackNotify());
    }

    /**
     * Empty text is dropped; otherwise inProgress stays set until sendCode's callbacks either act
     * on the result or clear it.
     */
    private void onLoginResult(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        inProgress = true;
        mPresenter.sendCode(code);

    }

    /**
     * Returns the raw text under the extra "qrcode" with RESULT_OK; setting success first stops
     * any further frames from being decoded.
     */
    private void onQrcodeResult(String text) {
        if (line != null) {
            line.clearAnimation();
            line.setVisibility(View.INVISIBLE);
        }
        inProgress = false;
        success = true;
        Intent intent = new Intent();
        intent.putExtra("qrcode", text);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onBindResult(String status) {
        line.clearAnimation();
        line.setVisibility(View.INVISIBLE);
        inProgress = false;
        success = true;
        Intent intent = new Intent();
        intent.putExtra("bind", status);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 判断二维码中的domain是否在httpList中
     */
    private boolean checkDomainName(String domain) {
        // A domain passes if it contains any listed entry as a substring; an empty list yields
        // false, and a null domain throws on contains.
        if (httpList != null && httpList.size() > 0) {
            for (String strDomain : httpList) {
                if (domain.contains(strDomain)) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void userWebLoginSuccess(Response response) {
        // Stops the scan line and marks success so no frame is decoded while the activity
        // finishes.
        line.clearAnimation();
        line.setVisibility(View.INVISIBLE);
        success = true;
        finish();
    }

    @Override
    public void userWebLoginFailed() {
        // Clears inProgress only, so the next preview frame can be decoded again.
        inProgress = false;
    }

    @Override
    public void getQRCodeResultSuccess(QRCodeResult result) {
        // Actions other than these two are ignored, and the scanner reads again. The data values
        // are cast to String.
        switch (result.getAction()) {
            case "set_web_token": {
                // The scanned code's "code" value goes to the server as "random"; userWebLogin's
                // callbacks then call userWebLoginSuccess or userWebLoginFailed.
                mPresenter.userWebLogin(new ParamsBuilder()
                        .put("random", (String) result.getData().get("code"))
                        .build());
                break;
            }
            case "redirect_url": {
                // Opens the URL from the result data in NWebActivity and closes the scanner.
                startActivity(NWebActivity.viewUrl(this, "", (String) result.getData().get("url"), "1"));
                finish();
                break;
            }
            default:
                inProgress = false;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message codes not handled here return false, so the Handler treats them as unhandled.
        switch (msg.what) {
            case AUTO_FOCUS: {
                if (camera != null) {
                    try {
                        // Each autofocus request leads to onAutoFocus, which schedules the next
                        // one, so focusing repeats every AUTO_DELAY milliseconds while the camera
                        // is open.
                        camera.autoFocus(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
            case DECODE: {
                onResult((String) msg.obj);
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picks made with request code 17 and returning data are decoded; a cancelled pick
        // returns null data and is ignored.
        if (requestCode == 17 && data != null) {
            mPresenter.analysisImage(data);
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Schedules the next autofocus whether or not this attempt focused; once surfaceDestroyed
        // nulls the camera, handleMessage skips the call.
        uiHandler.sendEmptyMessageDelayed(AUTO_FOCUS, AUTO_DELAY);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The camera is opened only from the permission-granted callback, so if permission is
        // denied no camera or scan line is started.
        RxPermissionUtil.INSTANCE.requestPermissionWithReason(this, getString(R.string.public_permission_camera),
                new PermissionAskListener() {
                    @Override
                    public void doAfterGrand(@NonNull String... permission) {
                        initCamera();
                    }

                    @Override
                    public void doAfterDenied(@NonNull String... permission) {
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        // Restarting the preview reattaches this activity as the frame callback after the surface
        // changes size or format.
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(CaptureActivity.this);
            camera.startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The callback is cleared before the preview stops and the camera is released, and the
        // field is nulled so later autofocus messages become no-ops.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (line != null) {
            line.clearAnimation();
        }
    }

    @Override
    public void onError(int i, Camera camera) {
        toast(R.string.public_camera_error);
    }

    @Override
    public void onPreviewFrame(final byte[] bytes, Camera camera) {
        // Frames are dropped once a result is final or while a decode or server request is
        // pending.
        if (success) {
            return;
        }

        if (inProgress) {
            return;
        }

        // Example: if the last decode started at 5000 ms, frames up to 6000 ms are skipped and the
        // first frame after that is queued.
        if (System.currentTimeMillis() - lastTime > 1000) {
            decodeHandler.post(new Runnable() {
                @Override
                public void run() {
                    lastTime = System.currentTimeMillis();
                    decode(cameraSize.width, cameraSize.height, bytes);
                }
            });
        }
    }

    private void decode(int width, int height, byte[] data) {
        // Set here on the decode thread and cleared in the finally block, so a frame that fails to
        // decode lets the next one through.
        inProgress = true;
        // rotate the frame by 90 degrees to match the portrait preview
        byte[] rotatedData = new byte[data.length];
        // Rotates the luma plane 90 degrees clockwise: pixel (x, y) moves to row x, column height
        // - 1 - y. For a 4x2 frame, (0,0) lands at index 1 and (3,1) at index 6. Only the first
        // width*height bytes are filled, which is the part the luminance source reads.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++)
                rotatedData[x * height + height - y - 1] = data[x + y * width];
        }
        // After rotation, the row length is the old height, so the dimensions are swapped to match
        // the rotated buffer.
        int tmp = width;
        width = height;
        height = tmp;
        // Crops to rect in the rotated frame; the final true mirrors the image horizontally.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                rotatedData, width, height, rect.left, rect.top, rect.width(), rect.height(), true);

        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

        try {
            // NotFound, Checksum and Format errors just mean this frame had no readable code; only
            // non-empty text is posted to uiHandler as DECODE.
            Result result = reader.decode(bitmap);
            if (!TextUtils.isEmpty(result.getText())) {
                uiHandler.obtainMessage(DECODE, result.getText()).sendToTarget();
            }
        } catch (NotFoundException | ChecksumException | FormatException e) {
            e.getMessage();
        } finally {
            inProgress = false;
        }
    }

    private void initCamera() {
        try {
            // Opens camera ID 0 (CAMERA_FACING_BACK's value), sets the callbacks and rotates the
            // display 90 degrees to match the rotation done in decode.
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            camera.setErrorCallback(CaptureActivity.this);
            camera.setPreviewCallback(CaptureActivity.this);
            camera.setDisplayOrientation(90);

            Camera.Parameters parameters = camera.getParameters();

            CameraConfigurationUtils.setBarcodeSceneMode(parameters);
            CameraConfigurationUtils.setBestPreviewFPS(parameters);
            Display display = getWindowManager().getDefaultDisplay();
            // The preview size is chosen from the camera's supported sizes against the screen
            // size; point.x is the landscape width and point.y the height.
            Point point = CameraUtils.findBestPreviewSizeValue(parameters, getDisplaySize(display));
            parameters.setPreviewSize(point.x, point.y);
            // With a 1920x1080 preview: cropSize = 810, and rect spans x 135 to 945 and y 555 to
            // 1365 in the rotated 1080x1920 frame, a centered 810-pixel square. The right edge
            // y*7/8 equals left + cropSize because left is y/8.
            int cropSize = point.y * 3 / 4;

            rect = new Rect((point.y - cropSize) / 2, (point.x - cropSize) / 2,
                    point.y * 7 / 8, (point.x - cropSize) / 2 + cropSize);

            cameraSize = parameters.getPreviewSize();
            camera.setParameters(parameters);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();

            // Starts the autofocus loop that onAutoFocus keeps going.
            uiHandler.sendEmptyMessage(AUTO_FOCUS);
        } catch (Exception e) {
            e.printStackTrace();
            // Posted to uiHandler so the dialog is shown on the main thread; the user can only
            // close the activity from it.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    displayFrameworkBugMessageAndExit();
                }
            });
        }
        // Runs whether or not camera setup succeeded; the line sweeps down by content height minus
        // its own height, then back, repeating indefinitely.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, content.getHeight() - line.getHeight());

        animation.setDuration(AUTO_DELAY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatMode(TranslateAnimation.REVERSE);
        animation.setRepeatCount(Integer.MAX_VALUE);
        line.startAnimation(animation);
    }

    @Override
    public void onResult(String text) {
        // Reached from both camera decodes and analysisImage; it always beeps, then does nothing
        // if the Intent has no action or an action not listed below.
        Logger.d("decode success:%s", text);
        sound.play(1, 1, 1, 0, 0, 1);
        String action = getIntent().getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "qrcode":
                onQrcodeResult(text);
                break;
            case "net.zennelia.admin.admin.bind":
                onBindResult(text);
                break;
            case "web.login":
                onLoginResult(text);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the toolbar back icon, so RxBus subscribers are
        // notified in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onlyBackNotify();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Unlike the back key, the home item finishes without posting the RxBus event.
            success = true;
            finish();
            return true;
        }
        return false;
    }

    /**
     * Closes the activity from both the positive button and cancel, because the camera could not
     * be set up.
     */
    private void displayFrameworkBugMessageAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(R.string.public_camera_error);
        builder.setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }
}
