// Stands in for the camera view of the JCameraView camera library (a device's camera; no registry serves the library).
package net.zennelia.admin.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.zennelia.admin.cameralibrary.listener.ErrorListener;
import net.zennelia.admin.cameralibrary.listener.JCameraListener;

/**
 * Stand-in for the camera view: shows the current photo, a scan overlay, a shutter and an album button.
 */
public class JCameraView extends FrameLayout {

    private final ImageView photoView;
    private final View scanView;
    private final Button captureButton;
    private JCameraListener jCameraListener;
    private ErrorListener errorListener;
    private Bitmap photo;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        photoView = new ImageView(context);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scanView = new View(context);
        scanView.setBackgroundColor(0x3300FF00);
        scanView.setVisibility(GONE);
        addView(scanView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        Button albumButton = new Button(context);
        albumButton.setText("album");
        albumButton.setOnClickListener(v -> {
            if (jCameraListener != null) {
                jCameraListener.albumClick();
            }
        });
        captureButton = new Button(context);
        captureButton.setText("capture");
        captureButton.setOnClickListener(v -> capture());
        buttons.addView(albumButton);
        buttons.addView(captureButton);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setJCameraLisenter(JCameraListener listener) {
        this.jCameraListener = listener;
    }

    public void setErrorLisenter(ErrorListener listener) {
        this.errorListener = listener;
    }

    /**
     * Hands the shown photo (or a frame of the view's size when none is shown) to the listener.
     */
    private void capture() {
        Bitmap shot = photo;
        if (shot == null) {
            int width = Math.max(getWidth(), 1);
            int height = Math.max(getHeight(), 1);
            shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            shot.eraseColor(Color.WHITE);
        }
        captureButton.setEnabled(false);
        if (jCameraListener != null) {
            jCameraListener.captureSuccess(shot);
        }
    }

    /**
     * A photo picked from the album is shown and taken as the capture.
     */
    public void setAlumPhoto(Bitmap bitmap) {
        setPhoto(bitmap);
        if (bitmap != null) {
            capture();
        }
    }

    public void setPhoto(Bitmap bitmap) {
        this.photo = bitmap;
        photoView.setImageBitmap(bitmap);
    }

    public void showScanView(boolean show) {
        scanView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Arms the shutter for the next shot.
     */
    public void confirmClick() {
        captureButton.setEnabled(true);
    }

    public void onPause() {
        captureButton.setEnabled(false);
    }

    public void onResume() {
        captureButton.setEnabled(true);
    }
}
