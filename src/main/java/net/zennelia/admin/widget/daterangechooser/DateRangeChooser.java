/*
 * A date-range picker widget: three preset radio buttons plus a custom-range label, all in an
 * inflated layout. The selection is kept as an integer type code. Negative codes name fixed
 * periods, -1 means a custom range held in startDate/endDate, and positive values are day counts.
 * The three buttons read their codes from modeArray, which is seeded from the chooserMode XML
 * attribute and can be replaced by a per-screen preset from DataManager. Long-pressing a button
 * rewrites its slot. getStartDate/getEndDate recompute the dates from the clock on every call, and
 * the registered listener receives onChange after each user-driven change.
 */
package net.zennelia.admin.widget.daterangechooser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zennelia.multilanguage.manager.LanguageManager;
import com.solriro.common.datepicker.DatePickerDialog;
import com.solriro.common.datepicker.DateProperty;
import com.solriro.zennelia.common.utils.DateUtils;
import com.pellavo.lib.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.ToastUtils;
import net.zennelia.admin.widget.timerange.DateRangeDialog;

/**
 * Implements DateRangeDialog's range callback through onDateSelect.
 */
public class DateRangeChooser extends LinearLayout implements DateRangeDialog.OnDateRangeSelectListener {
    public RadioButton timeRangeLeft;
    public RadioButton timeRangeMiddle;
    public RadioButton timeRangeRight;
    public RadioGroup timeRangeRg;
    /**
     * Label for the custom range. Tapping it opens the date picker. It turns orange while a custom
     * range is active and goes back to gray_9b with the prompt text when a preset is picked.
     */
    public TextView timeRangeCustom;

    private DateRangeChooseListener listener;
    /**
     * startDate and endDate are returned as the range only when type is -1. They also seed the
     * picker in showDateDialog.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Zero means preset edits are not persisted. Any other value is the DataManager key used to
     * save and load modeArray.
     */
    private int viewType;

    /**
     * Passed to DateUtils.formatDate whenever a range is rendered as text.
     */
    private boolean foreign;
    /**
     * When true, changeWithCustomDate refuses ranges of 365 or more whole days.
     */
    private boolean timeIntervalEnable;
    /**
     * Shared by getFormatStartTime/getFormatEndTime to render dates as yyyy-MM-dd.
     */
    public static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Raised around programmatic clearCheck calls so the radio group listener returns early
     * instead of treating them as user picks.
     */
    private boolean mOnDateSelected;

    /*
     * 是否选择以前的日期
     */
    private boolean isChooseBeforeTime = true;

    /**
     * 具体显示多久，由mode和modeArray设置
     **/
    public int mode = 101;

    /**
     * Type codes for the left, middle and right buttons. Index 0..2 follows the view ids
     * time_range_1/7/30, not the labels those ids suggest.
     */
    private int[] modeArray = new int[3];

    /**
     * 今天
     **/
    private int type = -2;


    /**
     * 选择时间选项状态下默认的提示语
     */
    private String defaultSelectTime;

    /**
     * 隐藏自定义天数
     */
    private boolean isHideCustomDays;

    public DateRangeChooser(Context context) {
        this(context, null);
    }

    /**
     * The dates are set to now before setup, so the first picker opening has non-null values to
     * seed from.
     */
    public DateRangeChooser(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        startDate = new Date();
        endDate = new Date();
        defaultSelectTime = ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_pickDate);
        setup(context, attrs);
    }

    /**
     * Created lazily by initDateDialog and reused afterwards.
     */
    private DatePickerDialog datePickerDialog;

    /**
     * The span is computed with long division before widening to double, so partial days are
     * dropped. For example, 365 days 12 hours becomes 365 and is refused, while 364 days 23 hours
     * becomes 364 and passes. On refusal nothing changes. The listener is not notified here;
     * callers do that.
     */
    private void changeWithCustomDate(Date startDate, Date endDate) {
        if (timeIntervalEnable) {
            long diff = endDate.getTime() - startDate.getTime();
            double days = diff / 1000 / 60 / 60 / 24;
            if (days >= 365) {
                ToastUtils.showShort(getContext(), R.string.Option_errorTimeTips);
                return;
            }
        }
        mOnDateSelected = true;
        // clearCheck fires the group listener; with the flag raised, that listener does not reset
        // the custom label this method is about to set.
        timeRangeRg.clearCheck();
        mOnDateSelected = false;
        timeRangeCustom.setTextColor(getResources().getColor(R.color.orange));
        timeRangeCustom.setText(String.format("%s~%s", DateUtils.formatDate(startDate, foreign), DateUtils.formatDate(endDate, foreign)));
        this.type = -1;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Uses the last slot holding the code. If no slot matches, index stays 0 and the left button
     * is chosen. With {1, 7, 30}, code 7 gives time_range_7, and code 15 gives time_range_1.
     */
    private int getCheckIdByType(int type) {
        int index = 0;
        for (int i = 0; i < modeArray.length; i++) {
            if (modeArray[i] == type) {
                index = i;
            }
        }
        int checkId = R.id.time_range_1;
        switch (index) {
            case 0:
                checkId = R.id.time_range_1;
                break;
            case 1:
                checkId = R.id.time_range_7;
                break;
            case 2:
                checkId = R.id.time_range_30;
                break;
            default:
                break;
        }
        return checkId;
    }

    private void initDateDialog() {
        // The dialog is built once. The maximum date below is recomputed on every opening because
        // isChooseBeforeTime can change between openings.
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(getContext());
            datePickerDialog.setExceedTip(ConstantKeyManager.INSTANCE.getKeyText(R.string.public_greater_time));
            datePickerDialog.setListener(dateChoiceListener);
        }
        Calendar calendar = Calendar.getInstance();
        // 如果是选择未来则向加一年，让选择日期的时候最大值扩大到一年
        if (!isChooseBeforeTime) {
            // In past mode the maximum is the current moment. In future mode it is exactly one
            // year later.
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
        }
        datePickerDialog.setMaxDate(calendar.getTime());
    }

    private void initModeText() {
        // Each button's text comes from its own modeArray slot via the code-to-title mapping.
        this.timeRangeLeft.setText(getDateTitle(getLeftDateType()));
        this.timeRangeMiddle.setText(getDateTitle(getMiddleDateType()));
        this.timeRangeRight.setText(getDateTitle(getRightDateType()));
    }

    @SuppressLint("WrongConstant")
    private void modeType(Context context, AttributeSet attrs) {
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DateRangeChooser);
        // Attribute values 1..7 map to mode 101..107 and the matching TimeMode preset. Any other
        // value falls back to mode 101. The mode is later handed to the bottom sheet, and 104
        // switches long-press to the day-count dialog.
        int mode = ta.getInt(R.styleable.DateRangeChooser_chooserMode, 1);
        // 控制给予1，关闭开放-1
        timeIntervalEnable = ta.getInt(R.styleable.DateRangeChooser_timeIntervalEnable, -1) == 1;
        switch (mode) {
            case 1:
                this.mode = 101;
                setModeArray(TimeMode.modeOne);
                break;
            case 2:
                this.mode = 102;
                setModeArray(TimeMode.modeTwo);
                break;
            case 3:
                this.mode = 103;
                setModeArray(TimeMode.modeThree);
                break;
            case 4:
                this.mode = 104;
                setModeArray(TimeMode.modeFour);
                break;
            case 5:
                this.mode = 105;
                setModeArray(TimeMode.modeFive);
                break;
            case 6:
                this.mode = 106;
                setModeArray(TimeMode.modeSix);
                break;
            case 7:
                this.mode = 107;
                setModeArray(TimeMode.modeSeven);
                break;
            default:
                this.mode = 101;
                setModeArray(TimeMode.modeOne);
                break;
        }
        // Recycled after every attribute has been read, as TypedArray requires.
        ta.recycle();
    }

    /**
     * 根据type 重新设置按钮的文字
     *
     * @param type 天数
     * @param item 选中的按钮
     */
    private void setCheckItem(int type, RadioButton item) {
        // The slot is picked by the button's view id. For example, a long-press on time_range_30
        // that picks 15 stores 15 in modeArray[2].
        switch (item.getId()) {
            case R.id.time_range_1:
                modeArray[0] = type;
                break;
            case R.id.time_range_7:
                modeArray[1] = type;
                break;
            case R.id.time_range_30:
                modeArray[2] = type;
                break;
        }
        // With viewType 0 the edit only lasts for this instance.
        if (viewType != 0) {
            DataManager.getInstance().saveDateRangeSetting(viewType, modeArray);
        }
        // The flag drops before item is checked. The group listener therefore handles this check
        // as a normal pick, taking type from the slot just written and relabelling the button.
        mOnDateSelected = true;
        timeRangeRg.clearCheck();
        mOnDateSelected = false;
        item.setChecked(true);
        // By this point type has been updated by the group listener's handling of the check above.
        if (listener != null) {
            listener.onChange(this.type, getStartDate(), getEndDate());
        }
    }

    private void setModeArray(int[] modeArray) {
        // Copies element by element into the fixed three-slot array. A longer source throws
        // ArrayIndexOutOfBoundsException, and a shorter one leaves later slots unchanged.
        for (int i = 0; i < modeArray.length; i++) {
            this.modeArray[i] = modeArray[i];
        }
        // Resets the selection to the first slot. No button is checked and the listener is not
        // called.
        type = modeArray[0];
        initModeText();
    }

    private void setup(Context context, AttributeSet attrs) {
        View rootView = View.inflate(getContext(), R.layout.view_date_chooser, null);
        // The inflated view fills the width and wraps its height inside this layout.
        this.addView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        timeRangeCustom = rootView.findViewById(R.id.time_range_0);
        timeRangeLeft = rootView.findViewById(R.id.time_range_1);
        timeRangeMiddle = rootView.findViewById(R.id.time_range_7);
        timeRangeRight = rootView.findViewById(R.id.time_range_30);
        timeRangeRg = rootView.findViewById(R.id.time_range_rg);
        foreign = AppTypeUtils.isForeign();
        // Must follow the findViewById calls, because setModeArray relabels the three buttons.
        modeType(context, attrs);

        timeRangeCustom.setOnClickListener(v -> showDateDialog());
        // Returning true from the long-press handler consumes the event, so a long press does not
        // also check the button.
        timeRangeLeft.setOnLongClickListener(v -> showChooseTimeTypeDialog(timeRangeLeft));
        timeRangeMiddle.setOnLongClickListener(v -> showChooseTimeTypeDialog(timeRangeMiddle));
        timeRangeRight.setOnLongClickListener(v -> showChooseTimeTypeDialog(timeRangeRight));
        // Runs for user taps and for any check() call made while the flag is down.
        timeRangeRg.setOnCheckedChangeListener((group, checkedId) -> {
            /*
             * 在用于设置Checked的方法中不做处理，仅在用户手动点击时做事件
             */
            if (mOnDateSelected) {
                return;
            }
            // 恢复初始文本状态
            timeRangeCustom.setTextColor(getResources().getColor(R.color.gray_9b));
            setSelecteTimeText(defaultSelectTime);
            // Any other id leaves type as it was, but the listener is still notified.
            switch (checkedId) {
                case R.id.time_range_1:
                    type = getLeftDateType();
                    timeRangeLeft.setText(getDateTitle());
                    break;
                case R.id.time_range_7:
                    type = getMiddleDateType();
                    timeRangeMiddle.setText(getDateTitle());
                    break;
                case R.id.time_range_30:
                    type = getRightDateType();
                    timeRangeRight.setText(getDateTitle());
                    break;
            }
            if (listener != null) {
                listener.onChange(type, getStartDate(), getEndDate());
            }
        });
    }

    /**
     * 自定义每个选项时间时用
     *
     * @param radioButton 当前选项
     */
    private boolean showChooseTimeTypeDialog(RadioButton radioButton) {
        // Buttons showing the All or recent-1-year title cannot be reconfigured. The match is
        // against the trimmed displayed text, so it follows the current language.
        if (ConstantKeyManager.INSTANCE.getKeyText(R.string.All).equals(radioButton.getText().toString().trim())) {
            return true;
        }
        if (ConstantKeyManager.INSTANCE.getKeyText(R.string.recent_1_year).equals(radioButton.getText().toString().trim())) {
            return true;
        }
        Logger.i("left 长按");
        // Mode 104 goes straight to the day-count dialog. Every other mode opens the type sheet,
        // which receives the mode and the hide-custom-days flag.
        if (mode == 104) {
            CustomDaysDialog dialog = new CustomDaysDialog(getContext());
            dialog.setOnDaysConfirmListener(day -> setCheckItem(day,radioButton));
            dialog.show();
        } else {
            TimeTypeChooserBottomSheet sheet = new TimeTypeChooserBottomSheet(getContext());
            sheet.setTimeMode(mode);
            sheet.setHideCustomDays(isHideCustomDays);
            sheet.setOnTimeTypeClickListener(t -> {
                // This compares against the current selection, not the button's own slot. For
                // example, if 7 is selected and the right button is long-pressed, picking 7
                // changes nothing and just dismisses the sheet.
                if (type != t) {
                    // -8 为自定义天数
                    if (t == -8) {
                        CustomDaysDialog dialog = new CustomDaysDialog(getContext());
                        dialog.setOnDaysConfirmListener(day -> setCheckItem(day,radioButton));
                        dialog.show();
                    } else {
                        setCheckItem(t, radioButton);
                    }
                }
                if (sheet != null) {
                    sheet.dismiss();
                }
            });
            sheet.show();
        }
        return true;
    }

    /**
     * 显示选择日期的对话框
     */
    private void showDateDialog() {
        // The picker's maximum is refreshed before each opening.
        initDateDialog();
        // If building the property from the stored dates throws, the dialog still opens, keeping
        // whatever property it already had.
        try {
            DateProperty property = new DateProperty(startDate, endDate);
            datePickerDialog.setProperty(property);
        } catch (Exception ignored) {

        }
        datePickerDialog.show();
    }

    /**
     * Unlisted codes fall through to the format_day pattern. For example, 15 is formatted into
     * that string as 15.
     */
    private String getDateTitle(int type) {
        String result = "";
        switch (type) {
            case -7:
                result = ConstantKeyManager.INSTANCE.getKeyText(R.string.All);
                break;
            case -6:
                result = ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_lat3Months);
                break;
            case -5:
                result = ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_thisMonth);
                break;
            case -4:
                result = ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_thisWeek);
                break;
            case -3:
                result = ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_yesterday);
                break;
            case -2:
                result = ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_todaySky);
                break;
            case -1:
                result = String.format("%s~%s", DateUtils.formatDate(startDate, foreign), DateUtils.formatDate(endDate, foreign));
                break;
            case 1:
                result = ConstantKeyManager.INSTANCE.getKeyText(R.string.one_day);
                break;
            case 7:
                result = ConstantKeyManager.INSTANCE.getKeyText(R.string.one_week);
                break;
            case 30:
                result = ConstantKeyManager.INSTANCE.getKeyText(R.string.one_month);
                break;
            case -9:
                result = ConstantKeyManager.INSTANCE.getKeyText(R.string.recent_1_year);
                break;
            default:
                result = String.format(ConstantKeyManager.INSTANCE.getKeyText(R.string.format_day), type);
                break;
        }
        return result;
    }

    public String getDateTitle() {
        // Uses the current selection, including -1, which renders the stored range.
        return getDateTitle(this.type);
    }

    /**
     * Each call reads the clock, so a long-lived selection moves forward with the day.
     */
    public Date getEndDate() {
        switch (type) {
            case -2://今天
            // For today and one day, start and end are the same midnight instant.
            case 1://一天前
                Date todayNow = new Date();
                Calendar todayEnd = Calendar.getInstance();
                todayEnd.setTime(todayNow);
                todayEnd.set(Calendar.HOUR_OF_DAY, 0);
                todayEnd.set(Calendar.MINUTE, 0);
                todayEnd.set(Calendar.SECOND, 0);
                todayEnd.set(Calendar.MILLISECOND, 0);
                return todayEnd.getTime();
            case -3://昨天
                Date yesterdayNow = new Date();
                Calendar yesterdayEnd = Calendar.getInstance();
                yesterdayEnd.setTime(yesterdayNow);
                // Relies on lenient Calendar: on the 1st, day 0 rolls back to the last day of the
                // previous month.
                yesterdayEnd.set(Calendar.DAY_OF_MONTH, yesterdayEnd.get(Calendar.DAY_OF_MONTH) - 1);
                yesterdayEnd.set(Calendar.HOUR_OF_DAY, 23);
                yesterdayEnd.set(Calendar.MINUTE, 59);
                yesterdayEnd.set(Calendar.SECOND, 59);
                yesterdayEnd.set(Calendar.MILLISECOND, 999);
                return yesterdayEnd.getTime();
            case -1://自定义
                return endDate;
            case -7://不限制
                // "No limit" has no end date, so this returns null.
                return null;
            case 7:
                Date weekNow = new Date();
                Calendar weekEnd = Calendar.getInstance();
                weekEnd.setTime(weekNow);
                // In past mode the week and month presets end at today's midnight. In future mode
                // they end 6 or 29 days ahead.
                if (!isChooseBeforeTime) {
                    weekEnd.set(Calendar.DAY_OF_MONTH, weekEnd.get(Calendar.DAY_OF_MONTH) + 6);
                }
                weekEnd.set(Calendar.HOUR_OF_DAY, 0);
                weekEnd.set(Calendar.MINUTE, 0);
                weekEnd.set(Calendar.SECOND, 0);
                weekEnd.set(Calendar.MILLISECOND, 0);
                return weekEnd.getTime();
            case 30:
                Date monthNow = new Date();
                Calendar monthEnd = Calendar.getInstance();
                monthEnd.setTime(monthNow);
                if (!isChooseBeforeTime) {
                    monthEnd.set(Calendar.DAY_OF_MONTH, monthEnd.get(Calendar.DAY_OF_MONTH) + 29);
                }
                monthEnd.set(Calendar.HOUR_OF_DAY, 0);
                monthEnd.set(Calendar.MINUTE, 0);
                monthEnd.set(Calendar.SECOND, 0);
                monthEnd.set(Calendar.MILLISECOND, 0);
                return monthEnd.getTime();
            // Also covers -4, -5, -6 and -9. In past mode they all end at 23:59:59.999 today. For
            // a day count in future mode the end lands type-1 days ahead; for example, 15 ends 14
            // days from today.
            default:
                Date daysNow = new Date();
                Calendar daysEnd = Calendar.getInstance();
                daysEnd.setTime(daysNow);
                if (!isChooseBeforeTime) {
                    daysEnd.set(Calendar.DAY_OF_MONTH, daysEnd.get(Calendar.DAY_OF_MONTH) + type - 1);
                }
                daysEnd.set(Calendar.HOUR_OF_DAY, 23);
                daysEnd.set(Calendar.MINUTE, 59);
                daysEnd.set(Calendar.SECOND, 59);
                daysEnd.set(Calendar.MILLISECOND, 999);
                return daysEnd.getTime();
        }
    }

    /**
     * 获取第一项的日期类型
     *
     * @return 天数
     */
    public int getLeftDateType() {
        return modeArray[0];
    }

    /**
     * 获取第二项的日期类型
     *
     * @return 天数
     */
    public int getMiddleDateType() {
        return modeArray[1];
    }

    public int getType() {
        return type;
    }

    public int getRightDateType() {
        return modeArray[2];
    }

    /**
     * Start of the current selection, derived from the clock on each call.
     */
    public Date getStartDate() {
        Date date;
        Calendar cal;
        switch (type) {
            case -6:
                date = new Date();
                cal = Calendar.getInstance();
                cal.setTime(date);
                // Goes back two months and then to the 1st. For example, any day in May gives
                // March 1 at 00:00:00. Milliseconds are left as read.
                cal.add(Calendar.MONTH, -2);
                cal.set(Calendar.DATE, 1);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                return cal.getTime();
            case -5:
                date = new Date();
                cal = Calendar.getInstance();
                cal.setTime(date);
                cal.set(Calendar.DATE, 1);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                return cal.getTime();
            case -4:
                int d;
                cal = Calendar.getInstance();
                // Calendar.SUNDAY is 1, so d = 1 - day_of_week steps back to the latest Sunday, or
                // stays on today if it is Sunday. For example, Wednesday (4) gives d = -3.
                int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
                if (day_of_week == Calendar.SUNDAY) {
                    d = 0;
                } else {
                    d = 1 - day_of_week;
                }
                // Only the date moves here; the returned time keeps the current clock time of day.
                GregorianCalendar gc = new GregorianCalendar();
                gc.add(Calendar.DATE, d);
                return gc.getTime();
            case -3:
                date = new Date();
                cal = Calendar.getInstance();
                cal.setTime(date);
                cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - 1);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                return cal.getTime();
            case -2://今天
            case 1://一天前
                date = new Date();
                cal = Calendar.getInstance();
                cal.setTime(date);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                return cal.getTime();
            case -1://自定义
                return startDate;
            case 7://七天前
                Date weekNow = new Date();
                Calendar weekStart = Calendar.getInstance();
                weekStart.setTime(weekNow);
                // In past mode this gives seven calendar days including today. In future mode the
                // range starts today.
                if (isChooseBeforeTime) {
                    weekStart.set(Calendar.DAY_OF_MONTH, weekStart.get(Calendar.DAY_OF_MONTH) - 6);
                }
                weekStart.set(Calendar.HOUR_OF_DAY, 0);
                weekStart.set(Calendar.MINUTE, 0);
                weekStart.set(Calendar.SECOND, 0);
                weekStart.set(Calendar.MILLISECOND, 0);
                return weekStart.getTime();
            case 30:
                Date monthNow = new Date();
                Calendar monthStart = Calendar.getInstance();
                monthStart.setTime(monthNow);
                if (isChooseBeforeTime) {
                    monthStart.set(Calendar.DAY_OF_MONTH, monthStart.get(Calendar.DAY_OF_MONTH) - 29);
                }
                monthStart.set(Calendar.HOUR_OF_DAY, 0);
                monthStart.set(Calendar.MINUTE, 0);
                monthStart.set(Calendar.SECOND, 0);
                monthStart.set(Calendar.MILLISECOND, 0);
                return monthStart.getTime();
            case -7:
                return null;
            // Same calendar day one year ago, at midnight.
            case -9://近一年
                cal = Calendar.getInstance();
                cal.add(Calendar.YEAR, -1);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                return cal.getTime();
            default:
                Date daysNow = new Date();
                Calendar daysStart = Calendar.getInstance();
                daysStart.setTime(daysNow);
                // In past mode, type 15 starts 14 days back, covering 15 days including today. In
                // future mode the range starts today.
                if (isChooseBeforeTime) {
                    daysStart.set(Calendar.DAY_OF_MONTH, daysStart.get(Calendar.DAY_OF_MONTH) - type + 1);
                }
                daysStart.set(Calendar.HOUR_OF_DAY, 0);
                daysStart.set(Calendar.MINUTE, 0);
                daysStart.set(Calendar.SECOND, 0);
                daysStart.set(Calendar.MILLISECOND, 0);
                return daysStart.getTime();
        }
    }

    /**
     * Same switch to a custom range as changeWithCustomDate, but without the 365-day check, and it
     * notifies the listener itself.
     */
    @Override
    public void onDateSelect(Date start, Date end) {
        mOnDateSelected = true;
        timeRangeRg.clearCheck();
        mOnDateSelected = false;
        timeRangeCustom.setTextColor(getResources().getColor(R.color.orange));
        timeRangeCustom.setText(String.format("%s~%s", DateUtils.formatDate(start, foreign), DateUtils.formatDate(end, foreign)));
        this.type = -1;
        this.startDate = start;
        this.endDate = end;
        if (listener != null) {
            listener.onChange(this.type, getStartDate(), getEndDate());
        }
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * 日期选择回调
     */
    public DatePickerDialog.OnDateChoiceListener dateChoiceListener = new DatePickerDialog.OnDateChoiceListener() {

        @Override
        public void dateChoice(DateProperty property) {
            // If the range is refused, type and dates keep their previous values. The listener is
            // still called with those values and the dialog is closed.
            changeWithCustomDate(property.getStartDate(), property.getEndDate());
            if (listener != null) {
                listener.onChange(type, getStartDate(), getEndDate());
            }
            datePickerDialog.dismiss();
        }
    };

    public void addParams(Map<String, String> params) {
        // Parameter building lives in DateParamsProcessCenter, which receives this chooser.
        DateParamsProcessCenter.addParams(this, params);
    }

    /**
     * 用于重新设置对象，请勿乱用
     *
     * @param data 数据类
     */
    public void setDateRangeData(DateRangeData data) {
        if (data == null) {
            // A null argument throws NullPointerException with a localized message.
            throw new NullPointerException(LanguageManager.getString("data_error"));
        }
        int toTimeType = data.getTimeType();
        if (-1 == toTimeType) {
            // The custom path runs the span check but does not notify the listener.
            changeWithCustomDate(data.getStartDate(), data.getEndDate());
        } else {
            // setType ignores codes it does not list, so the check call decides the final type.
            // The group listener copies the checked button's slot into type and notifies. If that
            // button is already checked, the group does not fire and type stays as setType left
            // it.
            setType(toTimeType);
            timeRangeRg.check(getCheckIdByType(toTimeType));
        }
    }

    @SuppressLint("WrongConstant")
    public DateRangeData getDateRangeData() {
        // The dates are the last stored custom values; they describe the selection only when type
        // is -1.
        return new DateRangeData(type, startDate, endDate);
    }

    public void getReqParams(ParamsBuilder paramsBuilder, String timeTypeKey) {
        // Uses sday and eday as the default start and end keys.
        DateParamsProcessCenter.getParams(this, paramsBuilder, timeTypeKey, "sday", "eday");
    }

    public void getReqParams(ParamsBuilder paramsBuilder, String timeTypeKey, String startKey, String endKey) {
        DateParamsProcessCenter.getParams(this, paramsBuilder, timeTypeKey, startKey, endKey);
    }

    public void getReqParams(ParamsBuilder paramsBuilder) {
        // Uses type as the default key for the type code.
        getReqParams(paramsBuilder, "type");
    }

    public Map<String, String> getReqParams(Map<String, String> params, String timeTypeKey) {
        return DateParamsProcessCenter.getParams(this, params, timeTypeKey);
    }

    public String getFormatEndTime() {
        // Uses the local default time zone and the shared yyyy-MM-dd format.
        return format.format(getEndDate());
    }

    public String getFormatStartTime() {
        return format.format(getStartDate());
    }

    /**
     * 设置选择时间的提示文字
     *
     * @param text 提示内容
     */
    public void setSelecteTimeText(String text) {
        // The text becomes the prompt restored each time a preset button is picked.
        this.defaultSelectTime = text;
        if (timeRangeCustom != null) {
            timeRangeCustom.setText(text);
        }
    }

    public Map<String, String> getReqParams(Map<String, String> params) {
        return getReqParams(params, "type");
    }

    public boolean isChooseBeforeTime() {
        return isChooseBeforeTime;
    }

    /**
     * 设置选择的是过去的时间还是未来
     *
     * @param chooseBeforeTime 默认是true 如果传false就选的是未来
     */
    public void setChooseBeforeTime(boolean chooseBeforeTime) {
        // Only affects later date computations and the picker's next maximum. Nothing is redrawn
        // or notified.
        isChooseBeforeTime = chooseBeforeTime;
    }

    public void setOnDateRangeChooseListener(DateRangeChooseListener listener) {
        this.listener = listener;
    }

    public void setType(int type) {
        // Codes outside the list, such as -9, -8 or a day count like 15, are ignored without
        // error. Accepted codes are not reflected on the buttons and the listener is not called.
        switch (type) {
            default:
                break;
            case -3:
            case -2:
            case 7:
            case 30:
            case -4:
            case -5:
            case -6:
            case 1:
            case -7:
                this.type = type;
                break;
            case -1:
                throw new IllegalArgumentException("set custom type, please use setCustomType method!");
        }
    }

    /**
     * @param startDate 设置开始时间
     * @param endDate   设置结束时间
     */
    public void setCustomType(Date startDate, Date endDate) {
        // Unlike changeWithCustomDate, this skips the span check and leaves the label, the checked
        // button and the listener untouched.
        type = -1;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
        // A null result keeps the preset from the XML attribute. Later long-press edits are saved
        // under this same key.
        int[] modeArray = DataManager.getInstance().getDateRangeSetting(viewType);
        if (modeArray != null) {
            setModeArray(modeArray);
        }
    }

    public void hideCustomDays(boolean hide) {
        // Read when the type sheet opens; it has no effect on the mode 104 path.
        isHideCustomDays = hide;
    }
}
