/*
 * Base RecyclerView adapter. onCreateViewHolder inflates getLayoutId() and wraps the view with
 * getHolder. onBindViewHolder fills the row through getItemView and installs click and long-click
 * listeners that forward the item at the holder's current adapterPosition. setData only replaces
 * the list reference and makes no notify call.
 */
package com.zennelia.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solriro.zennelia.common.utils.L
import kotlin.jvm.JvmField

abstract class MRecyclerBaseAdapter<T, VH : RecyclerView.ViewHolder>(
    @JvmField
    var mContext: Context,
    @JvmField
    var list: List<T>?
) : RecyclerView.Adapter<VH>() {


    abstract fun getLayoutId(): Int

    fun getDataList(): List<T>? {
        return list
    }

    override fun getItemCount(): Int {
        return if (list == null) 0 else list!!.size
    }

    override fun onBindViewHolder(holder: VH, i: Int) {
        // Reads adapterPosition rather than i, and binds nothing when that position lies past the
        // end of the list.
        val position: Int = holder.adapterPosition
        if (position > list!!.size - 1) {
            return
        }
        getItemView(holder, list!![holder.adapterPosition], holder.adapterPosition)
        // The click listener re-reads adapterPosition at click time, since the row may have moved
        // after binding. An index outside the list is caught and passed to L.e instead of
        // crashing.
        holder.itemView.setOnClickListener { view: View? ->
            try {
                onItemClick(holder, list!![holder.adapterPosition], holder.adapterPosition)
            } catch (e: IndexOutOfBoundsException) {
                L.e("数组越界 " + e.message)
            }
        }

        // The long-click listener checks bounds first and always returns true, so the event is
        // consumed even when no item matches.
        holder.itemView.setOnLongClickListener { view: View? ->
            val pos: Int = holder.adapterPosition
            if (pos >= 0 && pos < (list?.size ?: 0)) {
                onItemLongClick(holder, list!![pos], pos)
            }
            true
        }
    }

    abstract fun getItemView(holder: VH, item: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): VH {
        return LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false).run {
            getHolder(this)
        }
    }

    abstract fun getHolder(view: View): VH

    open fun onItemClick(holder: VH, item: T, position: Int) {

    }


    open fun onItemLongClick(holder: VH, item: T, position: Int) {

    }

    fun setData(list: List<T>?) {
        this.list = list
    }

}
