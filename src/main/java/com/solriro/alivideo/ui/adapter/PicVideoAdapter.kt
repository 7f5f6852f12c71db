/*
 * Binds a fixed list of PicVideoBean items to item_pic_video rows. Each row loads picUrl into a
 * FrescoImageView with a circular progress drawable and shows the play icon only for VIDEO items.
 * A tap on either the play icon or the row is passed, as the bound position, to the one listener
 * set through setOnItemClickListener. With no listener set, taps do nothing.
 */
package com.solriro.alivideo.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.solriro.alivideo.R
import com.solriro.alivideo.bean.PicVideoBean
import com.solriro.alivideo.bean.ShowType
import com.solriro.alivideo.ui.widget.fresco.CircleProgressDrawable
import com.solriro.alivideo.ui.widget.fresco.FrescoImageView

/**
 * The list is used as given; its size is the item count and positions index straight into it.
 */
class PicVideoAdapter(private val picVideoBeanList: List<PicVideoBean>) : RecyclerView.Adapter<PicVideoAdapter.VH>() {
    private var mItemClickListener: ItemClickListener? = null

    override fun getItemCount(): Int = picVideoBeanList.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val bean = picVideoBeanList[position]
        // Visibility is set on every bind because rows are recycled: a row that last showed a
        // video must hide the icon again for a picture.
        holder.playImageView.visibility = if (ShowType.VIDEO == bean.type) View.VISIBLE else View.GONE
        holder.coverImageView.loadView(picVideoBeanList[position].picUrl)
        holder.coverImageView.hierarchy.setProgressBarImage(CircleProgressDrawable(holder.coverImageView.getContext(), 20))
        // New listeners are attached on each bind and replace the ones from the row's previous
        // item. Both report the same position, so the caller cannot tell the icon from the row.
        holder.playImageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mItemClickListener != null) {
                    mItemClickListener!!.onItemClick(position)
                }
            }
        })

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mItemClickListener != null) {
                    mItemClickListener!!.onItemClick(position)
                }
            }
        })

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_pic_video, viewGroup, false)
        return VH(view)
    }

    /**
     * Only one listener is held, and a new one replaces the old. The click handlers read the field
     * at tap time, so setting it after binding still works.
     */
    fun setOnItemClickListener(itemClickListener: ItemClickListener) {
        mItemClickListener = itemClickListener
    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Looks up both child views once, when the holder is created, so each bind reuses them.
     */
    inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var coverImageView: FrescoImageView
        var playImageView: ImageView

        init {
            coverImageView = itemView.findViewById(R.id.img_cover)
            playImageView = itemView.findViewById(R.id.img_play)
        }
    }
}
