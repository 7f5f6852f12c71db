/*
 * Shows a bottom-sheet dialog with six preset time-range options and reports the tapped one to a
 * listener as an integer code. The layout is inflated and bound in onCreate, so mode and
 * isHideCustomDays must be set before the dialog is first shown, or they will not decide whether
 * the custom option appears. Each tap maps the view id to a negative code and passes it to
 * onTimeTypeClickListener. The dialog does not dismiss itself.
 */
package net.zennelia.admin.widget.daterangechooser

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.material.bottomsheet.BottomSheetDialog

import net.zennelia.admin.R

class TimeTypeChooserBottomSheet @JvmOverloads constructor(context: Context, themeResId: Int = 0) : BottomSheetDialog(context, themeResId) {
    //今日 昨日 本周 本月 近三个月  自定义
    @BindView(R.id.today)
    lateinit var mToday: TextView

    @BindView(R.id.yesterday)
    lateinit var mYesterday: TextView

    @BindView(R.id.this_week)
    lateinit var mThisWeek: TextView

    @BindView(R.id.this_month)
    lateinit var mThisMonth: TextView

    @BindView(R.id.three_month)
    lateinit var mThreeMonth: TextView

    @BindView(R.id.custom_days)
    lateinit var mCustomDays: TextView

    var mode = 101//时间模式

    /**
     * 自定义时间是否隐藏
     */
    var isHideCustomDays = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(View.inflate(context, R.layout.dialog_time_chooser_bottom_sheet, null))
        ButterKnife.bind(this)
        // The custom option stays visible only when mode is still 101 and the flag is false; for
        // example, setTimeMode(102) hides it even if isHideCustomDays is false.
        if (mode != 101 || isHideCustomDays) {
            mCustomDays.visibility = View.GONE
        }
    }

    @OnClick(R.id.today, R.id.yesterday, R.id.this_week, R.id.this_month, R.id.three_month, R.id.custom_days)
    fun onClick(view: View) {
        // The start value of -2 is also the today code, so any id the when does not match reports
        // as today.
        var type = -2
        when (view.id) {
            R.id.today -> type = -2
            R.id.yesterday -> type = -3
            R.id.this_week -> type = -4
            R.id.this_month -> type = -5
            R.id.three_month -> type = -6
            R.id.custom_days -> type = -8
        }
        // With no listener set, taps are ignored.
        if (onTimeTypeClickListener != null) {
            onTimeTypeClickListener!!.onTimeTypeClickListener(type)
        }
    }

    var onTimeTypeClickListener: OnTimeTypeClickListener? = null

    interface OnTimeTypeClickListener {
        /**
         * 时间点击
         *
         * @param type
         */
        fun onTimeTypeClickListener(type: Int)
    }

    /**
     * This only stores the value, which is read once in onCreate, so a call after the dialog is
     * created changes nothing on screen.
     */
    fun setTimeMode(mode: Int) {
        this.mode = mode
    }


}
