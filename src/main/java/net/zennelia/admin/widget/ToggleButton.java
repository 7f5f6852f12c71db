/*
 * A Button that acts as a Checkable by keeping its checked state in the view's selected flag. Each
 * click flips the state in performClick before normal click handling runs. setChecked notifies the
 * listener and switches the text colour between white when checked and gray when not. The
 * toggleChecked XML attribute supplies the initial state.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.Checkable;

import net.zennelia.admin.R;

/**
 * 多选button
 */
public class ToggleButton extends Button implements Checkable {

    public ToggleButton(Context context) {
        super(context);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor skips this step, so there the text colour is not set until
        // setChecked is first called.
        setChecked(attrs);
    }

    private void setChecked(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ToggleButton);
        // Defaults to unchecked. It runs during construction, before any listener can be attached,
        // so no callback fires for the initial state.
        setChecked(array.getBoolean(R.styleable.ToggleButton_toggleChecked, false));
        array.recycle();
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setChecked(attrs);
    }

    private OnCheckedChangeListener onCheckedChangeListener;

    public OnCheckedChangeListener getOnCheckedChangeListener() {
        return onCheckedChangeListener;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public boolean isChecked() {
        return isSelected();
    }

    @Override
    public void setChecked(boolean checked) {
        setSelected(checked);
        // The listener is notified on every call, even when the state does not change, e.g.
        // setChecked(true) twice notifies twice.
        if (null != onCheckedChangeListener) {
            onCheckedChangeListener.onCheckedChanged(ToggleButton.this, checked);
        }

        if (checked) {
            setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            setTextColor(getContext().getResources().getColor(R.color.grayAF));

        }

    }

    @Override
    public void toggle() {
        setChecked(!isChecked());

    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick means any OnClickListener already sees the new state.
        toggle();
        return super.performClick();
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ToggleButton toggleButton, boolean b);
    }
}
