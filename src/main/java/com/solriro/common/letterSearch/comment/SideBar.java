/*
 * Vertical index strip of A to Z plus '#'. It splits its height into equal slots, draws each
 * letter centered in its slot, and on touch maps the finger's y position to a slot. Touches go
 * through OnStartFling, which reports the letter to the OnLetterChangedListener, shows it in the
 * optional popup TextView, stores it as selected and redraws. Lifting or cancelling hides the
 * popup and clears the shaded background. selected is shared by onDraw and OnStartFling, and it
 * stays set after the finger lifts.
 */
package com.solriro.common.letterSearch.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;

public class SideBar extends View {
    private static final int UNSELECT_COLOR = Color.DKGRAY;
    private static final int SELECT_COLOR = Color.parseColor("#3C69FF");
    /**
     * Drawing, touch mapping and the index bounds all use letters.length, so changing this array
     * changes the layout.
     */
    public String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z", "#"};
    private Paint paint;
    private boolean onFling = false;
    private TextView mTextDialog;
    private int mSelectColor = SELECT_COLOR;
    private int mUnSelectColor = UNSELECT_COLOR;
    private OnLetterChangedListener listener;
    private static final int DEFAULT_SELECTED = -1;
    private int selected  = DEFAULT_SELECTED;

    public interface OnLetterChangedListener {
        void onLetterChanged(String word);
    }

    /**
     * Uses setBackgroundDrawable below Jelly Bean, where setBackground is not available.
     */
    public static void setBackground(final View view, final Drawable background) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(background);
        } else {
            view.setBackground(background);
        }
    }

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUpSideBar();
    }

    private void setUpSideBar() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Returns false and does nothing when the position is already selected or outside 0 to
     * letters.length - 1. Otherwise it notifies, shows the popup, selects and redraws.
     */
    public boolean OnStartFling(int position, boolean isCallBack, boolean isShowPop) {
        if (selected==position || position < 0|| position>= letters.length){
            return false;
        }
        // With isCallBack false the letter is selected and drawn without notifying the listener.
        if (listener != null && isCallBack) {
            listener.onLetterChanged(letters[position]);
        }
        if (mTextDialog != null && isShowPop) {
            mTextDialog.setText(letters[position]);
            mTextDialog.setVisibility(View.VISIBLE);
        }
        selected = position;
        invalidate();
        return true;
    }

    public void OnStopFling() {
        if (mTextDialog != null) {
            mTextDialog.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // Maps y to a slot. With height 540 and y 100, 100 / 540 * 27 = 5.0, which gives 5, the
        // letter F. A y at or below the bottom gives 27 or more, which OnStartFling rejects. A y
        // just above the top truncates toward zero and still gives A.
        final int position = (int) (event.getY() / getHeight() * letters.length);
        switch (action) {
            // Every action other than UP and CANCEL darkens the strip and tries to select.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackground(this, new ColorDrawable(0x00000000));
                OnStopFling();
                onFling = false;
                break;
            default:
                setBackground(this,new ColorDrawable(0x40000000));
                // onFling is also false while the finger stays in the already selected slot,
                // because OnStartFling then returns false.
                onFling = OnStartFling(position, true, true);
                break;
        }
        // Returning true without calling super means onTouchEvent and any touch listener on this
        // view are never called.
        return true;
    }

    public boolean getIsFling() {
        return onFling;
    }

    public String[] getLetters() {
        return letters;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // The slot height is an integer. With height 540, each of the 27 slots is 20 px and the
        // text size is 3 * 20 / 5 = 12. Pixels left over from the division stay blank at the
        // bottom.
        int singleHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(mUnSelectColor);
            paint.setTextSize(3 * singleHeight / 5);
            if (i == selected) {
                paint.setColor(mSelectColor);
            }
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of the slot, so with 20 px slots, slot 0 is drawn
            // with its baseline at 20 px.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
        }
    }

    /**
     * Null is ignored, so once a listener is set it cannot be removed through this method.
     */
    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void setSelectColor(@ColorInt int color) {
        this.mSelectColor = color;
    }

    public void setTextView(TextView dialog) {
        this.mTextDialog = dialog;
    }

    public void setUnSelectColor(@ColorInt int color) {
        this.mUnSelectColor = color;
    }
}
