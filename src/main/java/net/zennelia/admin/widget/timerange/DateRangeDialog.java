/*
 * Shows a dialog with a times-square calendar in range mode, spanning from four years before the
 * end of tomorrow up to the end of tomorrow, with today preselected and scrolled into view.
 * onCreate inflates the layout, binds timePicker through ButterKnife and then configures it; the
 * cancel and confirm buttons reach onCancelClick and onConfirmClick through that binding. When
 * built with enable true, a selection listener caps the span at timeInterval days by reselecting
 * the range. On confirm the registered listener gets the first and last selected dates.
 */
package net.zennelia.admin.widget.timerange;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.timessquare.CalendarPickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.util.CrashReportUtil;
import net.zennelia.admin.util.ToastUtils;

public class DateRangeDialog extends Dialog {

    @BindView(R.id.time_picker)
    public CalendarPickerView timePicker;

    /**
     * Maximum span in days; only this initializer sets it, so the cap is 365.
     */
    private long timeInterval = 365;
    /**
     * Set from the constructor; onCreate attaches the span-limiting listener only when this is
     * true.
     */
    private boolean timeIntervalEnable;

    private OnDateRangeSelectListener listener;

    public DateRangeDialog(@NonNull Context context, boolean enable) {
        super(context);
        this.timeIntervalEnable = enable;
    }

    /**
     * Pulls a time in the 23:00 hour back by one minute, so 23:30 becomes 23:29 and 23:00 becomes
     * 22:59; any other hour returns the argument unchanged.
     */
    private Date getDealNowDate(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        if (instance.get(Calendar.HOUR_OF_DAY) == 23) {
            instance.add(Calendar.MINUTE, -1);
            date = instance.getTime();
        }
        return date;
    }

    private void reflectField() {
        // Clears the picker's invalid-date listener; onCreate calls this after binding and before
        // init.
        timePicker.setOnInvalidDateSelectedListener(null);
    }

    private void setOnDateSelectListener() {
        timePicker.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    List<Date> selectedDates = timePicker.getSelectedDates();
                    if (selectedDates.size() > 1) {
                        Date date1 = selectedDates.get(0);
                        Date date2 = selectedDates.get(selectedDates.size() - 1);
                        // Whole days between the first and last selected dates, truncated by
                        // integer division: a gap of 400 days and 5 hours gives 400.
                        long l = date2.getTime() - date1.getTime();
                        long day = l / (1000 * 60 * 60 * 24);
                        // Clamp the range to the allowed number of days
                        if (day >= timeInterval && timeInterval > 1) {
                            // With 365, this is the first date plus 365 days in milliseconds;
                            // selecting the first date and then this one rebuilds the range, so a
                            // 400-day pick shrinks to exactly 365 days.
                            long time = date1.getTime() + timeInterval * 24 * 60 * 60 * 1000;
                            Date limitDate = new Date();
                            limitDate.setTime(time);
                            timePicker.selectDate(date1);
                            timePicker.selectDate(limitDate);
                            ToastUtils.showShort(getContext(), R.string.Option_errorTimeTips);
                        }
                    }
                } catch (Exception e) {
                    CrashReportUtil.recErrorMsg(e);
                }
            }

            @Override
            public void onDateUnselected(Date date) {

            }
        });
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelClick() {
        dismiss();
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClick() {
        // A single selected date is passed as both begin and end; with no listener or an empty
        // selection the callback is skipped, but the dialog still closes.
        if (listener != null) {
            List<Date> selectedDates = timePicker.getSelectedDates();
            if (!selectedDates.isEmpty()) {
                listener.onDateSelect(selectedDates.get(0), selectedDates.get(selectedDates.size() - 1));
            }
        }
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since Android requires window features to be requested
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.time_range_dialog);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Binding must follow setContentView so the views exist, and precede every use of
        // timePicker.
        ButterKnife.bind(this);
        reflectField();
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.add(Calendar.DAY_OF_MONTH, 1);
        minCalendar.set(Calendar.HOUR_OF_DAY, 23);
        minCalendar.set(Calendar.MINUTE, 59);
        minCalendar.set(Calendar.SECOND, 59);
        minCalendar.set(Calendar.MILLISECOND, 999);
        // The clone keeps the end-of-tomorrow bound intact while the copy moves back four years to
        // become the earliest date given to init.
        Calendar maxCalendar = (Calendar) minCalendar.clone();
        maxCalendar.add(Calendar.YEAR, -4);

        Date now = new Date();
        now = getDealNowDate(now);

        timePicker.init(maxCalendar.getTime(), minCalendar.getTime())
                  .inMode(CalendarPickerView.SelectionMode.RANGE)
                  .withSelectedDate(now);

        timePicker.scrollToDate(now);
        // Back presses and outside taps cannot close the dialog, so only the two buttons do.
        setCancelable(false);

        if (timeIntervalEnable) {
            setOnDateSelectListener();
        }
    }

    public void setListener(OnDateRangeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnDateRangeSelectListener {
        void onDateSelect(Date beginDate, Date endDate);
    }

}
