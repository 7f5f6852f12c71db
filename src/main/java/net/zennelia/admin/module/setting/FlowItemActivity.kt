/*
 * Edits display options of a template bean that arrives as a sticky event: four rows act as a
 * single-choice selector for displayPaymentType, and a switch toggles isDisplayPaymentTime.
 * onCreate first registers for events, then needs mInfo to be already set by onReceiveStickyEvent,
 * and finishes at once if it is not. Edits are written straight into that bean. Saving only posts
 * EVENT_SAVE_TEM_SET, and the screen closes when EVENT_SAVE_TEM_SET_FINISH comes back through
 * onReceiveEvent.
 */
package net.zennelia.admin.module.setting

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.util.DensityUtil
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.TemplateDetailBean

class FlowItemActivity: BaseActivity() {
    @BindView(R.id.dk_toolbar)
    lateinit var mDKToolbar: DKToolbar

    /**
     * The four rows share one item layout, so each row holds its own tv_color_name and
     * iv_color_right, which are looked up per row in onCreate.
     */
    @BindView(R.id.click_layout)
    lateinit var mClickLayout: RelativeLayout

    @BindView(R.id.click_layout1)
    lateinit var mClickLayout1: RelativeLayout

    @BindView(R.id.click_layout2)
    lateinit var mClickLayout2: RelativeLayout

    @BindView(R.id.click_layout3)
    lateinit var mClickLayout3: RelativeLayout

    @BindView(R.id.check_layout)
    lateinit var mCheckLayout: LinearLayout

    /**
     * Assigned only in onReceiveStickyEvent by casting the event data, so it is the same object
     * the event carried, not a copy.
     */
    lateinit var mInfo: TemplateDetailBean

    override fun getLayoutId(): Int {
        return R.layout.activity_flow_item
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        receiveEvent()
        // receiveEvent() must run before this check, which depends on the sticky print-info event
        // having already assigned mInfo; without that guard the lateinit would throw on its first
        // use below.
        if (!this::mInfo.isInitialized) {
            toast("info is null")
            finish()
            return
        }
        mDKToolbar.setLeftText(getString(R.string.Cancel))
        mDKToolbar.setLeftTextListener {
            finish()
        }
        mDKToolbar.setRightText(R.string.Login_Apply_save)
        mDKToolbar.setRightTextListener {
            // Save neither persists anything here nor closes the screen; it broadcasts a request
            // and waits for the finish event handled in onReceiveEvent.
            RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_SAVE_TEM_SET))
        }

        val titleButton = mClickLayout.findViewById<TextView>(R.id.tv_color_name)
        val titleButton1 = mClickLayout1.findViewById<TextView>(R.id.tv_color_name)
        val titleButton2 = mClickLayout2.findViewById<TextView>(R.id.tv_color_name)
        val titleButton3 = mClickLayout3.findViewById<TextView>(R.id.tv_color_name)
        val mImageView = mClickLayout.findViewById<ImageView>(R.id.iv_color_right)
        val mImageView1 = mClickLayout1.findViewById<ImageView>(R.id.iv_color_right)
        val mImageView2 = mClickLayout2.findViewById<ImageView>(R.id.iv_color_right)
        val mImageView3 = mClickLayout3.findViewById<ImageView>(R.id.iv_color_right)

        // The cast assumes the parent of click_layout is a LinearLayout; only the first row gets
        // the 25dp top gap.
        val params = mClickLayout.layoutParams as LinearLayout.LayoutParams
        params.topMargin = DensityUtil.dip2px(this, 25f)
        mClickLayout.layoutParams = params
        mClickLayout.setPadding(DensityUtil.dip2px(this, 3f), 0, 0, 0)
        mClickLayout1.setPadding(DensityUtil.dip2px(this, 3f), 0, 0, 0)
        mClickLayout2.setPadding(DensityUtil.dip2px(this, 3f), 0, 0, 0)
        mClickLayout3.setPadding(DensityUtil.dip2px(this, 3f), 0, 0, 0)

        titleButton.setText(R.string.verify_turnover)
        titleButton1.setText(R.string.Show_current_pay)
        titleButton2.setText(R.string.flow_item_flow_add_pay)
        titleButton3.setText(R.string.flow_item_pay_record)

        // Initial check marks come from the bean's own flags, each tested separately.
        if (mInfo.isShowFlow()) {
            mImageView.isSelected = true
        }
        if (mInfo.isShowPay()) {
            mImageView1.isSelected = true
        }
        if (mInfo.isShowFlowAddPay()) {
            mImageView2.isSelected = true
        }
        if (mInfo.isShowPayRecord()) {
            mImageView3.isSelected = true
        }

        // Clicking a row selects it and clears the other three, so after any click exactly one
        // mark shows. displayPaymentType is written only when the row was not already selected:
        // tapping row 2 while row 0 is marked sets it to 2, and tapping row 2 again leaves it at
        // 2.
        mClickLayout.setOnClickListener {
            if (!mImageView.isSelected) {
                mImageView.isSelected = true
                mInfo.displayPaymentType = 0
            }
            mImageView1.isSelected = false
            mImageView2.isSelected = false
            mImageView3.isSelected = false
        }
        mClickLayout1.setOnClickListener {
            if (!mImageView1.isSelected) {
                mImageView1.isSelected = true
                mInfo.displayPaymentType = 1
            }
            mImageView.isSelected = false
            mImageView2.isSelected = false
            mImageView3.isSelected = false
        }
        mClickLayout2.setOnClickListener {
            if (!mImageView2.isSelected) {
                mImageView2.isSelected = true
                mInfo.displayPaymentType = 2
            }
            mImageView1.isSelected = false
            mImageView.isSelected = false
            mImageView3.isSelected = false
        }
        mClickLayout3.setOnClickListener {
            if (!mImageView3.isSelected) {
                mImageView3.isSelected = true
                mInfo.displayPaymentType = 3
            }
            mImageView1.isSelected = false
            mImageView2.isSelected = false
            mImageView.isSelected = false
        }


        mCheckLayout.setBackgroundColor(Color.WHITE)
        val textView: TextView = mCheckLayout.findViewById(R.id.text)
        textView.setText(R.string.Show_turnover_time)
        val switcher: SwitchCompat = mCheckLayout.findViewById(R.id.switcher)
        // The bean stores this flag as an int. The switch shows on only for 1, and toggling writes
        // back 1 or 0.
        switcher.isChecked = mInfo.isDisplayPaymentTime == 1
        switcher.setOnCheckedChangeListener { _, isChecked ->
            mInfo.isDisplayPaymentTime = if (isChecked) 1 else 0
        }
    }

    override fun onReceiveEvent(what: Int, event: BaseEvent<*>) {
        super.onReceiveEvent(what, event)
        // Closes the screen once the save requested by the toolbar's right button reports
        // completion.
        if (what == Event.EVENT_SAVE_TEM_SET_FINISH) finish()
    }

    override fun onReceiveStickyEvent(what: Int, event: BaseEventSticky<*>) {
        super.onReceiveStickyEvent(what, event)
        // Other sticky events are ignored. The data of this event must be a TemplateDetailBean, or
        // the cast throws.
        if (what == Event.EVENT_STICKY_PRINT_INFO) {
            mInfo = event.data as TemplateDetailBean
        }
    }

}
