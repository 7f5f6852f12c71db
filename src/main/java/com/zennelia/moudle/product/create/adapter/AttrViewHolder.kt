/*
 * Holds the five text views of one row layout, looked up once when the holder is built so binding
 * code can set operation, minus, quantity, price and preview text directly.
 */
package com.zennelia.moudle.product.create.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennelia.moudle.product.R

class AttrViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvOperation = itemView.findViewById<TextView>(R.id.tv_operation)
    val tvMinus = itemView.findViewById<TextView>(R.id.tv_minus)
    val tvQuantity = itemView.findViewById<TextView>(R.id.tv_quantity)
    val tvPrice = itemView.findViewById<TextView>(R.id.tv_price)
    val tvPreview = itemView.findViewById<TextView>(R.id.tv_preview)
}
