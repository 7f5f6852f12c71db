/*
 * Builds a titled card that lists one option per RadioItem of a CheckItem, either as independent
 * checkboxes or as a single-choice radio group, and reports choices through OnCheckedListener.
 * Both setters rewrite the title, adding a required marker when the item is mandatory, then empty
 * the container and rebuild every option, so a repeated call replaces the earlier rows. In
 * multiple mode, each toggle is written back into its RadioItem before the listener is called. In
 * single mode, the listener receives the item whose id matches the checked button. When
 * forbidChoose is set, a tap on an unchecked option is undone and a dialog is shown instead.
 */
package com.zennelia.moudle.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView

import com.zennelia.moudle.product.R
import com.solriro.zennelia.common.kotlinExtend.then
import com.solriro.zennelia.common.utils.DensityUtil
import com.solriro.zennelia.common.utils.SpanUtils

/**
 * @apiNote: 单选/多选控件
 */

class CheckView(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    private var llContainer: LinearLayout? = null
    /**
     * Holds only the most recently created checkbox, because each pass of the loop replaces it.
     */
    private var cbCheck: CheckBox? = null
    /**
     * Replaced by a new group on every setSingleSelect call.
     */
    private var rgCheck: RadioGroup? = null
    private var tvTitle: TextView? = null

    /**
     * The card uses 1dp elevation and 4dp corners, converted to pixels. The layout is inflated
     * straight into this card, so llContainer and tvTitle are found before either setter runs.
     */
    init {
        this.cardElevation = DensityUtil.dip2px(context, 1f).toFloat()
        this.radius = DensityUtil.dip2px(context, 4f).toFloat()
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val rootView = LayoutInflater.from(context).inflate(R.layout.item_product_choose_type, this)
        llContainer = rootView.findViewById(R.id.ll_container)
        tvTitle = rootView.findViewById(R.id.tv_title)
    }

    fun setMultipleSelect(checkItem: CheckItem, listener: OnCheckedListener){
        // For mandatory items, the localized required text is appended in parentheses, and only
        // that suffix is colored.
        tvTitle?.text = if (checkItem.isMandatory) {
            SpanUtils.setForeground("""${checkItem.title}(${context.getString(R.string.Login_Apply_required)})""", "(${context.getString(R.string.Login_Apply_required)})",
                    Color.parseColor("#9C6868")
            )
        } else {
            checkItem.title
        }
        // Clearing first makes each call rebuild the options instead of appending to the earlier
        // ones.
        llContainer?.removeAllViews()
        checkItem.radioItem.forEach { it ->
            cbCheck = CheckBox(context)
            val params = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            params.setMargins(DensityUtil.dip2px(context, 4f), 0, 0, DensityUtil.dip2px(context, 10f))
            cbCheck?.layoutParams = params

            if (checkItem.radioConfig.isDefaultPic){
                cbCheck?.setButtonDrawable(R.drawable.bg_choose_button)
            }else{
                cbCheck?.setButtonDrawable(R.drawable.bg_not_choose_button)
            }

            cbCheck?.setPadding(DensityUtil.dip2px(context, 4f), 0, 0, 0)
            cbCheck?.text = it.btnName
            cbCheck?.textSize = 17f
            cbCheck?.setTextColor(Color.BLACK)
            // The listener is attached before the initial state is applied, so each preset checked
            // item is reported once while the rows are built. Later toggles update the RadioItem
            // and then notify.
            cbCheck?.setOnCheckedChangeListener { _, checked ->
                it.isChecked = checked
                listener.onCheckedChange(it)
            }
            cbCheck?.isChecked = it.isChecked
            llContainer?.addView(cbCheck)
        }
        invalidate()
    }

    fun setSingleSelect(checkItem: CheckItem, listener: OnCheckedListener) {
        tvTitle?.text = if (checkItem.isMandatory) {
            SpanUtils.setForeground("""${checkItem.title}(${context.getString(R.string.Login_Apply_required)})""", "(${context.getString(R.string.Login_Apply_required)})",
                    Color.parseColor("#9C6868")
            )
        } else {
            checkItem.title
        }
        llContainer?.removeAllViews()
        // A fresh group is created on each call; the old one left with removeAllViews above.
        rgCheck = RadioGroup(context)
        rgCheck?.clearCheck()
        rgCheck?.orientation = LinearLayout.VERTICAL
        checkItem.radioItem.forEach { it ->
            val radioButton = RadioButton(context)
            val params = RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            params.setMargins(DensityUtil.dip2px(context, 4f), 0, 0, DensityUtil.dip2px(context, 10f))
            radioButton.layoutParams = params

            if (checkItem.radioConfig.isDefaultPic){
                radioButton.setButtonDrawable(R.drawable.bg_choose_button)
            }else{
                radioButton.setButtonDrawable(R.drawable.bg_not_choose_button)
            }

            radioButton.setPadding(DensityUtil.dip2px(context, 4f), 0, 0, 0)
            radioButton.text = it.btnName
            radioButton.textSize = 17f
            radioButton.setTextColor(Color.BLACK)
            if (checkItem.radioConfig.forbidChoose) {
                // 禁止选择：点击未选中项时取消勾选并弹窗提示
                if (it.isChecked.not()) {
                    // The tap has already checked this button, so it is unchecked again and the
                    // preset button is re-checked. Child index equals item index because exactly
                    // one button is added per item, in order. For example, with items [A, B
                    // checked, C], a tap on C unchecks C and re-checks child 1 (B).
                    radioButton.setOnClickListener {
                        radioButton.isChecked = false
                        val presetIndex = checkItem.radioItem.indexOfFirst { item -> item.isChecked }
                        if (presetIndex >= 0) {
                            ((radioButton.parent as? RadioGroup)?.getChildAt(presetIndex) as? RadioButton)?.isChecked = true
                        }
                        AlertDialog.Builder(getContext())
                                .setTitle(R.string.Product_hotAleart)
                                .setMessage(R.string.please_pc_1688_edit)
                                .setPositiveButton(R.string.Option_know) { dialog, _ ->
                                    dialog?.dismiss()
                                }
                                .show()
                    }
                }
                // In this mode the buttons get no option id, and the preset state is set directly
                // on each button.
                radioButton.isChecked = it.isChecked
                rgCheck?.addView(radioButton)
            } else {
                // 以选项id作为按钮id，无id时为-1
                radioButton.id = it.id?.toInt().then(-1)
                rgCheck?.addView(radioButton)
                // check() runs after addView so the group can find the button among its children
                // by id.
                if (it.isChecked) {
                    rgCheck?.check(radioButton.id)
                }
            }
        }
        // Attached only after all buttons are added, so the preset checks above are not reported.
        // On a change, every item whose numeric id equals checkedId is reported, and none is
        // reported if no id matches.
        rgCheck?.setOnCheckedChangeListener { _, checkedId ->
            checkItem.radioItem.forEach { item ->
                if (item.id?.toInt() == checkedId) {
                    listener.onCheckedChange(item)
                }
            }
        }
        // The group is placed in the container only after it holds every button.
        llContainer?.addView(rgCheck)
        invalidate()
    }

}
