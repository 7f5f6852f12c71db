/*
 * Binds one option row of a drawer filter (a DrawerOptionBean beneath its DrawerFilterBean parent
 * in a BaseDrawerAdapter) and handles taps on it. Tapping the row picks that option alone among
 * its siblings, saves the adapter's params and collapses the parent. For the custom option of a
 * time filter, a date-range dialog runs first and writes sday and eday before saving. The checkbox
 * area, shown only for multi-select filters that are not time filters, toggles one option without
 * collapsing.
 */
package net.zennelia.admin.module.drawer

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solriro.common.datepicker.DatePickerDialog
import com.solriro.common.datepicker.DateProperty
import com.solriro.zennelia.common.utils.DateUtils
import com.solriro.zennelia.common.utils.DensityUtil
import com.solriro.zennelia.common.utils.L

import java.util.Date

import net.zennelia.admin.App
import net.zennelia.admin.R
import net.zennelia.admin.helper.CheckHelper
import net.zennelia.admin.helper.CheckListener
import net.zennelia.admin.module.drawer.adapter.BaseDrawerAdapter
import net.zennelia.admin.module.drawer.data.DrawerDataHandle
import net.zennelia.admin.module.drawer.data.DrawerHelper
import net.zennelia.admin.widget.fresco.widget.FrescoImageView
import net.zennelia.lib.core.bean.DrawerFilterBean
import net.zennelia.lib.core.bean.DrawerOptionBean
import net.zennelia.lib.core.bean.DrawerSearchBean
import net.zennelia.lib.core.bean.FilterConstant

class DrawerSubItemProvider : BaseNodeProvider() {
    override val itemViewType = 3
    override val layoutId = R.layout.item_drawer_section

    /**筛选选项的高度*/
    val itemHeight = DensityUtil.dip2px(App.getContext(), 40f)

    private var mListener: OnDrawerItemClickListener? = null

    fun setListener(listener: OnDrawerItemClickListener) {
        this.mListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        item as DrawerOptionBean
        val mAdapter = getAdapter() as BaseDrawerAdapter
        val mContext = mAdapter.mContext
        // findParentNode yields the parent's index in data or a negative value; when it is missing
        // or out of range, the recycled row keeps its old views and listeners.
        var parentPosition = mAdapter.findParentNode(item)
        if (parentPosition < 0 || parentPosition >= mAdapter.data.size) {
            return
        }
        val parentNode = mAdapter.data[parentPosition] as DrawerFilterBean
        val isSingle = parentNode.isSingleSelected
        // Only the option keyed custom under a time filter opens the date picker; other time
        // options select directly.
        val isDateType = parentNode.isTimeType && "custom" == item.optionKey
        // A row tap is always a single choice, even under a multi-select parent: every sibling
        // except search entries is cleared.
        helper.getView<LinearLayout>(R.id.layout_item).setOnClickListener {
            val bean = item
            if (!checkClickEnable(bean)) return@setOnClickListener
            // Throws if the parent has no options list.
            for (option in parentNode.options!!) {
                if (option !is DrawerSearchBean) {
                    if (option == item) {
                        bean.isSelected = true
                    } else {
                        option.isSelected = false
                    }
                }
            }
            if (isDateType) {
                // The callback runs only once the user confirms a range, so its save, collapse and
                // refresh happen after the lines below; cancelling leaves the option selected with
                // no dates.
                chooseDate(bean) { startDate, endDate ->
                    item.extraParams["sday"] = DateUtils.formatDate(startDate, false)
                    item.extraParams["eday"] = DateUtils.formatDate(endDate, false)
                    mAdapter.saveParams()
                    mAdapter.collapse(parentPosition, true, true, BaseDrawerAdapter.EXPAND_COLLAPSE_PAYLOAD)
                    mAdapter.notifyItemChanged(parentPosition + mAdapter.headerLayoutCount)
                }
            } else {
                mAdapter.saveParams()
                mAdapter.collapse(parentPosition, true, true, BaseDrawerAdapter.EXPAND_COLLAPSE_PAYLOAD)
            }
            // This runs right after the click in both branches, before any date is chosen, so the
            // parent row shows the new selection at once.
            parentNode.initSelectedAll()
            // Data indexes are shifted by the header count to get adapter positions: a parent at
            // data index 4 with one header is redrawn at position 5.
            mAdapter.notifyItemChanged(parentPosition + mAdapter.headerLayoutCount)
        }
        helper.getView<LinearLayout>(R.id.layout_cb).let {
            it.setOnClickListener {
                if (!checkClickEnable(item)) return@setOnClickListener
                item.isSelected = !item.isSelected
                mAdapter.notifyItemChanged(mAdapter.getItemPosition(item) + mAdapter.headerLayoutCount)
                parentNode.initSelectedAll()
                val options = parentNode.options
                if (options?.isNotEmpty() == true) {
                    mAdapter.notifyItemChanged(mAdapter.getItemPosition(options[0]) + mAdapter.headerLayoutCount)
                }
                mAdapter.notifyItemChanged(parentPosition + mAdapter.headerLayoutCount)
                mAdapter.saveParams()
            }
            // The checkbox is hidden for single-select and time filters, where only the row tap
            // selects.
            it.visibility =
                if (!isSingle && !parentNode.isTimeType) View.VISIBLE
                else View.GONE
        }
        helper.getView<CheckBox>(R.id.cb_select).isChecked = item.isSelected
        helper.setText(R.id.name, DrawerDataHandle.getOptionName(mContext, item))

        val tagImage = helper.getView<FrescoImageView>(R.id.tag_mark)
        tagImage.lazyLoadView(DrawerHelper.getDrawerPic(item.iconUrl), 6f)
        val rootView = helper.getView<RelativeLayout>(R.id.root_view)
        val rootLp = rootView.layoutParams
        // In a single-select filter the chosen option is hidden from the expanded list, and
        // zeroing its size keeps it from taking space. The else branch restores the 40dp height
        // and full width when the view is reused for another option.
        if (isSingle && item.isSelected) {
            rootView.visibility = View.GONE
            rootLp.width = 0
            rootLp.height = 0
        } else {
            rootView.visibility = View.VISIBLE
            rootLp.height = itemHeight
            rootLp.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        rootView.layoutParams = rootLp
    }

    /**
     * Options with any other key are allowed. For the three order keys, the result is whatever the
     * access check's listener has set by the time this returns, starting from true.
     */
    private fun checkClickEnable(bean: DrawerOptionBean): Boolean {
        var isValid = true
        if (FilterConstant.COMPANION.getPURCHASE_ORDER() == bean.optionKey ||
            FilterConstant.COMPANION.getPURCHASE_RETURN_ORDER() == bean.optionKey ||
            FilterConstant.COMPANION.getPRE_BUY_ORDER() == bean.optionKey
        ) {
            CheckHelper().checkAllowAccessSupplierInfo(context, object : CheckListener {
                override fun checkResult(element: Boolean) {
                    isValid = element
                }
            })
        }
        return isValid
    }

    /**
     * 选择时间
     */
    private fun chooseDate(bean: DrawerOptionBean, function: (Date, Date) -> Unit) {
        // Any failure while building or showing the dialog, date parsing included, is only logged.
        try {
            val datePickerDialog = DatePickerDialog(context)
            datePickerDialog.setExceedTip(context.getString(R.string.public_greater_time))
            datePickerDialog.setListener { dateProperty ->
                val startDate = dateProperty.startDate
                val endDate = dateProperty.endDate
                function.invoke(startDate, endDate)
                datePickerDialog.dismiss()
            }
            datePickerDialog.setCancelable(true)
            // A missing start or end day falls back to today, so a first pick opens on a
            // today-to-today range.
            var sday = bean.startDay
            var eday = bean.endDay
            if (TextUtils.isEmpty(sday)) {
                sday = DateUtils.formatDate(Date(), false)
            }
            if (TextUtils.isEmpty(eday)) {
                eday = DateUtils.formatDate(Date(), false)
            }
            val startDate = DateUtils.parseDate(sday, false)
            val endDate = DateUtils.parseDate(eday, false)
            datePickerDialog.setProperty(DateProperty(startDate, endDate))
            datePickerDialog.leftClick(true)
            datePickerDialog.show()
        } catch (e: Exception) {
            L.e("显示时间筛选出错:" + e.message)
        }
    }
}
