/*
 * Compound order row that inflates its layout into itself and shows a title, an optional subtitle,
 * content text, an optional left image and a "more" icon. The setters each change one child view
 * and return the same instance, so calls can be chained. Clicks on the inner container reach
 * onOrderCommonItemClickListener only while the more icon is VISIBLE. Because that check runs at
 * click time, calling setMoreVisible turns the row's click handling on or off.
 */
package net.zennelia.admin.widget.common

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import net.zennelia.admin.R

/**
 * 订单通用的 Item View，包含标题 title、副标题 subtitle 和内容 Content；更多图标可见时才响应点击
 */
class OrderCommonItemLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defaultStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defaultStyleAttr) {
    /**
     * Bound by ButterKnife in initView after inflation, so these lateinit views can't be used
     * before the constructor's init block has run.
     */
    @BindView(R.id.tv_title) lateinit var titleTextView: TextView
    @BindView(R.id.tv_sub_title) lateinit var subTitleTextView: TextView
    @BindView(R.id.tv_content) lateinit var contentTextView: TextView
    @BindView(R.id.icon_more) lateinit var moreIconTextView: ImageView
    @BindView(R.id.layout_container) lateinit var container: LinearLayout
    @BindView(R.id.image_left) lateinit var leftImageView: ImageView
    /**
     * Called from the container listener installed in initView; while it is null, clicks do
     * nothing.
     */
    var onOrderCommonItemClickListener: OnOrderCommonItemClickListener? = null

    init {
        initView()
    }

    @SuppressLint("CheckResult")
    private fun initView() {
        // Inflation has to come before ButterKnife.bind, because binding looks up these ids among
        // the inflated children.
        View.inflate(context, R.layout.layout_order_common_item, this)
        ButterKnife.bind(this)
        container.setOnClickListener {
            // Visibility is read on every click, so a later setMoreVisible call takes effect
            // without installing the listener again.
            if (moreIconTextView.visibility == View.VISIBLE) {
                onOrderCommonItemClickListener?.onItemClick()
            }
        }
    }


    /**
     * The listener goes to the inner container, not to this layout, and it replaces the one set in
     * initView. Visibility is read only once, here: the listener is attached only if the icon is
     * already VISIBLE, and a later setMoreVisible call neither attaches nor removes it.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        if (moreIconTextView.visibility == View.VISIBLE) {
            container.setOnClickListener(listener)
        } else {
            container.setOnClickListener(null)
        }
    }


    fun setTitle(title: String): OrderCommonItemLayout {
        titleTextView.text = title
        return this
    }

    fun setSubTitle(subTitle: String): OrderCommonItemLayout {
        // Empty text hides the subtitle with GONE so it takes no space, and any other text shows
        // it again after an earlier hide.
        if (TextUtils.isEmpty(subTitle)) {
            subTitleTextView.visibility = View.GONE
        } else {
            subTitleTextView.visibility = View.VISIBLE
            subTitleTextView.text = subTitle
        }
        return this
    }

    fun setSubTitleVisible(visibility: Int): OrderCommonItemLayout {
        subTitleTextView.visibility = visibility
        return this
    }

    /**
     * colorRes is a color resource id, resolved against this view's context.
     */
    fun setSubTitleTextColor(colorRes: Int): OrderCommonItemLayout {
        subTitleTextView.setTextColor(ContextCompat.getColor(context, colorRes))
        return this
    }

    fun setContentTextColor(colorRes: Int): OrderCommonItemLayout {
        contentTextView.setTextColor(ContextCompat.getColor(context, colorRes))
        return this
    }


    /**
     * VISIBLE lets container clicks reach onOrderCommonItemClickListener; INVISIBLE or GONE makes
     * those clicks do nothing.
     */
    fun setMoreVisible(visibility: Int): OrderCommonItemLayout {
        moreIconTextView.visibility = visibility
        return this
    }

    fun setContent(content: String): OrderCommonItemLayout {
        contentTextView.text = content
        return this
    }

    /**
     * Setting an image also makes the left image visible; none of these setters hides it again.
     */
    fun setLeftImageSrc(resId: Int): OrderCommonItemLayout {
        leftImageView.visibility = VISIBLE
        leftImageView.setImageResource(resId)
        return this
    }

}
