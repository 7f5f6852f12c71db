/*
 * Base ListView adapter that inflates layoutId once per recycled row and keeps the holder from
 * getHolder in the row view's tag. On every getView it stamps the position onto the holder and
 * hands the holder and list item to getItemView. Subclasses supply getHolder and getItemView.
 * updateSingleRow reuses getView to rebind one visible row in place, and a null list reads as zero
 * rows.
 */
package com.zennelia.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import androidx.annotation.NonNull
import kotlin.jvm.JvmField

abstract class MBaseAdapter<T, VH : BaseViewHolder>(
    @JvmField
    var list: List<T>?,
    @JvmField
    var mContext: Context?,
    @JvmField
    @NonNull
    var layoutId: Int
) : BaseAdapter() {

    override fun getCount(): Int {
        return if (null == list) 0 else list!!.size
    }

    fun getDataList(): List<T>? {
        return list
    }

    override fun getItem(i: Int): T {
        return list!![i]
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    /**
     * Inflating with the parent but attachToRoot false gives the row correct layout params without
     * adding it. The holder is built once per view and recovered from the tag whenever the view is
     * reused.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView: View? = convertView
        val holder: VH
        var baseHolder: BaseViewHolder

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false)
            baseHolder = getHolder(convertView, getItemViewType(position))
            convertView.tag = baseHolder
        } else {
            baseHolder = convertView.tag as BaseViewHolder
        }

        // Set on every bind because a recycled holder still carries the position of the row it
        // showed last.
        baseHolder.position = position
        holder = baseHolder as VH
        getItemView(holder, list!!.get(position))
        return convertView
    }

    /**
     * ListView 中的某一条更新了，局部刷新
     * @param itemId 更新的id
     */
    fun updateSingleRow(listView: ListView?, itemId: Long) {
        if (listView == null) {
            return
        }
        // 第一个可见的位置
        val firstVisiblePosition = listView.firstVisiblePosition
        // 最后一个可见的位置
        val lastVisiblePosition = listView.lastVisiblePosition

        // Only visible rows have child views, so the child index is the position minus
        // firstVisiblePosition. For example, with rows 10..15 visible, a match at 12 rebinds child
        // 2. The loop stops at the first matching id.
        for (i in firstVisiblePosition..lastVisiblePosition) {
            if (itemId == listView.getItemIdAtPosition(i)) {
                val view = listView.getChildAt(i - firstVisiblePosition)
                getView(i, view, listView)
                break
            }
        }
    }

    abstract fun getHolder(view: View?, viewType: Int): VH

    abstract fun getItemView(holder: VH, item: T)
}
