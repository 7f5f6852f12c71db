package net.zennelia.admin.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import net.zennelia.admin.R;

/**
 * 选择数字的对话框。点确定后才回调 listener(picker, 打开时的值, 选中的值)。
 */
public class NumberPickerDialog extends AlertDialog {

    private final NumberPicker picker;
    private final int oldValue;

    public NumberPickerDialog(Context context, final NumberPicker.OnValueChangeListener listener,
                              int maxValue, int minValue, int value) {
        super(context);
        picker = new NumberPicker(context);
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
        // A value outside the range is clamped by NumberPicker itself
        picker.setValue(value);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        oldValue = picker.getValue();

        FrameLayout container = new FrameLayout(context);
        container.addView(picker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setView(container);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.Cancel), (dialog, which) -> dismiss());
        setButton(BUTTON_POSITIVE, context.getString(R.string.Confirm), (dialog, which) -> {
            if (listener != null) {
                listener.onValueChange(picker, oldValue, picker.getValue());
            }
        });
    }
}
