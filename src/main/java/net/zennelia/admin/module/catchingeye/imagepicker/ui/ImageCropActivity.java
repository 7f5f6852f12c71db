package net.zennelia.admin.module.catchingeye.imagepicker.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import net.zennelia.admin.R;
import net.zennelia.admin.module.catchingeye.imagepicker.ImagePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪 ImagePicker 中的图片：确认后按最长边 1280 缩小保存，结果码 1003 带回 "extra_result_crop"；取消时结果码 0
 */
public class ImageCropActivity extends AppCompatActivity {

    public static final String EXTRA_RESULT_CROP = "extra_result_crop";
    public static final int RESULT_CROP = 1003;
    private static final int MAX_SIDE = 1280;

    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        String path = ImagePicker.getInstance().getCropPath();
        bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        ImageView imageView = findViewById(R.id.iv_crop);
        imageView.setImageBitmap(bitmap);
        findViewById(R.id.btn_crop_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.btn_crop_confirm).setOnClickListener(v -> confirm());
    }

    private void confirm() {
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap cropped = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT_CROP, file.getAbsolutePath());
        setResult(RESULT_CROP, data);
        finish();
    }
}
