/*
 * Lets the user choose one of four font scales from a radio group, with a preview that updates
 * right away. onCreate checks the button that matches getCurrentFontScale(), and the change
 * listener then applies that scale through setFontSize. Each selection stores currentFontScale,
 * applies the scale to this activity and resizes the preview text. Leaving through back or the
 * left toolbar icon calls saveFontScale. If the scale is unchanged, it only finishes. Otherwise it
 * persists the scale, passes it to the Flutter method handler, and restarts from MainActivity
 * after closing the other activities.
 */
package net.zennelia.admin.module.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import net.zennelia.admin.AppInitHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.setting.font.FontScale;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class FontScaleActivity extends BaseActivity {

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.scale_0)
    public RadioButton scale0;
    @BindView(R.id.scale_1)
    public RadioButton scale1;
    @BindView(R.id.scale_2)
    public RadioButton scale2;
    @BindView(R.id.scale_3)
    public RadioButton scale3;
    @BindView(R.id.fontSwitch)
    public RadioGroup fontSwitch;
    @BindView(R.id.text_preview)
    public TextView textPreview;

    /**
     * Every other activity in the stack is finished, MainActivity is started again and then this
     * one is finished, so screens are rebuilt with the new scale.
     */
    private void finishAllAndGoToMainActivity() {
        for (Activity activity : AppInitHelper.INSTANCE.getStack()) {
            // Skips this screen so that it closes last, through the finish() below.
            if (activity instanceof FontScaleActivity) {
                continue;
            }
            activity.finish();
        }
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_font_scale;
    }

    private void initView() {
        // The listener is installed before onCreate checks the initial button, so that first check
        // also goes through setFontSize.
        fontSwitch.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.scale_0:
                    setFontSize(FontScale.STANDARD);
                    break;
                case R.id.scale_1:
                    setFontSize(FontScale.BIG);
                    break;
                case R.id.scale_2:
                    setFontSize(FontScale.BIGGER);
                    break;
                case R.id.scale_3:
                    setFontSize(FontScale.BIGGEST);
                    break;
            }
        });
    }

    private void saveFontScale() {
        // Compares the floats exactly. Equal means the choice matches the stored value, so nothing
        // is saved or restarted.
        if (FontScale.getFontScaleValue(currentFontScale) == DataManager.getInstance().getFontScale()) {
            finish();
        } else {
            float scale = FontScale.getFontScaleValue(currentFontScale);
            DataManager.getInstance().setFontScale(scale);
            // The Flutter side receives the new value before every screen is rebuilt.
            FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().changeTextSize(scale);
            finishAllAndGoToMainActivity();
        }
    }

    private void setFontSize(FontScale fontScale) {
        currentFontScale = fontScale;
        AndroidUtil.applyFontScale(this, FontScale.getFontScaleValue(currentFontScale));
        // The preview uses 16 sp times the scale. For example, a value of 1.2 gives 19.2.
        textPreview.setTextSize(16 * FontScale.getFontScaleValue(currentFontScale));
    }

    private void setupToolBar() {
        mDKToolbar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps, so the save and restart do not run twice.
                if (AndroidUtil.isFastDoubleClick()) {
                    return;
                }
                saveFontScale();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called. saveFontScale finishes the activity itself in both of its branches.
        saveFontScale();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolBar();
        initView();
        switch (getCurrentFontScale()) {
            // default comes first but still matches only values not listed, so STANDARD and any
            // other scale select the first button.
            default:
                fontSwitch.check(R.id.scale_0);
                break;
            case BIG:
                fontSwitch.check(R.id.scale_1);
                break;
            case BIGGER:
                fontSwitch.check(R.id.scale_2);
                break;
            case BIGGEST:
                fontSwitch.check(R.id.scale_3);
                break;
        }
    }
    
}
