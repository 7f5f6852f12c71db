/*
 * Holds the views of one history-goods row in a RecyclerView. ButterKnife fills its five lateinit
 * fields from the row layout when the holder is built.
 */
package net.zennelia.admin.module.search

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import net.zennelia.admin.R
import net.zennelia.admin.widget.fresco.widget.FrescoImageView

class HistoryGoodsItemHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.tv_1)
    lateinit var color: TextView
    @BindView(R.id.tv_2)
    lateinit var tvRight: TextView
    @BindView(R.id.item_ref)
    lateinit var itemRef: TextView
    @BindView(R.id.tv_3)
    lateinit var tv_price: TextView
    @BindView(R.id.image)
    lateinit var image: FrescoImageView

    /**
     * Binding in init sets the lateinit fields before any adapter reads them. Reading one before
     * binding would throw UninitializedPropertyAccessException.
     */
    init {
        ButterKnife.bind(this, itemView)
    }

}
