/*
 * Builds a check-box row with a title, content text, image, more icon and warning text, inflated
 * into this LinearLayout when it is constructed. Tapping the container flips the check box unless
 * the box is disabled. The content text and image can have their own click listener instead. Each
 * setter returns this, so calls can be chained.
 */
package net.zennelia.admin.widget.recharge

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import net.zennelia.admin.R

class CheckItemCommonLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.layout_container)
    lateinit var container: LinearLayout

    @BindView(R.id.tv_title)
    lateinit var titleTextView: TextView

    @BindView(R.id.check_box)
    lateinit var checkBox: CheckBox

    @BindView(R.id.tv_content)
    lateinit var contentTextView: TextView

    @BindView(R.id.image)
    lateinit var imageView: ImageView

    @BindView(R.id.icon_more)
    lateinit var moreImageView: ImageView

    @BindView(R.id.tv_warning)
    lateinit var warningTextView: TextView

    @SuppressLint("CheckResult")
    private fun initView() {
        // Inflating with this as the root attaches the children to the row. Binding must come
        // after this, because the bound fields are looked up among those children.
        View.inflate(context, R.layout.layout_check_common_item, this)
        ButterKnife.bind(this)
        container.setOnClickListener { v: View? ->
            if (checkBox.isEnabled) {
                // Flipping the box here also fires any listener set through
                // setOnCheckedChangeListener, just as a direct tap on the box would.
                checkBox.isChecked = !checkBox.isChecked
            }
        }
    }

    /**
     * Reads the box's enabled state, so after setCheckBoxEnable(false) it returns false and
     * container taps no longer toggle the box.
     */
    val isItemEnabled: Boolean
        get() = checkBox.isEnabled
    fun setContent(content: String): CheckItemCommonLayout {
        contentTextView.text = content
        return this
    }

    fun setChecked(checked: Boolean): CheckItemCommonLayout {
        checkBox.isChecked = checked
        return this
    }

    fun setCheckBoxEnable(enable: Boolean): CheckItemCommonLayout {
        checkBox.isEnabled = enable
        return this
    }

    fun setTitle(title: String): CheckItemCommonLayout {
        titleTextView.text = title
        return this
    }

    /**
     * Setting a listener makes the content text and image clickable. Taps on them are then handled
     * by those views and do not reach the container's toggle.
     */
    fun setCustomClickListener(listener: OnClickListener): CheckItemCommonLayout {
        contentTextView.setOnClickListener(listener)
        imageView.setOnClickListener(listener)
        return this
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener): CheckItemCommonLayout {
        checkBox.setOnCheckedChangeListener(listener)
        return this
    }

    /**
     * This runs on construction, so the bound views exist before any setter is called on a new
     * instance.
     */
    init {
        initView()
    }
}
