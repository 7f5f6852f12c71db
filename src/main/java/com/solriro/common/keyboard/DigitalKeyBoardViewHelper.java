/*
 * Wires a numeric on-screen keyboard view into a host ViewGroup and routes a set of EditTexts to
 * it in place of the system soft keyboard. A single shared instance, held by the nested Holder,
 * offers overloads of loadKeyBoardView that funnel into two implementations: one takes EditTexts
 * that share one config, the other takes EditWithConfig pairs. Each implementation installs a
 * slide-up/slide-down layout transition on the host, creates one DigitalKeyBoardView and blocks
 * the system keyboard on every field. A touch-down on a field hides the system keyboard, clears
 * the field, adds the keyboard view to the host if enterShow was false and it is not there yet,
 * and points each keyboard child of the host at that field.
 */
package com.solriro.common.keyboard;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Method;
import java.util.List;

public class DigitalKeyBoardViewHelper {

    private DigitalKeyBoardViewHelper(){}

    /**
     * Holds the single instance; the JVM creates it the first time getInstance reads
     * Holder.instance.
     */
    public static class Holder{
        public static DigitalKeyBoardViewHelper instance = new DigitalKeyBoardViewHelper();

        private Holder(){}
    }

    public static DigitalKeyBoardViewHelper getInstance(){
        return Holder.instance;
    }


    /**
     * Pairs a field with the keyboard config that is applied whenever that field is touched;
     * consumed by the list-based loadKeyBoardView.
     */
    public static class EditWithConfig {
        private EditText editText;

        private DigitalKeyBoardConfig config;

        public EditWithConfig(EditText editText, DigitalKeyBoardConfig config) {
            this.editText = editText;
            this.config = config;
        }

        public DigitalKeyBoardConfig getConfig() {
            return config;
        }

        public EditText getEditText() {
            return editText;
        }

        public void setConfig(DigitalKeyBoardConfig config) {
            this.config = config;
        }

        public void setEditText(EditText editText) {
            this.editText = editText;
        }
    }

    /**
     * On API 10 and below, the TYPE_NULL input type stops the system keyboard. On later levels it
     * reflectively calls setShowSoftInputOnFocus(false) and then setSoftInputShownOnFocus(false),
     * each in its own try, so a method absent on one level does not skip the other; any failure is
     * swallowed silently.
     */
    public static void disableShowSoftInput(EditText editText) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }
            try {
                Method method = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    public LayoutTransition addBottomLayoutTransition(View clickView) {
        LayoutTransition transition = new LayoutTransition();
        final Animator animInAnimator = ObjectAnimator.ofFloat(null, "translationY", 100f, 0f)
                .setDuration(transition.getDuration(LayoutTransition.APPEARING));
        transition.setAnimator(LayoutTransition.APPEARING, animInAnimator);
        final ObjectAnimator animOutAnimator = ObjectAnimator.ofFloat(null, "translationY", 0f, 100f)
                .setDuration(transition.getDuration(LayoutTransition.DISAPPEARING));
        transition.setAnimator(LayoutTransition.DISAPPEARING, animOutAnimator);
        // Siblings that move when the keyboard is added or removed animate their left, top and
        // translationY through these change animators.
        final Animator changeAppearingAnimator = ObjectAnimator.ofPropertyValuesHolder(clickView,
                PropertyValuesHolder.ofInt("left", 0, 0),
                PropertyValuesHolder.ofInt("top", 0, 0),
                PropertyValuesHolder.ofFloat("translationY", 0, 0))
                .setDuration(transition.getDuration(LayoutTransition.CHANGE_APPEARING));
        transition.setAnimator(LayoutTransition.CHANGE_APPEARING, changeAppearingAnimator);

        final Animator changeDisappearingAnimator = ObjectAnimator.ofPropertyValuesHolder(clickView,
                PropertyValuesHolder.ofInt("left", 0, 0),
                PropertyValuesHolder.ofInt("top", 0, 0),
                PropertyValuesHolder.ofFloat("translationY", 0, 0))
                .setDuration(transition.getDuration(LayoutTransition.CHANGE_DISAPPEARING));
        transition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, changeDisappearingAnimator);

        return transition;
    }

    /**
     * 隐藏输入法
     */
    private void hideKeyboard(View v) {
        // Hides the system keyboard for the touched view's application window, but only when the
        // input method manager reports itself active.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Passes a null config, so the EditText implementation builds its default (NEGATIVE number
     * type, operation off), and a null confirm listener.
     */
    public View loadKeyBoardView(ViewGroup clickView, Boolean enterShow, EditText... editTexts) {
        return loadKeyBoardView(null, clickView, enterShow, editTexts);
    }

    public View loadKeyBoardView(DigitalKeyBoardConfig configT, ViewGroup clickView, Boolean enterShow, EditText... editTexts) {
       // A null confirm listener makes the confirm key simply close the keyboard.
       return loadKeyBoardView(configT, clickView, null, enterShow, editTexts);
    }

    public View loadKeyBoardView(ViewGroup clickView, Boolean enterShow, List<DigitalKeyBoardViewHelper.EditWithConfig> editTexts) {
        // List form without a confirm listener; confirm then closes the keyboard.
        return loadKeyBoardView(clickView, enterShow, null, editTexts);
    }

    /**
     * 加载自定义键盘
     *
     * @param clickView 承载键盘的ViewGroup
     * @param editTexts 多个输入view及其配置
     * @return 返回值为加载键盘的ViewGroup，列表为空时返回null
     */
    @SuppressLint("ClickableViewAccessibility")
    public View loadKeyBoardView(ViewGroup clickView,
                                 Boolean enterShow,
                                 View.OnClickListener onConfirmClickListener,
                                 List<DigitalKeyBoardViewHelper.EditWithConfig> editTexts) {
        // Returns null for a null or empty list before touching clickView, so nothing is attached
        // to the host.
        if (editTexts == null || editTexts.isEmpty()) {
            return null;
        }
        clickView.setLayoutTransition(addBottomLayoutTransition(clickView));
        final DigitalKeyBoardView keyBoardView = new DigitalKeyBoardView(clickView.getContext());
        if (onConfirmClickListener == null) {
            // Without a caller listener, confirm only closes the keyboard.
            keyBoardView.setOnConfirmClickListener(view -> keyBoardView.closeKeyBoard());
        } else {
            keyBoardView.setOnConfirmClickListener(onConfirmClickListener);

        }

        // With enterShow true the keyboard is visible at once; otherwise it is added on the first
        // touch-down of a field.
        if (enterShow) {
            clickView.addView(keyBoardView);
        }

        // A default config is set first; the loop below overwrites it.
        keyBoardView.setConfig(DigitalKeyBoardConfigBuilder.builder()
                .build());

        // Walks the list from last to first, so the first entry's config and field are the ones
        // left registered. For entries [A, B], B is applied, then A.
        for (int i = editTexts.size(); i > 0; i--) {
            EditText editText = editTexts.get(i - 1).getEditText();
            final DigitalKeyBoardConfig config = editTexts.get(i - 1).getConfig();

            disableShowSoftInput(editText);
            keyBoardView.setConfig(config);
            keyBoardView.registerEditText(editText);
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Acts only on ACTION_DOWN; returning false lets the EditText's own touch
                    // handling still run, so focus and cursor behave normally.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        hideKeyboard(view);
                        // Every touch-down clears the field before new input.
                        editText.setText("");
                        // The containment check keeps the same keyboard view from being added to
                        // the host a second time, which would throw because it already has a
                        // parent.
                        if (!enterShow && !isViewGroupContainKeyBoardView(clickView)) {
                            keyBoardView.setConfig(config);
                            clickView.addView(keyBoardView);
                        }
                        // Every DigitalKeyBoardView child of the host, not only the one created
                        // here, is switched to this field's config and target.
                        for (int i = 0; i < clickView.getChildCount(); i++) {
                            if (clickView.getChildAt(i) instanceof DigitalKeyBoardView) {
                                ((DigitalKeyBoardView) clickView.getChildAt(i)).setConfig(config);
                                ((DigitalKeyBoardView) clickView.getChildAt(i)).registerEditText(editText);
                            }
                        }

                    }

                    return false;
                }
            });
        }
        // Returns the host ViewGroup, not the keyboard view.
        return clickView;
    }

    /**
     * 加载自定义键盘
     *
     * @param clickView 承载键盘的ViewGroup
     * @param editTexts 多个输入view
     * @return 返回值为加载键盘的ViewGroup
     */
    @SuppressLint("ClickableViewAccessibility")
    public View loadKeyBoardView(DigitalKeyBoardConfig configT, ViewGroup clickView, View.OnClickListener onConfirmClickListener, Boolean enterShow, EditText... editTexts) {
        // Only a null array returns null; an empty array still installs the transition and
        // keyboard and returns clickView, unlike the list form.
        if (editTexts == null) {
            return null;
        }

        final DigitalKeyBoardConfig config ;

        if (configT == null) {
            config = DigitalKeyBoardConfigBuilder.builder()
                    .setNumberType(KeyBoardNumberType.NEGATIVE)
                    .setOperation(false)
                    .build();
        } else {
            config = configT;
        }

        clickView.setLayoutTransition(addBottomLayoutTransition(clickView));
        final DigitalKeyBoardView keyBoardView = new DigitalKeyBoardView(clickView.getContext());
        keyBoardView.setConfig(config);
        if (onConfirmClickListener == null) {
            keyBoardView.setOnConfirmClickListener(view -> keyBoardView.closeKeyBoard());
        } else {
            keyBoardView.setOnConfirmClickListener(onConfirmClickListener);

        }

        if (enterShow) {
            clickView.addView(keyBoardView);
        }
        // Same last-to-first order as the list form; since all fields share one config here, a
        // touch only re-registers the target field.
        for (int i = editTexts.length; i > 0; i--) {
            EditText editText = editTexts[i - 1];
            disableShowSoftInput(editText);
            keyBoardView.registerEditText(editText);
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        hideKeyboard(view);
                        editText.setText("");
                        if (!enterShow && !isViewGroupContainKeyBoardView(clickView)) {
                            clickView.addView(keyBoardView);
                        }
                        for (int i = 0; i < clickView.getChildCount(); i++) {
                            if (clickView.getChildAt(i) instanceof DigitalKeyBoardView) {
                                ((DigitalKeyBoardView) clickView.getChildAt(i)).registerEditText(editText);
                            }
                        }

                    }

                    return false;
                }
            });
        }
        return clickView;
    }

    /**
     * True when any direct child is a DigitalKeyBoardView; deeper descendants are not searched,
     * and the loop keeps scanning after a match.
     */
    public boolean isViewGroupContainKeyBoardView(ViewGroup viewGroup) {
        boolean result = false;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof DigitalKeyBoardView) {
                result = true;
            }
        }
        return result;
    }

}
