package com.solriro.common.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import org.joda.time.DateTime;

/**
 * 年、月、日三列滚轮选择日期，月份从 1 开始；用户滚动时通知 OnDateChangedListener，代码设置日期时不通知
 */
public class PersianDatePicker extends LinearLayout {

    private static final int MIN_YEAR = 1900;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private OnDateChangedListener listener;

    public PersianDatePicker(Context context) {
        this(context, null);
    }

    public PersianDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersianDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = addPicker(context);
        monthPicker = addPicker(context);
        dayPicker = addPicker(context);
        DateTime now = new DateTime();
        yearPicker.setMinValue(MIN_YEAR);
        yearPicker.setMaxValue(now.getYear() + 100);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        setSelectDate(now.getYear(), now.getMonthOfYear(), now.getDayOfMonth());
        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
                if (listener != null) {
                    listener.onDateChanged(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
                }
            }
        };
        yearPicker.setOnValueChangedListener(changeListener);
        monthPicker.setOnValueChangedListener(changeListener);
        dayPicker.setOnValueChangedListener(changeListener);
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * 日的最大值跟随所选年月，如 2024 年 2 月为 29
     */
    private void updateDayRange() {
        int days = new DateTime(yearPicker.getValue(), monthPicker.getValue(), 1, 0, 0).dayOfMonth().getMaximumValue();
        dayPicker.setMaxValue(days);
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * month 从 1 开始；年份超出可选范围时取最近的边界
     */
    public void setSelectDate(int year, int month, int day) {
        yearPicker.setValue(Math.max(yearPicker.getMinValue(), Math.min(year, yearPicker.getMaxValue())));
        monthPicker.setValue(month);
        updateDayRange();
        dayPicker.setValue(day);
    }

    public void setDateTime(DateTime dateTime) {
        setSelectDate(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth());
    }

    /**
     * 可选的最大年份；当前选中的年份更大时变为 maxYear
     */
    public void setMaxYear(int maxYear) {
        yearPicker.setMaxValue(Math.max(maxYear, MIN_YEAR));
        updateDayRange();
    }

    public interface OnDateChangedListener {
        void onDateChanged(int year, int month, int day);
    }
}
