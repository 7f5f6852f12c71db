/*
 * Binds search words to item_search_word rows and shows at most 10 characters plus an ellipsis,
 * while clicks hand the full word to the listener.
 */
package net.zennelia.admin.module.drawer

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.zennelia.admin.R

class SearchWordAdapter(data: MutableList<String>,private val onWordClickListener: OnWordClickListener) : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.item_search_word,
    data
){
    public override fun convert(helper: BaseViewHolder, item: String) {
        // "abcdefghijkl" (12 characters) shows as "abcdefghij...", and a word of exactly 10
        // characters is shown as it is.
        val res =if(item.length>10) ( item.substring(0, 10)+"..." )else item
        helper.setText(R.id.tv_word,res)
        // The click handler is set again on every bind, so a recycled row reports the word it is
        // bound to now.
        helper.itemView.setOnClickListener {
            onWordClickListener.onWordClick(item)
        }
    }

    interface OnWordClickListener {
        fun onWordClick(word: String)
    }
}
