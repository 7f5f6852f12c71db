/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it holds text, and
 * empties the text when that icon is tapped. It listens to its own edits: beforeTextChanged
 * records the old length, and onTextChanged calls doChange only when the length crosses between
 * zero and non-zero. setClearIconVisible then shows or hides the icon, fading its alpha over
 * mDuration milliseconds when animation is enabled. Nothing is shown and taps do nothing until
 * setDrawable supplies an icon. Detaching cancels running fades, and reattaching restores full
 * alpha and shows the icon to match the current text.
 */
package net.zennelia.admin.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class ClearEditText extends AppCompatEditText implements TextWatcher {
    private Drawable mClearDrawable = null;
    private boolean isAnimationEnable = true;
    private ValueAnimator fadeIn;
    private ValueAnimator fadeOut;
    /**
     * The fade flags are true while a fade runs; onTouchEvent ignores taps while either is set.
     */
    private boolean isInFadeOut = false;
    private boolean isInFadeIn = false;
    private int mDuration = 120;
    /**
     * Text length just before the current edit, compared in onTextChanged to detect the
     * empty/non-empty crossing.
     */
    private int mPreviousLength = 0;

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Visibility comes from the current text, so calling this again with unchanged text just
     * restarts the same fade.
     */
    private void doChange() {
        final boolean hasText = getText().toString().length() > 0;
        setClearIconVisible(hasText);
    }

    private void init() {
        addTextChangedListener(this);
    }

    /**
     * After detach the running fades are stopped; the icon reference is kept so the icon and
     * icon taps work again once the view is reattached.
     */
    private void release() {
        if (mClearDrawable != null) {
            isInFadeIn = false;
            isInFadeOut = false;
        }
        if (fadeIn != null) {
            fadeIn.cancel();
            fadeIn.removeAllUpdateListeners();
            fadeIn = null;
        }
        if (fadeOut != null) {
            fadeOut.cancel();
            fadeOut.removeAllUpdateListeners();
            fadeOut = null;
        }
    }

    /**
     * Any running fade is cancelled first so two animators never write alpha at once. The left,
     * top and bottom drawables are captured at call time, and the fade-out end writes those
     * captured values back.
     */
    private void setClearIconVisible(boolean visible) {
        final Drawable[] compoundDrawables = getCompoundDrawables();
        if (fadeIn != null && isInFadeIn) {
            fadeIn.cancel();
            isInFadeIn = false;
        }
        if (fadeOut != null && isInFadeOut) {
            fadeOut.cancel();
            isInFadeOut = false;
        }
        if (visible && mClearDrawable != null) {
            if (isAnimationEnable) {
                // Alpha is zeroed before the icon is attached so it does not flash at full opacity
                // before the first animation frame.
                mClearDrawable.setAlpha(0);
                super.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], mClearDrawable, compoundDrawables[3]);
                isInFadeIn = true;
                fadeIn = ValueAnimator.ofInt(0, 255);
                fadeIn.setDuration(mDuration);
                fadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int alpha = (Integer) animation.getAnimatedValue();
                        mClearDrawable.setAlpha(alpha);
                        // The flag clears only when the final value arrives; a cancelled fade-in
                        // is cleared by the caller instead.
                        if (alpha == 255) {
                            isInFadeIn = false;
                        }
                    }
                });
                fadeIn.start();
            } else {
                isInFadeIn = false;
                super.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], mClearDrawable, compoundDrawables[3]);
            }
        } else if (!visible && mClearDrawable != null) {
            if (isAnimationEnable) {
                isInFadeOut = true;
                fadeOut = ValueAnimator.ofInt(255, 0);
                fadeOut.setDuration(mDuration);
                fadeOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int alpha = (Integer) animation.getAnimatedValue();
                        mClearDrawable.setAlpha(alpha);
                        if (alpha == 0) {
                            isInFadeOut = false;
                            // The icon leaves the right slot only once alpha reaches 0, so it
                            // stays visible while fading; ClearEditText.super bypasses the
                            // override that would drop it anyway.
                            ClearEditText.super.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], null, compoundDrawables[3]);
                        }
                    }
                });
                fadeOut.start();
            } else {
                isInFadeOut = false;
                super.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], null, compoundDrawables[3]);
            }
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Any right drawable passed from outside is discarded, so only the clear icon, set through
        // super, can occupy that slot.
        super.setCompoundDrawables(left, top, null, bottom);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        mPreviousLength = s.length();
    }

    public boolean isAnimationEnable() {
        return isAnimationEnable;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fade may have been cut off mid-way by release, so alpha is reset to 255 before the
        // icon is re-shown to match the text.
        if (mClearDrawable != null) {
            mClearDrawable.setAlpha(255);
            final Drawable[] compoundDrawables = getCompoundDrawables();
            super.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1],
                    getText().length() > 0 ? mClearDrawable : null, compoundDrawables[3]);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only crossings count. "ab" to "abc" does nothing, "" to "a" shows the icon, and "a" to
        // "" hides it, including the setText("") from an icon tap.
        if ((mPreviousLength == 0 && s.length() > 0) || (mPreviousLength > 0 && s.length() == 0)) {
            doChange();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps are ignored while a fade runs or when no icon is set. The hit zone uses the
        // bounds width: width 500, paddingRight 20 and icon 48 give 432 < x < 480.
        if (event.getAction() == MotionEvent.ACTION_UP && !isInFadeIn && !isInFadeOut && mClearDrawable != null) {
            final boolean isClean = (event.getX() > (getWidth() - getPaddingRight() - mClearDrawable.getBounds().width()))
                    && (event.getX() < ((getWidth() - getPaddingRight())));
            if (isClean) {
                // Clearing fires the text watcher, which hides the icon; the event is still passed
                // to super below.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Takes effect at the next visibility change; a fade already running is not affected.
     */
    public void setAnimationEnable(boolean animationEnable) {
        isAnimationEnable = animationEnable;
    }

    public void setDrawable(Drawable drawable, int width, int height) {
        // Passing the current icon again is ignored, so its bounds are not reapplied.
        if (drawable == null || (mClearDrawable != null && drawable == mClearDrawable)) {
            return;
        }
        mClearDrawable = drawable;
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set here for
        // the icon to have a size.
        mClearDrawable.setBounds(0, 0, width, height);
        // Shows the icon at once if text is already present.
        doChange();
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }
}
