package net.zennelia.admin.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 按普通、按下两种状态分别设置文字颜色和边框颜色的按钮，圆角边框，背景透明
 */
public class StateButton extends AppCompatButton {

    private int normalTextColor;
    private int pressedTextColor;
    private final GradientDrawable normalBackground = new GradientDrawable();
    private final GradientDrawable pressedBackground = new GradientDrawable();
    private final int strokeWidth;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        normalTextColor = getCurrentTextColor();
        pressedTextColor = normalTextColor;
        for (GradientDrawable drawable : new GradientDrawable[]{normalBackground, pressedBackground}) {
            drawable.setCornerRadius(radius);
            drawable.setColor(Color.TRANSPARENT);
            drawable.setStroke(strokeWidth, Color.TRANSPARENT);
        }
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, pressedBackground);
        background.addState(new int[]{}, normalBackground);
        setBackground(background);
        setStateTextColor();
    }

    public void setNormalTextColor(int color) {
        normalTextColor = color;
        setStateTextColor();
    }

    public void setPressedTextColor(int color) {
        pressedTextColor = color;
        setStateTextColor();
    }

    public void setNormalStrokeColor(int color) {
        normalBackground.setStroke(strokeWidth, color);
    }

    public void setPressedStrokeColor(int color) {
        pressedBackground.setStroke(strokeWidth, color);
    }

    private void setStateTextColor() {
        setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{pressedTextColor, normalTextColor}));
    }
}
