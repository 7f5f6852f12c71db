/*
 * Shows a full-screen tip dialog with an image; a tap on either the close view or the image closes
 * it. The window fills its parent, sits at the bottom, uses the eye_tip animation and hides the
 * status bar through FLAG_FULLSCREEN.
 */
package net.zennelia.admin.module.catchingeye.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import net.zennelia.admin.R;
import net.zennelia.admin.util.DensityUtil;

public class IdentificationTipDialog extends Dialog {
    public IdentificationTipDialog(@NonNull Context context) {
        super(context, R.style.EyeDialog);
        setContentView(R.layout.dialog_identification_tip);
        Window dialogWindow =  getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.eye_tip);
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ImageView image = findViewById(R.id.image);
        // Caps the image at 94% of the screen width, truncated to int. A 1080 px screen gives 94 *
        // 1080 / 100 = 1015.2, so the cap is 1015 px.
        image.setMaxWidth((int) (94.0 * DensityUtil.getScreenW(context) / 100.0));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
