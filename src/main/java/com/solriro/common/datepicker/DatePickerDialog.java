/*
 * Bottom-anchored dialog wrapping one DayRangePagerView inflated from a layout. The constructor
 * first inflates the content and then sizes the window, so the setters can forward to the page
 * straight away. Each public setter except setMaxDate passes its value to the page without a null
 * check. Completion results reach callers through the OnDateChoiceListener given to setListener.
 */
package com.solriro.common.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.solriro.common.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

public class DatePickerDialog extends Dialog {

    /**
     * Values for the DialogTab annotation; DEFAULT shares the value 1 with RECENT_TAB below.
     */
    public static final int DEFAULT = 1;
    public static final int CUSTOMIZE = 2;
    public static final int SELECT = 3;
    public static final int NOW_MAX = 4;
    /**
     * 按日期选择弹框Tab切换定义
     */
    @IntDef(value = {DEFAULT, CUSTOMIZE, SELECT, NOW_MAX})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogTab {
    }
    /**
     * Page display modes; the page shows its start and end range row only for mode 1.
     */
    public static final int RECENT_TAB = 1;
    public static final int DAY_RANGE_TAB = 2;
    public static final int MONTH_TAB = 3;
    public static final int DAY_SINGLE_TAB = 4;
    /**
     * 弹框Tab 显示类型
     */
    @IntDef(value = {RECENT_TAB, DAY_RANGE_TAB, MONTH_TAB, DAY_SINGLE_TAB})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowType {
    }
    private DayRangePagerView dayRangePagerView;
    /**
     * Screen height in pixels, filled by getWindowHeight during matchDialog; it stays 0 until
     * then.
     */
    private int windowHeight = 0;
    /**
     * Only stored here; the page receives the same value through setMaxDate.
     */
    private Date maxDate;

    /**
     * Written by setRecentType; this class never reads it back.
     */
    @ShowType
    private int showType = DEFAULT;

    public interface OnDateChoiceListener {
        void dateChoice(DateProperty property);
    }

    public interface DateCallBack {
        void callBack(DateProperty property);
    }



    public DatePickerDialog(@NonNull Context context) {
        this(context, R.style.option_dialog);
    }

    /**
     * initView must run before any setter, because the setters dereference dayRangePagerView.
     */
    public DatePickerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView();
        matchDialog();
    }

    /**
     * 获取屏幕高度
     */
    private void getWindowHeight() {
        // Reads the default display's metrics to get its full pixel height.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        windowHeight = outMetrics.heightPixels;
    }

    private void initView() {
        View layout = View.inflate(getContext(), R.layout.duokecommon_dialog_date_picker, null);
        dayRangePagerView = layout.findViewById(R.id.dayRangView);
        setContentView(layout);
    }

    private void matchDialog() {
        getWindowHeight();
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        //设置动画
        window.setWindowAnimations(R.style.dialog_anim);
        //设置显示位置
        window.setGravity(Gravity.BOTTOM);
        //设置宽高属性
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Integer division happens first: 1922 / 4 = 480, times 3 = 1440, so the result can be up
        // to 3 pixels short of three quarters.
        wl.height = windowHeight / 4 * 3;
        window.setAttributes(wl);
    }

    /**
     * true simulates a tap on the start field, false a tap on the end field.
     */
    public void leftClick(boolean isLeft) {
        dayRangePagerView.leftClick(isLeft);
    }

    public void setExceedTip(String exceedTip) {
        dayRangePagerView.setExceedTip(exceedTip);
    }

    public void setListener(OnDateChoiceListener listener) {
        dayRangePagerView.setListener(listener);
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
        if (dayRangePagerView != null) {
            dayRangePagerView.setMaxDate(maxDate);
        }

    }

    public void setProperty(DateProperty property) {
        dayRangePagerView.setProperty(property);
    }


    /**
     * Besides storing the type, this resets the page to editing the start date and moves its
     * picker (see updateShowType).
     */
    public void setRecentType(int type) {
        showType = type;
        dayRangePagerView.updateShowType(type);
    }
}
