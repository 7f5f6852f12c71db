/*
 * Day-range picker page. It pairs start and end text fields with a PersianDatePicker and a
 * complete button. currentSetting decides which field a picker change writes to; tapping a field
 * switches it, recolours the fields and moves the picker. The chosen dates live in startDate and
 * endDate and are copied into the held DateProperty by syncDateProperty. On completion, range mode
 * checks order and a 365-day span, then hands a freshly built DateProperty to the listener. Range
 * mode calls that listener without a null test, so setListener must come first.
 */
package com.solriro.common.datepicker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solriro.common.ZenneliaCommonAppHelper;
import com.solriro.common.R;
import com.solriro.zennelia.common.utils.DateUtils;
import com.solriro.zennelia.common.utils.ToastUtils;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

/**
 * 日期范围选择 界面
 */
public class DayRangePagerView extends BasePageView {

    private TextView tvEndTime;
    private LinearLayout rangLayout;
    /**
     * Captured at construction; it is the default date and the base for withDate, so picked dates
     * keep this instant's time of day.
     */
    public DateTime time = new DateTime();
    private TextView tvStartTime;
    private View startLine, endLine;
    private Button btnComplete;
    /**
     * Set by the first syncDateProperty that finds a property and never cleared, so later
     * completions skip the extra sync.
     */
    private boolean hasSyncTime;
    private static final int STAR_TEXT_SETTING = 1;
    private static final int END_TEXT_SETTING = 2;
    /**
     * 0 until initView calls startTextStatus; then 1 means picker changes edit the start date and
     * 2 the end date.
     */
    public int currentSetting;

    /**
     * No loading work is needed; the view fills itself in initView and setProperty.
     */
    @Override
    public void load() {

    }

    /**
     * performClick runs the same click handlers as a real tap, including the first-tap logic of
     * the end field.
     */
    public void leftClick(boolean isLeft) {
        if (isLeft) {
            tvStartTime.performClick();
        } else {
            tvEndTime.performClick();
        }
    }

    private PersianDatePicker picker;
    private DatePickerDialog.OnDateChoiceListener listener;
    private String exceedTip;
    /**
     * Starts at 1, the range mode, so the range row is visible until another type is set.
     */
    private int ShowType = 1;

    private DateProperty property;
    private boolean isLimit = true;
    private Date startDate, endDate, maxDate;

    public void setCallBack(DatePickerDialog.DateCallBack callBack) {
        this.callBack = callBack;
    }

    private DatePickerDialog.DateCallBack callBack;

    public DayRangePagerView(@NonNull Context context) {
        this(context, null);
    }

    public DayRangePagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView needs the inflated children, so it runs only after the super constructor.
     */
    public DayRangePagerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    @Override
    public void setListener(DatePickerDialog.OnDateChoiceListener l) {
        this.listener = l;
    }


    @NonNull
    private DateTime getDateTime(Date date) {
        return new DateTime(date);
    }

    /**
     * Foreign locales get day/month/year, others year-month-day, both zero-padded by Joda.
     */
    private String getString(DateTime time) {
        if (ZenneliaCommonAppHelper.isForeign()) {
            return time.toString("dd/MM/yyyy");
        } else {
            return time.toString("yyyy-MM-dd");
        }
    }

    /**
     * No zero padding here, so month 3 day 5 shows as 5/3/… rather than 05/03/…; the text then
     * differs from what the DateTime variant writes.
     */
    private String getString(int year, int month, int day) {
        if (ZenneliaCommonAppHelper.isForeign()) {
            return String.format("%s/%s/%s", day,  month,  year);
        } else {
            return String.format("%s-%s-%s", year,  month,  day);
        }
    }

    /**
     * Moves the picker to maxDate and caps its year list at maxDate's year; startDate and endDate
     * are not changed.
     */
    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
        if (picker != null) {
            picker.setDateTime(new DateTime(maxDate));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(maxDate);
            int year = calendar.get(Calendar.YEAR);
            picker.setMaxYear(year);
        }
    }

    /**
     * Views are looked up before initListener attaches handlers. refreshTime then seeds both
     * dates, and startTextStatus puts the page into start editing.
     */
    private void initView() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.duokecommon_rang_day, this, true);
        rangLayout = layout.findViewById(R.id.rang_layout);
        tvStartTime = layout.findViewById(R.id.tv_start_time);
        tvEndTime = layout.findViewById(R.id.tv_end_time);
        startLine = layout.findViewById(R.id.line1);
        endLine = layout.findViewById(R.id.line2);
        btnComplete = layout.findViewById(R.id.btn_action);
        picker = layout.findViewById(R.id.date_picker);
        initListener();
        refreshTime();
        startTextStatus(tvStartTime, startLine, tvEndTime, endLine);
    }

    /**
     * True until the first end-field tap, or until a property is loaded through initStartTimeText.
     */
    private boolean initialEndTimeIsNull = true;

    private void initListener() {
        picker.setOnDateChangedListener(new PersianDatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(int year, int month, int day) {
                // Picker months go straight into Joda withDate, which counts January as 1.
                String date = getString(year, month, day);
                // While currentSetting is still 0 neither field changes, yet the property sync
                // below still runs.
                if (currentSetting == STAR_TEXT_SETTING) {
                    tvStartTime.setText(date);
                    startDate = time.withDate(year, month, day).toDate();
                    // Start changes only; when start now falls on the same formatted day as end,
                    // the two are made the same Date.
                    synchEndDate();
                } else if (currentSetting == END_TEXT_SETTING) {
                    tvEndTime.setText(date);
                    endDate = time.withDate(year, month, day).toDate();
                }
                syncDateProperty();
            }
        });

        tvStartTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field already being edited does nothing, so the picker is not moved
                // again.
                if (currentSetting != STAR_TEXT_SETTING) {
                    startTextStatus(tvStartTime, startLine, tvEndTime, endLine);
                    pickerSelect(getDateTime(startDate));
                }
            }
        });


        tvEndTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the start field, this restyles on every tap, even when the end date is
                // already being edited.
                endTextStatus(tvEndTime, endLine, tvStartTime, startLine);
                // On the first tap the end text and endDate copy the start date, and the picker
                // stays unchanged. After that, taps move the picker to endDate.
                if (initialEndTimeIsNull) {
                    tvEndTime.setText(getString(getDateTime(startDate)));
                    endDate = startDate;
                    initialEndTimeIsNull = false;
                } else {
                    pickerSelect(getDateTime(endDate));
                }
            }
        });

        btnComplete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Month and single-day modes skip every date check and send getProperty at once.
                // With no listener set, they fall through to the range checks instead.
                if ((ShowType == DatePickerDialog.MONTH_TAB || ShowType == DatePickerDialog.DAY_SINGLE_TAB) && null != listener) {
                    listener.dateChoice(getProperty());
                } else {
                    //开始时间不能大于结束时间
                    if (!isDateLegal()) {
                        // A non-empty exceedTip set by the caller replaces the default order error
                        // message.
                        ToastUtils.showShort(getContext(), TextUtils.isEmpty(exceedTip) ? getResources().getString(R.string.startday_morethan_endday) : exceedTip);
                        return;
                    }
                    // Checked only after order passes, so a reversed range always shows the order
                    // message, never the span message.
                    if (isOutOfRange() ) {
                        ToastUtils.showShort(getContext(), getResources().getString(R.string.Option_errorTimeTips));
                        return;
                    }
                    if (null != startDate && null != endDate) {
                        // Copies the dates into the held property when no picker change has synced
                        // them yet, such as after setProperty with no further changes.
                        if (!hasSyncTime) {
                            syncDateProperty();
                        }
                        // getProperty builds a new object tagged CUSTOM_DAY_RANGE and
                        // DAY_RANGE_TAB, whatever ShowType is.
                        listener.dateChoice(getProperty());
                    }
                }

            }
        });

    }


    /**
     * Legal when DateUtils.subtractDate(startDate, endDate) returns zero or more.
     */
    private boolean isDateLegal() {
        return DateUtils.subtractDate(startDate,endDate)>=0;
    }

    /**
     * 判断日期范围是否超出1年
     */
    private boolean isOutOfRange() {
        // Compares full instants, not calendar days. For example, an end 366 days after the start
        // gives end minus 365 one day after the start, so the range is out; exactly 365 days
        // compares equal and is accepted.
        DateTime startTime = new DateTime(startDate);
        DateTime endTime = new DateTime(endDate);
        endTime = endTime.minusDays(365);
        if (endTime.compareTo(startTime) > 0) {
            return true;
        }
        return false;
    }

    /**
     * An end date later than the current instant is clamped to now. The text and endDate use the
     * clamped value; the picker is not moved.
     */
    private void initEndTimeText(TextView tv) {
        DateTime time = getDateTime(property.getEndDate());
        if (time.compareTo(new DateTime()) > 0) {
            time = new DateTime();
        }
        tv.setText(getString(time));
        endDate = time.toDate();
    }

    /**
     * Clearing the first-tap flag makes a later end-field tap move the picker to endDate instead
     * of copying the start date.
     */
    private void initStartTimeText(TextView tv) {
        initialEndTimeIsNull = false;
        DateTime time = getDateTime(property.getStartDate());
        tv.setText(getString(time));
        pickerSelect(time);
        startDate = property.getStartDate();

    }


    /**
     * Styles the field passed first as active and the second as inactive; it differs from
     * endTextStatus only in the mode it stores.
     */
    private void startTextStatus(TextView currentText, View currentLine, TextView secondText, View secondLine) {
        currentSetting = STAR_TEXT_SETTING;
        currentText.setTextColor(ContextCompat.getColor(getContext(), R.color.date_primary_normal));
        currentLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.date_primary_pressed));
        secondText.setTextColor(ContextCompat.getColor(getContext(), R.color.date_gray4A));
        secondLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.date_gray4A));
    }

    private void endTextStatus(TextView currentText, View currentLine, TextView secondText, View secondLine) {
        currentSetting = END_TEXT_SETTING;
        currentText.setTextColor(ContextCompat.getColor(getContext(), R.color.date_primary_normal));
        currentLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.date_primary_pressed));
        secondText.setTextColor(ContextCompat.getColor(getContext(), R.color.date_gray4A));
        secondLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.date_gray4A));
    }

    /**
     * With no property, both dates become the construction instant and the picker shows it.
     * Otherwise the property's start and end are loaded, with the end clamped to now.
     */
    private void refreshTime() {
        if (property == null) {
            tvStartTime.setText(getString(time));
            pickerSelect(time);
            startDate = time.toDate();
            endDate = time.toDate();
        } else {
            initStartTimeText(tvStartTime);
            initEndTimeText(tvEndTime);
        }
    }

    /**
     * 根据日期设置选择控件 当前选中的位置
     */
    private void pickerSelect(DateTime dateTime) {
        // Joda months are 1-based, and that value goes to the picker unchanged.
        picker.setSelectDate(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth());
    }


    @Override
    public void setProperty(DateProperty property) {
        this.property = property;
        // Loading a property overwrites any dates the user has picked and does not change the
        // current editing mode.
        refreshTime();

    }

    /**
     * Replaces the held property as a side effect, so later syncs write into this new object
     * rather than the one passed to setProperty.
     */
    public DateProperty getProperty() {
        property = new DateProperty(DateProperty.CUSTOM_DAY_RANGE, startDate, endDate, DatePickerDialog.DAY_RANGE_TAB);
        return property;
    }


    /**
     * 同步日期属性值
     */
    private void syncDateProperty() {
        // Does nothing while no property is held, so hasSyncTime stays false until one is set.
        if (null != property) {
            property.setStartDate(startDate);
            property.setEndDate(endDate);
            property.setDialogTab(DatePickerDialog.DAY_RANGE_TAB);
            hasSyncTime = true;
        }
    }

    /**
     * 同步最小日期和最大日期相同
     */
    private void synchEndDate() {
        // Compares the two dates through their DateUtils.formatDate strings. When the strings
        // match, endDate becomes the same Date instance as startDate, dropping any time-of-day
        // difference that could upset isDateLegal.
        String endDateStr = null;
        String startDateStr = null;
        if (null != startDate) {
            startDateStr = DateUtils.formatDate(startDate);
        }
        if (null != endDate) {
            endDateStr = DateUtils.formatDate(endDate);
        }
        if (null != startDate && null != endDate) {
            if (startDateStr.equals(endDateStr)) {
                endDate = startDate;
            }

        }
    }

    /**
     * 设置异常提示语
     */
    public void setExceedTip(String exceedTip) {
        this.exceedTip = exceedTip;
    }


    /**
     * 设置显示类型  选择月份or日期
     */
    public void setShowType(int showType) {
        // Only type 1 sets isLimit. Unlike updateShowType, this does not refresh the visible
        // layout.
        this.ShowType = showType;
        this.isLimit = ShowType == 1;
    }

    /**
     * 更新日期选择界面
     */
    public void updateShowType(int showType) {
        this.ShowType = showType;
        updateUI();
    }

    private void updateUI() {
        // The mode flag is reset, but the field colours are left as they were.
        currentSetting = STAR_TEXT_SETTING;
        rangLayout.setVisibility(ShowType == 1 ? VISIBLE : GONE);
        if (property != null) {
            // Overwrites the held property's end with the current instant before the picker moves
            // to its start.
            property.setEndDate(new Date());
            pickerSelect(getDateTime(property.getStartDate()));
        } else {
            pickerSelect(time);
        }
        // Month mode widens the picker's year range to the current year plus 100, replacing any
        // cap from setMaxDate.
        if (DatePickerDialog.MONTH_TAB == ShowType) {
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            picker.setMaxYear(currentYear + 100);
        }
    }


}
