/*
 * Image view that dims its image while touched. A pressed alpha, taken from the pressedAlpha XML
 * attribute or the setter, applies on ACTION_DOWN, and full opacity returns on release or cancel.
 */
package com.solriro.zennelia.pay.moudle.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.IntRange;
import androidx.appcompat.widget.AppCompatImageView;

import com.solriro.zennelia.pay.R;

public class PayAlphaStateImageView extends AppCompatImageView {


    private int pressedAlpha;

    public PayAlphaStateImageView(Context context) {
        this(context, null);
    }

    public PayAlphaStateImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayAlphaStateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = getContext().obtainStyledAttributes(attrs,R.styleable.PayAlphaStateImageView);
        // Defaults to 255, so without the attribute a press shows no change.
        pressedAlpha = a.getInteger(R.styleable.PayAlphaStateImageView_pressedAlpha,255);
        a.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ImageView.setAlpha(int) sets the image alpha on the 0–255 scale, not the view
                // alpha.
                setAlpha(pressedAlpha);
                break;
            // Falls through to ACTION_CANCEL, so both lift and cancel restore 255.
            case MotionEvent.ACTION_UP:

            case MotionEvent.ACTION_CANCEL:
                setAlpha(255);

                break;
        }
        // The event still reaches super, so click listeners keep working.
        return super.onTouchEvent(event);
    }

    public void setPressedAlpha(@IntRange(from = 0,to = 255) int pressedAlpha) {
        this.pressedAlpha = pressedAlpha;
    }
}
