/*
 * Shows a customer's or supplier's details as a RecyclerView list built from
 * CustomerDetailSectionBean rows. getItemViewType keeps BLOCK and ADDRESS_DEFAULT as they are and
 * maps every other type to -1. onCreateViewHolder builds a colored spacer or a centered
 * default-address label in code for the two special types and inflates a title/content card for
 * the rest; onBindViewHolder fills only the cards. Tapping a card marked as a phone opens a call
 * prompt, and long-pressing any card with content copies that content.
 */
package net.zennelia.admin.module.customer.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.pellavo.lib.ui.widget.IconTextView
import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import net.zennelia.admin.base.callback.OnRxViewCallback
import net.zennelia.admin.module.customer.presenter.CustomerDetailPresenter
import net.zennelia.admin.util.DensityUtil
import net.zennelia.admin.util.SpanUtils
import net.zennelia.admin.util.SystemUtils
import net.zennelia.admin.util.ToastUtils
import net.zennelia.admin.util.rxUtil.RxViewUtils

class CustomerDetailSectionAdapter(val mContext: Context, val isSupplier: Boolean, val list: List<CustomerDetailSectionBean>) : RecyclerView.Adapter<BaseRViewHolder>() {

  private fun itemClick(position: Int) {
    // Rows with null or empty content ignore taps, and rows not marked isPhone do nothing on tap
    // either.
    if (TextUtils.isEmpty(list[position].rightContent)) {
      return
    }
    if (list[position].isPhone) {
      //有电话号跳转
      SystemUtils.callPhoneAlert(mContext, list[position].rightContent)
    }

  }

  private fun itemLongClick(position: Int) {
    //复制
    if (TextUtils.isEmpty(list[position].rightContent)) {
      return
    }
    // This is reached only with non-empty content; the toast confirms the copy.
    SpanUtils.CopyTextToClipBoard(mContext, list[position].rightContent)
    ToastUtils.showShort(mContext, mContext.getString(R.string.copied))
  }

  override fun getItemCount(): Int {
    return list.size
  }

  override fun onBindViewHolder(holder: BaseRViewHolder, position: Int) {
    // Spacer and label rows get their fixed content in onCreateViewHolder, so nothing is bound for
    // them here.
    if (holder is BlockVH) {
      //空行
    } else if (holder is AddressDefaultVH) {
      //已选择标题
    } else if (holder is CustomerDetailSectionVH) {
      // leftTitle is used as a string resource id, so card rows need a real id rather than the -1
      // default.
      holder.leftTitleText.setText(list[position].leftTitle)
      // Null content is shown as empty text.
      holder.rightContentText.text = list[position].rightContent ?: ""
      holder.rightContentText.visibility = View.VISIBLE
      holder.hideIconView.visibility = View.GONE
      // The 16 dp right padding and multi-line mode let long content wrap instead of being cut
      // off.
      holder.rightContentText.setPadding(0, 0, DensityUtil.dip2px(mContext, 16f), 0)
      holder.rightContentText.setSingleLine(false)

      RxViewUtils.clicks(holder.itemView, 800)
        .subscribe(object : OnRxViewCallback<Any>() {
          override fun onResponse(o: Any) {
            itemClick(position)
          }
        })
      RxViewUtils.longClicks(holder.itemView, 800)
        .subscribe(object : OnRxViewCallback<Any>() {
          override fun onResponse(o: Any) {
            itemLongClick(position)
          }
        })

    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRViewHolder {
    var holder: BaseRViewHolder? = null
    when (viewType) {
      // A full-width strip 10 dp tall with no content.
      CustomerDetailPresenter.Section.BLOCK -> {
        //空行
        val frameLayout = FrameLayout(parent.context)
        frameLayout.setBackgroundColor(Color.parseColor("#EDEDED"))
        frameLayout.layoutParams = FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          DensityUtil.dip2px(parent.context, 10f))
        holder = BlockVH(frameLayout)
      }
      // A band 26 dp tall with the default-address string centered in it.
      CustomerDetailPresenter.Section.ADDRESS_DEFAULT -> {
        //已选择标题
        val frameLayout = FrameLayout(parent.context)
        frameLayout.setBackgroundColor(Color.parseColor("#EFF4F9"))
        frameLayout.layoutParams = FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          DensityUtil.dip2px(parent.context, 26f))
        val textView = TextView(parent.context)
        textView.text = parent.context.getString(R.string.Option_defaultAddress)
        textView.setTextColor(Color.parseColor("#538FC9"))
        val textParams = FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT)
        textParams.gravity = Gravity.CENTER
        textView.layoutParams = textParams
        frameLayout.addView(textView)
        holder = AddressDefaultVH(frameLayout)
      }
      //正常显示卡片
      else -> {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_list_2, parent, false)
        holder = CustomerDetailSectionVH(itemView)
      }
    }
    // Every branch assigns holder, so this !! cannot fail.
    return holder!!
  }

  override fun getItemViewType(position: Int): Int {
    // Any type other than the two special ones becomes -1, so all card rows share one view type
    // and recycle together.
    return when (list[position].itemViewType) {
      CustomerDetailPresenter.Section.BLOCK -> {
        CustomerDetailPresenter.Section.BLOCK
      }
      CustomerDetailPresenter.Section.ADDRESS_DEFAULT -> {
        //已选择标题
        CustomerDetailPresenter.Section.ADDRESS_DEFAULT
      }
      else -> -1
    }
  }

  /**
   * Its icon view is hidden on every bind.
   */
  class CustomerDetailSectionVH : BaseRViewHolder {
    @BindView(R.id.text)
    lateinit var leftTitleText: TextView
    @BindView(R.id.tv_stock_warning_number)
    lateinit var rightContentText: TextView
    @BindView(android.R.id.toggle)
    lateinit var hideIconView: IconTextView

    constructor(itemView: View) : super(itemView)
  }

  class BlockVH : BaseRViewHolder {
    constructor(itemView: View) : super(itemView)
  }

  /**
   * 当前选中地址栏
   */
  class AddressDefaultVH : BaseRViewHolder {
    constructor(itemView: View) : super(itemView)
  }
}
