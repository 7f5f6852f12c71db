/*
 * ListView adapter for rows with several layouts. The MultiSupport methods map each item to a view
 * type and a layout id. getView rebuilds a row whenever the recycled view's holder was made for
 * another type.
 */
package com.zennelia.base

import android.content.Context
import android.view.View
import android.view.ViewGroup

abstract class MultiBaseAdapter<T>(list: List<T>?, context: Context?) : MBaseAdapter<T, BaseViewHolder>(list, context, -1),
    MultiSupport<T> {

    override fun getItemViewType(i: Int): Int {
        return getItemType(i, list!![i])
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        var viewType: Int = this.getItemViewType(position)

        var layoutId: Int = getLayoutId(viewType)

        var convert: View?

        var holder: BaseViewHolder

        if (convertView == null) {
            convert = View.inflate(mContext, layoutId, null)
            holder = getHolder(convert, viewType)
            convert.setTag(holder)
        } else {
            convert = convertView
            holder = convert.tag as BaseViewHolder
            // A recycled view inflated for a different type cannot be reused, so a fresh view and
            // holder replace it. This check depends on getHolder leaving holder.type equal to
            // viewType.
            if (holder.type != viewType) {
                convert = View.inflate(mContext, layoutId, null)
                holder = getHolder(convert, viewType)
                convert.setTag(holder)
            }
        }
        holder.position = position
        getItemView(holder, list!!.get(position))
        return convert;
    }
}
