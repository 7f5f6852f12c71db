/*
 * Binds TemplateResult rows (preview image, title, radio) into a RecyclerView and moves the
 * selection from the old row to the tapped one when a radio is pressed. A radio pick records the
 * item's id in templateId and its image in previewImageUrl, calls onSelectedListener, clears the
 * old row's selected flag, and refreshes both rows so their radios are redrawn from the flags. A
 * tap elsewhere on a row opens TemplatePreviewActivity for a result instead.
 */
package com.zennelia.moudle.template.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zennelia.base.MRecyclerBaseAdapter
import com.zennelia.domain.response.TemplateResult
import com.zennelia.moudle.product.R
import com.zennelia.moudle.template.TemplatePreviewActivity
import com.zennelia.moudle.template.TemplateSelectActivity
import com.zennelia.moudle.template.TemplateSelectEntryType
import com.solriro.common.fresco.widget.FrescoImageView

class TemplateSelectAdapter(
        mContext: Context,
        list: MutableList<TemplateResult>,
        var templateId: String?,
        val entryType: Int,
        val onSelectedListener: OnSelectedListener?
) : MRecyclerBaseAdapter<TemplateResult, TemplateSelectAdapter.ViewHolder>(mContext, list) {
    /**
     * Stays -1 until a bound row reports itself selected or the user picks one; on a pick, -1 means
     * the list is searched for the old row.
     */
    var selectPosition: Int = -1
    /**
     * Set only when a radio pick changes templateId, so reading it before any pick throws
     * UninitializedPropertyAccessException.
     */
    lateinit var previewImageUrl: String

    override fun getLayoutId() = R.layout.product_item_template_select

    override fun getHolder(convertView: View): ViewHolder = ViewHolder(convertView)

    override fun getItemView(holder: ViewHolder, item: TemplateResult, position: Int) {
        holder.mProductBg.loadView(item.previewImageUrl)
        holder.mProductTitle.text = item.title
        holder.mProductSelect.isChecked = item.selected
        // Remembers a selected row as it is bound, so a later pick can clear it without searching
        // the list.
        if (item.selected) selectPosition = position

        holder.mProductSelect.setOnClickListener {
            // The id comparison, not the item's flag, decides whether anything happens, so tapping
            // the already chosen template's radio does nothing.
            if (templateId != item.id) {
                templateId = item.id
                previewImageUrl = item.previewImageUrl
                onSelectedListener?.onSelected(true)
                item.selected = true
                // When no selected row has been bound yet, this searches for another selected
                // item, and the identity check skips the item just marked. For example, with row 1
                // selected and row 3 tapped, the search returns 1.
                if (selectPosition == -1) selectPosition = list?.indexOfFirst { it.selected && it !== item } ?: -1
                if (selectPosition != -1) {
                    list?.get(selectPosition)?.selected = false
                    notifyItemChanged(selectPosition)
                }
                // The position captured at bind time becomes the new selection.
                selectPosition = position
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Only the two listed entry types add entryType1. The cast requires the adapter's context to
     * be a TemplateSelectActivity, which then receives the preview result.
     */
    override fun onItemClick(holder: ViewHolder, item: TemplateResult, position: Int) {
        val intent = Intent(mContext, TemplatePreviewActivity::class.java).apply {
            putExtra("template_id", item.id)
            putExtra("view_url", item.previewImageUrl)
            putExtra("title", item.title)
            putExtra("entry_type", entryType)
            if (entryType == TemplateSelectEntryType.ENTRY_PREVIEW_PRODUCT.type) {
                putExtra("entryType1", TemplatePreviewActivity.CURRENT_VIEW_SWITCH)
            } else if (entryType == TemplateSelectEntryType.ENTRY_CATEGORY_SELECT.type) {
                putExtra("entryType1", 2)
            }
        }
        (mContext as TemplateSelectActivity).startActivityForResult(intent, TemplateSelectActivity.REQUEST_CODE_PREVIEW_SELECT)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mProductBg: FrescoImageView = itemView.findViewById(R.id.product_bg)
        var mProductTitle: TextView = itemView.findViewById(R.id.product_title)
        var mProductSelect: RadioButton = itemView.findViewById(R.id.product_select)
    }
}
