/*
 * Looks up the title, arrow, read-only content, editable content and unit views of one attribute
 * row; ProductAttrAdapter shows either tvContent or etContent depending on the row's input type.
 */
package com.zennelia.moudle.product.create.adapter

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennelia.moudle.product.R

class ProductAttrViewHolder(itemView : View):RecyclerView.ViewHolder(itemView) {
    val tvTitle = itemView.findViewById<View>(R.id.tv_title) as TextView
    val ivArrow = itemView.findViewById<View>(R.id.iv_arrow) as ImageView
    val tvContent = itemView.findViewById<View>(R.id.tv_content) as TextView
    val etContent = itemView.findViewById<View>(R.id.et_content) as EditText
    val tvUnit = itemView.findViewById<View>(R.id.tv_unit) as TextView

}
