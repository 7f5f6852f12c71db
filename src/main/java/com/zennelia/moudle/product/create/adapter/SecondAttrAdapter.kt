/*
 * Shows a list of SecondAttr options, each a title with a check mark. Tapping a row marks only
 * that option, redraws the list and closes the hosting screen.
 */
package com.zennelia.moudle.product.create.adapter

import android.content.Context
import android.view.View

import com.zennelia.base.MRecyclerBaseAdapter
import com.zennelia.moudle.product.R
import com.zennelia.moudle.product.create.AttrSecondActivity

class SecondAttrAdapter(context: Context, private var secondAttrs: List<SecondAttr<*>>?) :
    MRecyclerBaseAdapter<SecondAttr<*>, SecondAttrHolderView>(context, secondAttrs) {

    override fun getLayoutId(): Int = R.layout.item_second_check_attrs

    override fun getHolder(convertView: View): SecondAttrHolderView = SecondAttrHolderView(convertView)

    override fun getItemView(holder: SecondAttrHolderView, item: SecondAttr<*>, position: Int) {
        holder.tvTitle.text = item.title
        // GONE rather than INVISIBLE, so an unchecked row leaves no empty space for the hook.
        holder.ivHook.visibility = if (item.isShowHook) View.VISIBLE else View.GONE
    }

    override fun onItemClick(holder: SecondAttrHolderView, item: SecondAttr<*>, position: Int) {
        // Resets every flag before setting the tapped one, so exactly one option ends up checked.
        secondAttrs?.forEach { it.isShowHook = false }
        secondAttrs?.get(position)?.isShowHook = true
        notifyDataSetChanged()
        (mContext as AttrSecondActivity).finish()
    }

}
