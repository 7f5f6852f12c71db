/*
 * Shows a bottom-docked editor screen made of an AttachKeyBoardView panel and a
 * DigitalKeyBoardView, for editing one value. openEditor stores the config and callback in static
 * fields and then starts the activity. onCreate reads them, finishing at once if the config is
 * missing, and initView wires the keyboard and the panel to them. A confirm from either the
 * keyboard or the panel goes through confirmClick, which asks the callback for an error string.
 * The flags in the config then decide whether to clear the field or close the screen. Back,
 * cancel, a touch outside and the keyboard's hide animation each close the screen through
 * finishDialogActivity.
 */
package net.zennelia.admin.widget.attachview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solriro.common.keyboard.DigitalKeyBoardView;
import com.solriro.zennelia.common.rxBus.RxBus;
import com.solriro.zennelia.common.utils.DensityUtil;

import java.lang.reflect.Method;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;

public class AttachKeyBoardViewActivity extends BaseActivity {

    /**
     * The panel height less 15dp. It is recomputed each time the window gains focus and then
     * reported to the callback.
     */
    private int keyBoardHeight;

    public static final String ATTACH_KEYBOARD_CONFIG = "ATTACH_KEYBOARD_CONFIG";

    /**
     * Set by openEditor; onDestroy clears the callback once the activity finishes, not when it is
     * recreated after a configuration change nor when a later openEditor has set another, and
     * never the config. A later openEditor overwrites both for any instance still alive.
     */
    private static AttachKeyBoardViewEditorCallback mAttachKeyBoardViewEditorCallback;
    private static AttachKeyBoardConfig attachKeyBoardConfig;
    /**
     * openEditor increments this before each start, and each instance records the value it saw
     * when it was created. For example, A opens with count 1; B opens before A is destroyed,
     * making the count 2; when A finishes, 1 != 2, so B's callback is kept.
     */
    private static int openCount;
    private final int openedAt = openCount;

    private DigitalKeyBoardView digitalKeyBoardView;
    private AttachKeyBoardView attachKeyBoardView;
    private LinearLayout llInputView;


    /**
     * Returns false when there is no callback, so nothing is cleared or closed. A null or "" reply
     * from the callback counts as valid. Any other reply, such as "Too high", is shown in the
     * warning line on a pink background, and false is returned.
     */
    private boolean confirmClick(String input, TextView tvWarning) {

        boolean valid;
        if (mAttachKeyBoardViewEditorCallback == null)
            return false;

        String onError = mAttachKeyBoardViewEditorCallback.onConfirmClick(input);
        valid = TextUtils.isEmpty(onError);
        //如果校验错误，显示警告
        if (!valid) {
            tvWarning.setVisibility(View.VISIBLE);
            tvWarning.setBackgroundColor(Color.parseColor("#FFDFDF"));
            tvWarning.setText(onError);
        }

        return valid;
    }


    /**
     * Stops the system soft keyboard from appearing when etInput takes focus, so only the digital
     * keyboard is used for typing. On API 10 and below this is done by setting input type
     * TYPE_NULL. On later versions each method name is tried by reflection, and a name that this
     * EditText lacks throws an exception, which is ignored.
     */
    public void disableShowSoftInput(EditText editText) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method method;
            try {
                method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }

            try {
                method = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }
        }
    }

    private void initView() {
        attachKeyBoardView = findViewById(R.id.attach_keyboard_view);
        llInputView = findViewById(R.id.ll_inputview);

        disableShowSoftInput(attachKeyBoardView.etInput);

        digitalKeyBoardView = findViewById(R.id.digitalKeybaord);
        // onCreate calls initView only after checking that attachKeyBoardConfig is non-null, so it
        // can't be null here or in the listeners below.
        digitalKeyBoardView.setConfig(attachKeyBoardConfig.getKeyBoardConfig());

        digitalKeyBoardView.registerEditText(attachKeyBoardView.etInput);
        digitalKeyBoardView.setAnimatorListener(new DigitalKeyBoardView.AnimatorListener() {

            // Holds the keyboard's height from its last hide, so that the next show animates back
            // up to it. It is 0 until a hide has happened.
            public int defaultHeight = 0;

            @Override
            public Animator onAnimatorShow(final DigitalKeyBoardView instance) {

                ValueAnimator animator = ValueAnimator.ofInt(0, defaultHeight);
                animator.setDuration(100);
                // Each animation frame writes the animated value into the layout height, resizing
                // the keyboard over 100 ms.
                animator.addUpdateListener((ValueAnimator valueAnimator) -> {
                    int h = (int) valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = instance.getLayoutParams();
                    layoutParams.height = h;
                    instance.setLayoutParams(layoutParams);
                });
                return animator;
            }

            @Override
            public Animator onAnimatorHide(DigitalKeyBoardView instance) {
                // The height is read before the animator shrinks it to 0, because afterwards the
                // value would be lost.
                defaultHeight = instance.getHeight();
                ValueAnimator animator = ValueAnimator.ofInt(instance.getHeight(), 0);

                // Hiding the digital keyboard closes the whole editor screen as well.
                finishDialogActivity();
                return animator;
            }
        });


        // A valid confirm from the keyboard closes the screen when isNeedCloseKeyBoard is set and
        // clears the field when isNeedClearEditText is set. An invalid confirm leaves the warning
        // showing.
        digitalKeyBoardView.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean valid = confirmClick(attachKeyBoardView.etInput.getText().toString(), attachKeyBoardView.getTvWarning());
                if (valid) {
                    //关闭键盘
                    if (attachKeyBoardConfig.isNeedCloseKeyBoard()) {
                        finishDialogActivity();
                    }

                    if (attachKeyBoardConfig.isNeedClearEditText()) {
                        attachKeyBoardView.etInput.setText("");
                    }
                }
            }

        });


        // setData refills the panel's views from the config.
        if (attachKeyBoardConfig != null) {
            attachKeyBoardView.setData(attachKeyBoardConfig);
        }
        // The listener is set after setData, so the setText inside that refill fires no
        // onInputEvent.
        attachKeyBoardView.setListener(new AttachKeyBoardView.AttachViewListener() {

            @Override
            public void onConfirmClick(String input, TextView tvWarning) {
                // Unlike the keyboard's confirm, the panel's confirm closes the screen according
                // to isNeedCloseAttachView.
                boolean valid = confirmClick(input, tvWarning);
                if (valid) {
                    if (attachKeyBoardConfig.isNeedClearEditText()) {
                        attachKeyBoardView.etInput.setText("");
                    }
                    if (attachKeyBoardConfig.isNeedCloseAttachView()) {
                        finishDialogActivity();
                    }
                }
            }

            @Override
            public void onCancelClick() {
                // The screen starts closing before the callback hears onCancelClick.
                finishDialogActivity();
                if (mAttachKeyBoardViewEditorCallback != null) {
                    mAttachKeyBoardViewEditorCallback.onCancelClick();
                }
            }

            @Override
            public void onInputEvent(Editable s, TextView tvWarning) {
                //隐藏警告
                if (tvWarning.getVisibility() == View.VISIBLE) {
                    // Any edit after a failed confirm slides the warning out. INVISIBLE rather
                    // than GONE keeps its space, so the panel height doesn't change.
                    tvWarning.startAnimation(translateAnimationViewGone());
                    tvWarning.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * The event coordinates are relative to the window. A point counts as outside only when it
     * lies beyond the decor view's edges by more than the window touch slop. For example, with a
     * slop of 16 and a width of 1080, x=1100 is outside but x=1090 is not.
     */
    private boolean isOutOfBounds(Activity context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = context.getWindow().getDecorView();

        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    /**
     * The statics are set before startActivity so that onCreate finds them. A context that isn't
     * an Activity has no task to start into, so NEW_TASK is added.
     */
    public static void openEditor(Context context, @NonNull AttachKeyBoardConfig attachKeyBoardConfig,
                                  AttachKeyBoardViewEditorCallback mAttachKeyBoardViewEditorCallback) {

        Intent intent = new Intent(context, AttachKeyBoardViewActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        AttachKeyBoardViewActivity.attachKeyBoardConfig = attachKeyBoardConfig;
        AttachKeyBoardViewActivity.mAttachKeyBoardViewEditorCallback = mAttachKeyBoardViewEditorCallback;
        openCount++;
        context.startActivity(intent);
    }


    @Override
    public void beforeSetContentView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_input_view;
    }

    public interface OnScrollListener {
        void scrollChangedOffset(int oldx, int oldy, int offset);

        void scrollChanged(int x, int y, int oldx, int oldy, int height);
    }

    /**
     * Posts EVENT_KEYBOARD_CLOSE on every call, then finishes with a bottom slide-out and no enter
     * animation for the screen beneath.
     */
    public void finishDialogActivity() {
        // event code announcing that the attached keyboard view closed
        RxBus.getInstance().post(new BaseEvent<>(Event.EVENT_KEYBOARD_CLOSE));
        this.finish();
        overridePendingTransition(0, R.anim.bottom_slide_out);

    }

    @Override
    public void onBackPressed() {

        // Runs before the default back handling so that the close event and the slide-out
        // animation take effect.
        finishDialogActivity();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window spans the full width, wraps its content's height and sits at the bottom, so
        // it lies over the caller like a sheet.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // Restored after the process was killed, the static config and callback are gone, so
        // there is nothing to edit and the screen closes.
        if (attachKeyBoardConfig == null) {
            finish();
            return;
        }


        initView();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isFinishing() && openedAt == openCount) {
            mAttachKeyBoardViewEditorCallback = null;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN outside the window closes the screen. Returning true consumes that
        // touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)) {
            finishDialogActivity();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Focus can be gained more than once, so the callback may get the same height several
            // times.
            keyBoardHeight = llInputView.getHeight() - DensityUtil.dip2px(mContext, 15);
            if (mAttachKeyBoardViewEditorCallback != null) {
                mAttachKeyBoardViewEditorCallback.onKeyBoardHeightChanged(keyBoardHeight);
            }
        }

    }

    /**
     * Loads a new animation on each call and sets its duration to 100 ms.
     */
    public Animation translateAnimationViewGone() {

        Animation mAnimationGone = AnimationUtils.loadAnimation(mContext, R.anim.bottom_slide_out);
        mAnimationGone.setDuration(100);

        return mAnimationGone;
    }


    public Animation translateAnimationViewVisible() {

        Animation mAnimationVisible = AnimationUtils.loadAnimation(mContext, R.anim.bottom_slide_out);
        mAnimationVisible.setDuration(100);
        return mAnimationVisible;
    }
}
