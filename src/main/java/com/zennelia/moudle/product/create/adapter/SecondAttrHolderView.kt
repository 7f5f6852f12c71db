/*
 * Holds the title text and check-mark image views of one option row, looked up once when the
 * holder is built.
 */
package com.zennelia.moudle.product.create.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zennelia.moudle.product.R

class SecondAttrHolderView(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    val ivHook: ImageView = itemView.findViewById(R.id.iv_hook)
}
