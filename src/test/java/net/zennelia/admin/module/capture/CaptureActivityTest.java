package net.zennelia.admin.module.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.device.ScanDevice;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.zennelia.camera.QrCodeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Store;
import net.zennelia.admin.R;
import net.zennelia.admin.testing.LoggedIn;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;

/**
 * The scanner: QR codes and barcodes from the camera preview or from a gallery picture, routed by
 * the action the screen is started with; the PDA's own scanner is off while it is open.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {
    private static final String CODE = "https://shop.example/goods/42";
    private Application app;
    private Store store;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        store = TestApp.store();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
    }

    @Test
    public void qrCodeInAGalleryPictureIsReturned() throws Exception {
        CaptureActivity capture = Screens.launch(new Intent(app, CaptureActivity.class).setAction("qrcode"));
        Screens.screenshot(capture, "capture_qrcode");
        pickPicture(capture, QrCodeUtils.createCode(app, CODE, 400, 400));
        Screens.waitFor(capture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals(CODE, shadowOf(capture).getResultIntent().getStringExtra("qrcode"));
    }

    @Test
    public void pictureWithoutACodeIsReported() throws Exception {
        CaptureActivity capture = Screens.launch(new Intent(app, CaptureActivity.class).setAction("qrcode"));
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        pickPicture(capture, blank);
        String unable = app.getString(R.string.unable_parse_picture);
        Screens.waitFor(() -> unable.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(capture.isFinishing());
    }

    @Test
    public void cameraFrameWithACodeIsDecoded() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, back);
        CaptureActivity capture = Screens.launch(new Intent(app, CaptureActivity.class).setAction("net.zennelia.admin.admin.bind"));
        // The host creates the preview surface; the camera then opens on it
        SurfaceView surface = capture.findViewById(R.id.surface_view);
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The scan line sweeps Integer.MAX_VALUE times: Robolectric's looper would never get past it
        capture.line.clearAnimation();
        Screens.screenshot(capture, "capture");
        assertEquals(app.getString(R.string.capture_title), capture.mDKToolbar.mTvTitle.getText().toString());
        // the preview takes the screen under the toolbar, the scan line sweeps inside the frame
        assertTrue(surface.getHeight() > capture.content.getHeight() && capture.line.getParent() == capture.content);
        Screens.waitFor(() -> ShadowCamera.getLastOpenedCameraId() == Camera.CameraInfo.CAMERA_FACING_BACK);

        // The camera delivers a frame of the preview size the app chose
        Camera camera = openedCamera(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frameWithCode(size.width, size.height));
        Screens.waitFor(capture::isFinishing);
        assertEquals("SN-778899", shadowOf(capture).getResultIntent().getStringExtra("bind"));
    }

    @Test
    public void webLoginCodeLogsTheWebPageIn() throws Exception {
        long staffId = LoggedIn.company("Shop", 1).staffId;
        JsonObject login = new JsonObject();
        login.addProperty("random", "r-5150");
        store.table("web_login").insert(login);
        JsonObject code = new JsonObject();
        code.addProperty("code", CODE);
        code.addProperty("action", "set_web_token");
        JsonObject data = new JsonObject();
        data.addProperty("code", "r-5150");
        code.add("data", data);
        store.table("qrcode").insert(code);

        CaptureActivity capture = Screens.launch(new Intent(app, CaptureActivity.class).setAction("web.login"));
        pickPicture(capture, QrCodeUtils.createCode(app, CODE, 400, 400));
        Screens.waitFor(capture::isFinishing);
        assertEquals(staffId, login.get("staff_id").getAsLong());
    }

    @Test
    public void pdaScannerIsOffWhileTheScannerScreenIsOpen() {
        // The scan engine is one per device: start from its power-up state, whatever earlier screens left
        new ScanDevice().openScan();
        assertTrue(new ScanDevice().isScanOpened());
        org.robolectric.android.controller.ActivityController<CaptureActivity> controller =
                org.robolectric.Robolectric.buildActivity(CaptureActivity.class, new Intent(app, CaptureActivity.class)).setup();
        assertFalse(new ScanDevice().isScanOpened());
        controller.pause().stop().destroy();
        assertTrue(new ScanDevice().isScanOpened());
    }

    /** The camera that the screen opened, as the device knows it. */
    private static Camera openedCamera(CaptureActivity capture) {
        try {
            java.lang.reflect.Field field = CaptureActivity.class.getDeclaredField("camera");
            field.setAccessible(true);
            return (Camera) field.get(capture);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The toolbar's album button, then the picture as the gallery returns it. */
    private void pickPicture(CaptureActivity capture, Bitmap picture) throws Exception {
        capture.findViewById(R.id.dkToolbar).findViewById(R.id.tv_right).performClick();
        Screens.waitFor(() -> shadowOf(capture).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = File.createTempFile("picture", ".png", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An NV21 preview frame whose luminance shows the QR code in its middle. */
    private byte[] frameWithCode(int width, int height) {
        Bitmap code;
        try {
            code = QrCodeUtils.createCode(app, "SN-778899", height / 2, height / 2);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, 0, width * height, (byte) 0xFF);
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                frame[(top + y) * width + left + x] = (byte) (Color.red(code.getPixel(x, y)) > 128 ? 0xFF : 0);
            }
        }
        return frame;
    }
}
