/*
 * Lists SecondAttr choices by title and shows a hook icon on those whose isShowHook is set,
 * leaving what a click changes to the listener.
 */
package com.zennelia.moudle.product.create.adapter

import android.content.Context
import android.view.View
import com.zennelia.base.MRecyclerBaseAdapter
import com.zennelia.moudle.product.R

class ChooseOrEditAttrAdapter(context: Context, private var secondAttrs: List<SecondAttr<*>>? , private val listener: OnItemClickListener)
    : MRecyclerBaseAdapter<SecondAttr<*>, SecondAttrHolderView>(context, secondAttrs) {
    override fun getLayoutId(): Int {
        return R.layout.item_second_check_attrs
    }

    override fun getHolder(itemView: View): SecondAttrHolderView {
        return SecondAttrHolderView(itemView)
    }

    override fun getItemView(holderView: SecondAttrHolderView, item: SecondAttr<*>, position: Int) {
        holderView.tvTitle.text = item.title
        holderView.ivHook.visibility  = if (item.isShowHook) View.VISIBLE else View.GONE
    }

    override fun onItemClick(holderView: SecondAttrHolderView, item: SecondAttr<*>, position: Int) {
        listener.onItemClick(holderView,item,position)
        // Redraws every row after the listener runs so any hook flags it changed become visible.
        notifyDataSetChanged()
    }
}
