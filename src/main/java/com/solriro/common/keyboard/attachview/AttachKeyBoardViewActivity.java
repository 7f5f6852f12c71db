/*
 * Shows a dimmed, bottom-anchored dialog-style screen where a number is typed on a custom digital
 * keyboard. A caller starts it through openEditor, which stores the config and callback in static
 * fields. The new instance then reads those fields in onCreate and initView. A confirm from the
 * keyboard or from the dialog view asks the callback to check the text, and an empty or null reply
 * accepts it. The config decides whether the field is cleared and the screen closed, and each
 * close through finishDialogActivity posts a keyboard-close event on RxBus.
 */
package com.solriro.common.keyboard.attachview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.zennelia.base.ZenneliaBaseActivity;
import com.solriro.common.R;
import com.solriro.common.keyboard.DensityUtil;
import com.solriro.common.keyboard.DigitalKeyBoardView;
import com.solriro.zennelia.common.rxBus.BaseEvent;
import com.solriro.zennelia.common.rxBus.RxBus;
import com.solriro.zennelia.common.utils.SystemUtils;

public class AttachKeyBoardViewActivity extends ZenneliaBaseActivity {


    public static final String ATTACH_KEYBOARD_CONFIG = "ATTACH_KEYBOARD_CONFIG";
    /**
     * Set by openEditor before the activity is created; initView reads it without a null check,
     * and onCreate closes the screen when it is missing.
     */
    private static AttachKeyBoardConfig attachKeyBoardConfig;
    private DigitalKeyBoardView digitalKeyBoardView;
    private EditText etInput;
    private int keyBoardHeight;
    private static AttachKeyBoardViewEditorCallback mAttachKeyBoardViewEditorCallback;
    /**
     * Counts openEditor calls. Each instance copies the count into openedAt when it is
     * constructed, so onDestroy can tell whether a later openEditor has replaced the static
     * callback.
     */
    private static int openCount;
    private final int openedAt = openCount;
    private RelativeLayout llInputView;

    @Override
    public int getLayoutId() {
        return R.layout.duokecommon_widget_input_view;
    }

    @Override
    public void beforeSetContentView() {

    }

    @Override
    public void afterSetContentView() {
    }


    /**
     * True only when a callback exists and its onConfirmClick returns null or an empty string. Any
     * non-empty reply, such as an error text, keeps the editor open and the text unchanged.
     */
    private boolean confirmClick(String numStr) {
        if (mAttachKeyBoardViewEditorCallback == null) {
            return false;
        }
        return TextUtils.isEmpty(mAttachKeyBoardViewEditorCallback.onConfirmClick(numStr));
    }


    private void initView() {
        AttachDialogView attachDialogView = findViewById(R.id.attach_dialog_view);
        etInput = attachDialogView.editText;
        llInputView = findViewById(R.id.ll_inputview);
        SystemUtils.disableShowSoftInput(etInput);
        digitalKeyBoardView = findViewById(R.id.digitalKeybaord);
        digitalKeyBoardView.setConfig(attachKeyBoardConfig.getKeyBoardConfig());
        digitalKeyBoardView.registerEditText(etInput);
        digitalKeyBoardView.setAnimatorListener(new DigitalKeyBoardView.AnimatorListener() {
            // Height captured on the last hide. Before any hide it is 0, so a show animates from 0
            // to 0.
            int defaultHeight = 0;

            @Override
            public Animator onAnimatorHide(final DigitalKeyBoardView view) {
                // The current height is remembered for the next show. The returned animator has no
                // update listener, and the activity is finished at once, so the visible exit is
                // the bottom_slide_out transition set in finishDialogActivity.
                defaultHeight = view.getHeight();
                ValueAnimator keyBoardAnimator = ValueAnimator.ofInt(view.getHeight(), 0);
                finishDialogActivity();
                return keyBoardAnimator;
            }

            @Override
            public Animator onAnimatorShow(final DigitalKeyBoardView view) {
                ValueAnimator keyBoardAnimator = ValueAnimator.ofInt(0, defaultHeight);
                keyBoardAnimator.setDuration(100);
                keyBoardAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Each frame writes the animated value into the layout height. For
                        // example, with defaultHeight 600 the view grows from 0 to 600 px over 100
                        // ms.
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        layoutParams.height = (Integer) animation.getAnimatedValue();
                        view.setLayoutParams(layoutParams);
                    }
                });
                return keyBoardAnimator;
            }
        });
        digitalKeyBoardView.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard's confirm key closes the screen and clears the field only as the
                // config asks, so an accepted value can leave the screen open for the next entry.
                if (confirmClick(etInput.getText().toString())) {
                    if(attachKeyBoardConfig.isNeedCloseKeyBoard()) {
                        finishDialogActivity();
                    }
                    if(attachKeyBoardConfig.isNeedClearEditText()) {
                        etInput.setText("");
                    }
                }
            }
        });

        if(attachKeyBoardConfig != null) {
            attachDialogView.setData(attachKeyBoardConfig);
        }

        // Adapter subclasses get a weak handle to this activity, for example to call
        // setAttachInputViewContent from their handlers.
        if(mAttachKeyBoardViewEditorCallback != null
                && mAttachKeyBoardViewEditorCallback instanceof AttachKeyBoardViewEditorAdapter) {
            ((AttachKeyBoardViewEditorAdapter) mAttachKeyBoardViewEditorCallback).setAttachKeyBoardActivity(this);
        }
        attachDialogView.setListener(new AttachDialogListener() {
            @Override
            public void onCancel() {
                finishDialogActivity();
                if(mAttachKeyBoardViewEditorCallback != null) {
                    mAttachKeyBoardViewEditorCallback.onCancelClick();
                }
            }

            @Override
            public void onConfirm(String numberStr) {
                // The dialog's confirm acts only when isEndWithNumber accepts the text.
                // equalsClick runs first and the field is then read again and trimmed, so the
                // callback sees the text after that step.
                if (digitalKeyBoardView.isEndWithNumber(numberStr)) {
                    digitalKeyBoardView.equalsClick();
                    numberStr = etInput.getText().toString().trim();
                    if (confirmClick(numberStr)) {
                        if(attachKeyBoardConfig.isNeedClearEditText()) {
                            etInput.setText("");
                        }
                        // Unlike the keyboard confirm, an accepted value here always closes the
                        // screen, whatever isNeedCloseKeyBoard returns.
                        finishDialogActivity();
                    }
                }
            }
        });
    }


    public static void openEditor(Context context, @NonNull AttachKeyBoardConfig attachKeyBoardConfig, AttachKeyBoardViewEditorCallback callback) {
        Intent intent = new Intent(context, AttachKeyBoardViewActivity.class);
        // A non-Activity context, such as the application context, needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity.
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // These static fields must be set before startActivity, because the new instance reads
        // them in onCreate. A second openEditor overwrites them for any editor that is already
        // open.
        AttachKeyBoardViewActivity.attachKeyBoardConfig = attachKeyBoardConfig;
        mAttachKeyBoardViewEditorCallback = callback;
        openCount++;
        context.startActivity(intent);
        if(context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.bottom_slide_in, R.anim.bottom_slide_out);    //activity切换动画
        }
    }

    public void finishDialogActivity() {
        // Subscribers learn of each close through this event. The exit transition then slides the
        // screen out, with no enter animation for the screen below.
        RxBus.getInstance().post(new BaseEvent<>(Event.EVENT_KEYBOARD_CLOSE));
        finish();
        overridePendingTransition(0, R.anim.bottom_slide_out);
    }


    @Override
    public void onBackPressed() {
        finishDialogActivity();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored after the process was killed, the static config and callback are gone, so
        // there is nothing to edit and the screen closes.
        if (attachKeyBoardConfig == null) {
            finish();
            return;
        }
        // The window spans the full width, wraps its content height and sits at the bottom.
        // FLAG_DIM_BEHIND makes the configured dimAmount darken what lies behind it.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.dimAmount = attachKeyBoardConfig.getBackgroundDim();
        getWindow().setAttributes(layoutParams);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static callback would otherwise hold the caller after this activity is gone. An
        // activity recreated after a configuration change still needs it, and so does the editor
        // of a later openEditor. The config is left in place.
        if (isFinishing() && openedAt == openCount) {
            mAttachKeyBoardViewEditorCallback = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Heights are known only after layout, so the value is computed when focus is gained.
            // A 300 px view with dip2px returning 30 gives 270.
            keyBoardHeight = llInputView.getHeight()
                    - DensityUtil.dip2px(mContext, 15);
        }
    }

    public interface OnScrollListener {
        void scrollChanged(int t, int b, int oldt, int oldb, int height);

        void scrollChangedOffset(int dx, int dy, int height);
    }

    /**
     * Both animation helpers load the same bottom_slide_out resource and shorten it to 100 ms.
     */
    public Animation translateAnimationViewGone() {
        Animation translate = AnimationUtils.loadAnimation(mContext, R.anim.bottom_slide_out);
        translate.setDuration(100);
        return translate;
    }

    public Animation translateAnimationViewVisible() {
        Animation translate = AnimationUtils.loadAnimation(mContext, R.anim.bottom_slide_out);
        translate.setDuration(100);
        return translate;
    }


    /**
     * initView must have run first, because that is where etInput is assigned.
     */
    public void setAttachInputViewContent(String text) {
        etInput.setText(text);
    }
}
