/*
 * A bar for choosing a date range, split into a left half showing the start date and a right half
 * showing the end date. Tapping either half opens one shared DatePickerDialog, with that side
 * selected. timeInit must run first to set the dates and the upper limit that chooseDate passes to
 * the dialog. The dialog's choice callback stores the new Calendars, refreshes both labels,
 * notifies the OnTimeSelectListener and dismisses the dialog. onDraw paints a divider with a
 * chevron between the halves, and getDiff plus the getters read back the current range.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solriro.common.datepicker.DatePickerDialog;
import com.solriro.common.datepicker.DateProperty;
import com.solriro.zennelia.common.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.util.AndroidUtil;

/**
 * 时间选择控件，选择开始和结束的时间，会采用默认的datepickerdialog
 */
public class TimePickerView extends FrameLayout {

    /**
     * 按钮
     */
    private LinearLayout btnStart;
    /**
     * 按钮2
     */
    private LinearLayout btnEnd;
    /**
     * 按钮上的显示时间控件
     */
    private TextView tvStartTime;
    /**
     * 按钮上的显示时间控件2
     */
    private TextView tvEndTime;
    /**
     * 分割线
     */
    private Paint paint;
    /**
     * Horizontal reach of the chevron tip in onDraw, in pixels: density + 8, e.g. density 3 gives
     * 11.
     */
    private int width;
    /**
     * 选择时间dialog
     */
    private DatePickerDialog datePickerDialog;

    /**
     * 选择的结束时间
     */
    private Calendar endTime;
    /**
     * 最大时间范围，默认为当前时间
     */
    private Calendar maxTime;
    /**
     * 选择的开始时间
     */
    private Calendar startTime;
    /**
     * 接口
     */
    private OnTimeSelectListener listener;

    /**
     * 最大跨度，表示在{@link #spanField}维度上，最大的跨度数值{@link #spanValue}
     */
    private int spanField;
    /**
     * 见 {@link #spanField}  描述
     */
    private int spanValue;


    public TimePickerView(Context context) {
        super(context);
        init();
    }

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 最大跨度范围
     *
     * @param spanField 范围对象属性，如{@link Calendar#MONTH}
     * @param spanValue 范围范围值，如12
     */
    public void setMaxSpan(int spanField, int spanValue) {
        this.spanField = spanField;
        this.spanValue = spanValue;
    }

    private void init() {
        int padding = (int) getResources().getDimension(R.dimen.dp8);
        btnStart = new LinearLayout(getContext());
        // Each half is sized to half the screen width, not half of this view's width, so the
        // halves meet at the centre only when the view spans the full screen. Gravity LEFT and
        // RIGHT pin them to opposite edges of the FrameLayout.
        LayoutParams startParams = new LayoutParams(getResources().getDisplayMetrics().widthPixels / 2, LayoutParams.MATCH_PARENT);
        startParams.gravity = Gravity.LEFT;
        btnStart.setLayoutParams(startParams);
        btnStart.setBackgroundResource(R.drawable.default_selector);
        btnStart.setGravity(Gravity.CENTER);
        btnStart.setOrientation(LinearLayout.VERTICAL);
        btnStart.setPadding(0, padding, 0, padding);
        btnStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // true tells chooseDate the start side was tapped; the end half passes false.
                chooseDate(true);
            }
        });
        TextView startLabel = new TextView(getContext());
        startLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        startLabel.setText(R.string.Option_staterTime);
        startLabel.setTextSize(12);
        startLabel.setTextColor(getResources().getColor(R.color.gray_9b));
        tvStartTime = new TextView(getContext());
        tvStartTime.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvStartTime.setTextSize(16);
        tvStartTime.setTextColor(Color.rgb(51, 142, 208));
        btnStart.addView(startLabel);
        btnStart.addView(tvStartTime);

        btnEnd = new LinearLayout(getContext());
        LayoutParams endParams = new LayoutParams(getResources().getDisplayMetrics().widthPixels / 2, LayoutParams.MATCH_PARENT);
        endParams.gravity = Gravity.RIGHT;
        btnEnd.setLayoutParams(endParams);
        btnEnd.setBackgroundResource(R.drawable.default_selector);
        btnEnd.setGravity(Gravity.CENTER);
        btnEnd.setOrientation(LinearLayout.VERTICAL);
        btnEnd.setPadding(0, padding, 0, padding);
        btnEnd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDate(false);
            }
        });
        TextView endLabel = new TextView(getContext());
        endLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        endLabel.setText(R.string.Option_stopTime);
        endLabel.setTextSize(12);
        endLabel.setTextColor(getResources().getColor(R.color.gray_9b));
        tvEndTime = new TextView(getContext());
        tvEndTime.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvEndTime.setTextSize(16);
        tvEndTime.setTextColor(Color.rgb(51, 142, 208));
        btnEnd.addView(endLabel);
        btnEnd.addView(tvEndTime);

        addView(btnStart);
        addView(btnEnd);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0, 121, 255));
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, getResources().getDisplayMetrics()));
        width = (int) (getResources().getDisplayMetrics().density + 8);
        // The bar colour sits behind the two halves, whose selector backgrounds give the press
        // feedback.
        setBackgroundColor(Color.rgb(235, 245, 255));
        // Only in the layout editor: sample text so the preview shows both labels filled.
        if (isInEditMode()) {
            tvStartTime.setText("2010-05-06");
            tvEndTime.setText("2010-05-06");
        }
    }

    /**
     * 获取两个时间的间隔
     *
     * @return
     */
    public int getDiff() {
        // Returns 0 unless both ends are set. Otherwise it returns whatever AndroidUtil.subtract
        // gives for end against start.
        if (endTime != null && startTime != null) {
            int diff
                    = AndroidUtil.subtract(endTime, startTime);
            return diff;
        }
        return 0;
    }

    /**
     * time selected callback，时间选择回调
     */
    public interface OnTimeSelectListener {
        /**
         * 回调有时间开始时间、结束时间
         *
         * @param startTime 开始时间
         * @param endTime   结束时间
         */
        void onTimeSelect(Calendar startTime, Calendar endTime);
    }

    /**
     * 是否开始时间选择
     */
    private void chooseDate(boolean start) {
        // Creates the dialog on the first tap. Later taps reuse it, so its listener and exceed tip
        // are set only once.
        initDateDialog();
        // The max date is applied first. If startTime or endTime is null, the NullPointerException
        // skips the property, and the dialog keeps whatever property it already had.
        try {
            // If timeInit was never called, maxTime is also null, and the max date is skipped
            // together with the property.
            datePickerDialog.setMaxDate(maxTime.getTime());
            DateProperty property = new DateProperty(startTime.getTime(), endTime.getTime());
            datePickerDialog.setProperty(property);
        } catch (Exception e) {

        }
        // Tells the dialog which side, start or end, the user is editing before it is shown.
        datePickerDialog.leftClick(start);
        datePickerDialog.show();
    }


    /**
     * 时间选择dialog的选择回调
     */
    public DatePickerDialog.OnDateChoiceListener dateChoiceListener = new DatePickerDialog.OnDateChoiceListener() {
        @Override
        public void dateChoice(DateProperty property) {
            Date start = property.getStartDate();
            Date end = property.getEndDate();
            Calendar startTime = Calendar.getInstance();
            startTime.setTime(start);
            Calendar endTime = Calendar.getInstance();
            endTime.setTime(end);
            TimePickerView.this.startTime = startTime;
            TimePickerView.this.endTime = endTime;
            // Labels use the AppTypeUtils.isForeign format flag, while getFormatStartTime and
            // getFormatEndTime always format with false.
            tvStartTime.setText(DateUtils.formatDate(TimePickerView.this.startTime.getTime(), AppTypeUtils.isForeign()));
            tvEndTime.setText(DateUtils.formatDate(TimePickerView.this.endTime.getTime(), AppTypeUtils.isForeign()));
            if (null != listener) {
                listener.onTimeSelect(startTime, endTime);
            }
            // Dismissal comes after the listener, so the dialog is still showing while the
            // callback runs.
            datePickerDialog.dismiss();
        }
    };

    private void initDateDialog() {
        if (null == datePickerDialog) {
            datePickerDialog = new DatePickerDialog(getContext());
            datePickerDialog.setExceedTip(ConstantKeyManager.INSTANCE.getKeyText(R.string.public_greater_time));
            // The dialog reports choices to the public dateChoiceListener field, the only path
            // that updates the range after timeInit.
            datePickerDialog.setListener(dateChoiceListener);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Four segments form the divider. The first runs down the centre to 3/8 of the height, the
        // next two make a chevron pointing right to (centre + width, half height), and the last
        // runs from 5/8 down to the bottom. For height 80: 0→30, tip at 40, 50→80.
        canvas.drawLine(canvas.getWidth() / 2, 0, canvas.getWidth() / 2, (canvas.getHeight() / 2 - canvas.getHeight() / 8), paint);
        canvas.drawLine(canvas.getWidth() / 2, (canvas.getHeight() / 2 - canvas.getHeight() / 8), canvas.getWidth() / 2 + width, (canvas.getHeight() / 2), paint);
        canvas.drawLine(canvas.getWidth() / 2 + width, (canvas.getHeight() / 2), canvas.getWidth() / 2, (canvas.getHeight() / 2 + canvas.getHeight() / 8), paint);
        canvas.drawLine(canvas.getWidth() / 2, (canvas.getHeight() / 2 + canvas.getHeight() / 8), canvas.getWidth() / 2, canvas.getHeight(), paint);
    }

    /**
     * Sets time.
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public void timeInit(Calendar startTime, Calendar endTime) {
        // Passing null leaves the limit at the end of today.
        timeInit(startTime, endTime, null);
    }

    /**
     * 时间初始化
     *
     * @param startTime starttime
     * @param endTime   endtime
     * @param maxTime   here,if maxtime is null , max time will be today.
     */
    public void timeInit(Calendar startTime, Calendar endTime, Calendar maxTime) {
        // The limit is today with the time set to 23:59:59.
        this.maxTime = Calendar.getInstance();
        this.maxTime.set(Calendar.HOUR_OF_DAY, 23);
        this.maxTime.set(Calendar.MINUTE, 59);
        this.maxTime.set(Calendar.SECOND, 59);
        // The caller's Calendar objects are stored directly, not copied, so later changes by the
        // caller show up here.
        this.startTime = startTime;
        this.endTime = endTime;
        if (startTime != null) {
            // Time of day is reset to midnight on the caller's own Calendar.
            startTime.set(Calendar.HOUR_OF_DAY, 0);
            startTime.set(Calendar.MINUTE, 0);
            startTime.set(Calendar.SECOND, 0);
            tvStartTime.setText(DateUtils.formatDate(startTime.getTime(), AppTypeUtils.isForeign()));
        } else {
            // A null side shows a placeholder. getDiff then returns 0, and chooseDate skips the
            // date property.
            tvStartTime.setText("-- / -- / --");
        }

        if (endTime != null) {
            endTime.set(Calendar.HOUR_OF_DAY, 0);
            endTime.set(Calendar.MINUTE, 0);
            endTime.set(Calendar.SECOND, 0);
            tvEndTime.setText(DateUtils.formatDate(endTime.getTime(), AppTypeUtils.isForeign()));
        } else {
            tvEndTime.setText("-- / -- / --");
        }

        // Only year, month and day are taken from maxTime, so the limit is 23:59:59 on that day
        // whatever time maxTime holds.
        if (maxTime != null) {
            this.maxTime.set(Calendar.YEAR, maxTime.get(Calendar.YEAR));
            this.maxTime.set(Calendar.MONTH, maxTime.get(Calendar.MONTH));
            this.maxTime.set(Calendar.DAY_OF_MONTH, maxTime.get(Calendar.DAY_OF_MONTH));
        }

    }

    public Date getEndTime() {
        // Unlike the formatting getters, this has no null fallback. endTime must have been set by
        // timeInit or by a dialog choice.
        return endTime.getTime();
    }

    @Nullable
    public String getFormatEndTime() {
        // A missing end date falls back to the current moment.
        return endTime != null ? DateUtils.formatDate(endTime.getTime(), false) : DateUtils.formatDate(new Date(), false);
    }

    @Nullable
    public String getFormatStartTime() {
        // A missing start date falls back to epoch time 0, so an unset range still formats as a
        // span that reaches the present.
        return startTime != null ? DateUtils.formatDate(startTime.getTime(), false) : DateUtils.formatDate(0L, false);
    }
}
