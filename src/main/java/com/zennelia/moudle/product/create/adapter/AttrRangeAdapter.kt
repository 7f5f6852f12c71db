/*
 * Binds the rows of a price-range table: one header row and editable rows that each pair a
 * starting purchase quantity with a unit price. Tapping a quantity or price cell highlights it and
 * loads its text into the activity's shared input field and keypad. The activity's confirm button
 * then checks the entry against the neighbouring rows before writing it back. After each edit, add
 * or remove, the adapter rebuilds each row's preview text with updateDetail. It then publishes the
 * completed rows to attributeItem.selectValue with resetSelectValues.
 */
package com.zennelia.moudle.product.create.adapter

import android.text.InputType
import android.view.View
import androidx.core.content.ContextCompat
import com.zennelia.base.MRecyclerBaseAdapter
import com.zennelia.domain.response.AttributeItem
import com.zennelia.domain.response.PriceRangeValue
import com.zennelia.domain.response.PriceRangeWrapper
import com.zennelia.moudle.product.R
import com.zennelia.moudle.product.create.CreateProductActivity
import com.zennelia.moudle.product.create.enableCustomerInputKeyBoard
import com.solriro.zennelia.common.kotlinExtend.rxClick
import com.solriro.zennelia.common.utils.L
import com.solriro.zennelia.common.utils.SystemUtils
import com.solriro.zennelia.common.utils.ToastUtils
import java.math.BigDecimal

/**
 * context must be the CreateProductActivity, because the editing flow reads and writes its etInput
 * and btnConfirm and calls getUnitName; attributeItem receives the completed ranges.
 */
class AttrRangeAdapter(
    var context: CreateProductActivity,
    list: MutableList<PriceRangeWrapper>?,
    var attributeItem: AttributeItem
) : MRecyclerBaseAdapter<PriceRangeWrapper, AttrViewHolder>(context, list) {

    /**
     * Adapter position of the row whose quantity or price cell was tapped most recently, or -1
     * before any tap.
     */
    private var lastIndex = -1

    override fun getHolder(convertView: View): AttrViewHolder {
        return AttrViewHolder(convertView)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_attrs_range_view
    }

    override fun getItemView(holder: AttrViewHolder, item: PriceRangeWrapper, position: Int) {
        // Every bind resets both cells to white, so calling notifyItemChanged on a previously
        // edited row is enough to clear its highlight.
        holder.tvQuantity.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        holder.tvPrice.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        // The header row only shows its operation label and hides the minus control; it gets no
        // click handlers.
        if (item.isHeader) {
            holder.tvOperation.text = item.value!!.operation
            holder.tvMinus.visibility = View.GONE
            holder.tvOperation.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.black33
                )
            )
        } else {
            holder.tvOperation.text = "+"
            holder.tvMinus.text = "—"
            holder.tvMinus.visibility = View.VISIBLE
            val limit = AttrRangeAdapterKt.maxRangeNumber
            // Counts every row except one, which is the header when a single header leads the
            // list.
            val currentSize = itemCount - 1

            // Disables "+" once the range rows reach maxRangeNumber, so no further row can be
            // appended.
            if (currentSize >= limit) {
                holder.tvOperation.isEnabled = false
                holder.tvOperation.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.light_gray
                    )
                )
            } else {
                holder.tvOperation.isEnabled = true
                holder.tvOperation.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.black33
                    )
                )
            }
            // Disables the minus control at or below minRangeNumber, which keeps that many rows in
            // the table.
            if (currentSize <= AttrRangeAdapterKt.minRangeNumber) {
                holder.tvMinus.isEnabled = false
                holder.tvMinus.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.light_gray
                    )
                )
            } else {
                holder.tvMinus.isEnabled = true
                holder.tvMinus.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.black33
                    )
                )
            }

            // Appends an empty range row to a copy of the list. The new row is incomplete, so
            // resetSelectValues leaves it out of selectValue.
            holder.tvOperation.rxClick {
                val newList = list!!.toMutableList()
                newList.add(PriceRangeWrapper(false, PriceRangeValue()))
                setData(newList)
                resetSelectValues()
                notifyDataSetChanged()
            }

            // Removes this row by the position captured at bind time. Preview texts are then
            // recomputed, because the neighbouring ranges now join differently.
            holder.tvMinus.rxClick {
                val newDatas = list!!.toMutableList()
                L.e("${newDatas.size} current position $position")
                newDatas.removeAt(position)
                setData(newDatas)
                resetSelectValues()
                updateDetail()
                notifyDataSetChanged()
            }
            // The previous selection is cleared in one of two ways. If it was this row, or nothing
            // was selected yet, only the sibling price cell is whitened here. Otherwise the old
            // row is rebound, which whitens both of its cells.
            holder.tvQuantity.rxClick {
                if (lastIndex == position || lastIndex <= 0) {
                    holder.tvPrice.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )
                } else {
                    notifyItemChanged(lastIndex)
                }
                lastIndex = position
                // The 200 ms delay lets the rebind from notifyItemChanged run before this cell is
                // highlighted and its text is copied into the shared input.
                context.etInput.postDelayed({
                    holder.tvQuantity.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorLine
                        )
                    )
                    // Quantities are typed as whole numbers, which matches the toInt parsing in
                    // checkQuantity.
                    context.etInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED

                    context.etInput.setText(holder.tvQuantity.text)
                    context.etInput.setSelection(holder.tvQuantity.text.length)
                    val location = IntArray(2)
                    holder.tvQuantity.getLocationOnScreen(location)
                    // The cell's on-screen y coordinate is passed so the custom keyboard can be
                    // placed relative to the tapped cell.
                    enableCustomerInputKeyBoard(mContext, location[1].toFloat())
                    // The confirm handler is registered on each tap, so its closure captures this
                    // row's position and item.
                    context.btnConfirm.rxClick {
                        // An entry is stored only when it lies strictly between the neighbouring
                        // quantities. On success the input is cleared, previews and selectValue
                        // are rebuilt, and the keyboard is hidden.
                        if (checkQuantity(position, context.etInput.text.toString())) {
                            item!!.value.startQuantity =
                                context.etInput.text.toString()
                            holder.tvQuantity.text = context.etInput.text
                            context.etInput.setText("")
                            updateDetail()
                            resetSelectValues()
                            notifyDataSetChanged()
                            SystemUtils.hideKeyBoard(context.etInput)
                        }
                    }
                }, 200)
            }

            // Works the same way as the quantity cell, but for the price column.
            holder.tvPrice.rxClick {
                if (lastIndex == position || lastIndex <= 0) {
                    holder.tvQuantity.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )
                } else {
                    notifyItemChanged(lastIndex)
                }
                lastIndex = position
                context.etInput.postDelayed({
                    holder.tvPrice.setBackgroundColor(ContextCompat.getColor(context, R.color.colorLine))
                    // Prices allow a decimal point, which matches the BigDecimal parsing in
                    // checkPrice.
                    context.etInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

                    context.etInput.setText(holder.tvPrice.text)
                    context.etInput.setSelection(holder.tvPrice.text.length)
                    val location = IntArray(2)
                    holder.tvPrice.getLocationOnScreen(location)
                    enableCustomerInputKeyBoard(mContext, location[1].toFloat())
                    context.btnConfirm.rxClick {
                        if (checkPrice(position, context.etInput.text.toString())) {
                            item!!.value.price = context.etInput.text.toString()
                            holder.tvPrice.text = context.etInput.text
                            context.etInput.setText("")
                            updateDetail()
                            resetSelectValues()
                            notifyDataSetChanged()
                            SystemUtils.hideKeyBoard(context.etInput)
                        }
                    }
                }, 200)
            }
        }
        // Runs for the header row too, so it also takes its quantity, price and preview text from
        // its value.
        holder.tvQuantity.text = item!!.value.startQuantity
        holder.tvPrice.text = item.value.price
        holder.tvPreview.text = item.value.detail
    }

    /**
     * Only rows with both a quantity and a price count as valid. Each valid row's preview runs
     * from its own quantity up to the next valid row's quantity, and the last row is open-ended.
     * Example with unit "pcs": rows (10, 5.00), (50, 4.50) and (100, 4.00) give "10 - 50 pcs:
     * 5.00", "50 - 100 pcs: 4.50" and "≥ 100 pcs: 4.00".
     */
    fun updateDetail() {
        val validListItems: MutableList<PriceRangeWrapper> = mutableListOf()
        for (data in list ?: return) {
            if (!data.isHeader) {
                if (data.value.startQuantity.isNotEmpty() && data.value.price.isNotEmpty()) {
                    validListItems.add(data)
                } else {
                    // Incomplete rows lose their preview text, and this happens even when the
                    // early return below is taken.
                    data.value.detail = ""
                }
            }
        }
        if (validListItems.isEmpty()) return
        val unit = context.getUnitName()
        validListItems.forEachIndexed { index, priceRangeWrapper ->
            val isFirst = index == 0
            val isLast = index == validListItems.size - 1
            if ((isFirst && isLast) || isLast) {
                priceRangeWrapper.value.detail =
                    "≥ ${priceRangeWrapper.value.startQuantity} $unit: ${priceRangeWrapper.value.price}"
            } else {
                priceRangeWrapper.value.detail =
                    "${priceRangeWrapper.value.startQuantity} - ${validListItems[index + 1].value.startQuantity} $unit: ${priceRangeWrapper.value.price}"
            }
        }
    }


    /**
     * Prices must strictly fall as the row index rises. Each entry is compared with the nearest
     * earlier and later rows that have a price, skipping rows whose price is empty. An empty input
     * counts as zero.
     */
    private fun checkPrice(currentIndex: Int, price: String?): Boolean {
        val nextItem = findNextItem(currentIndex) {
            it.value.price.isNotEmpty()
        }
        val beforeItem = findBeforeItem(currentIndex) {
            it.value.price.isNotEmpty()
        }
        val inputPrice = if (price.isNullOrEmpty()) {
            BigDecimal.ZERO
        } else {
            BigDecimal(price)
        }
        val prePrice = if (beforeItem == null || beforeItem.value.price.isEmpty()) {
            BigDecimal.ZERO
        } else {
            BigDecimal(beforeItem.value.price)
        }
        val nextPrice = if (nextItem == null || nextItem.value.price.isEmpty()) {
            BigDecimal.ZERO
        } else {
            BigDecimal(nextItem.value.price)
        }

        // Example: the previous price is 5.00 and the next is 4.00. An entry of 4.50 passes, while
        // 5.00 and 4.00 are both rejected.
        if ((beforeItem != null && inputPrice >= prePrice) || (nextItem != null && inputPrice <= nextPrice)) {
            ToastUtils.showShort(mContext, R.string.set_correct_price_range)
            return false
        }
        return true
    }

    /**
     * Quantities must strictly rise as the row index rises. The nearest earlier and later rows
     * with a quantity are the bounds; with 10 before and 100 after, 50 passes while 10 and 100
     * fail.
     */
    private fun checkQuantity(currentIndex: Int, quantity: String?): Boolean {
        val nextItem = findNextItem(currentIndex) {
            it.value.startQuantity.isNotEmpty()
        }
        val beforeItem = findBeforeItem(currentIndex) {
            it.value.startQuantity.isNotEmpty()
        }
        val inputQuantity = if (quantity.isNullOrEmpty()) {
            0
        } else {
            quantity.toInt()
        }
        val preQuantity = if (beforeItem == null || beforeItem.value.startQuantity.isEmpty()) {
            0
        } else {
            beforeItem.value.startQuantity.toInt()
        }
        val nextQuantity = if (nextItem == null || nextItem.value.startQuantity.isEmpty()) {
            0
        } else {
            nextItem.value.startQuantity.toInt()
        }

        if ((beforeItem != null && inputQuantity <= preQuantity) || (nextItem != null && inputQuantity >= nextQuantity)) {
            ToastUtils.showShort(mContext, R.string.set_correct_purchase_quantity)
            return false
        }
        return true
    }

    /**
     * Scans forward from the row after currentIndex and returns the first row that matches. It
     * returns null when currentIndex is the last row or no later row matches.
     */
    private fun findNextItem(currentIndex: Int, condition: (PriceRangeWrapper) -> Boolean): PriceRangeWrapper? {
        if (currentIndex == itemCount - 1) {
            return null
        }
        for (i in currentIndex + 1 until itemCount) {
            if (condition(this.list!![i])) {
                return this.list!![i]
            }
        }
        return null
    }

    private fun findBeforeItem(currentIndex: Int, condition: (PriceRangeWrapper) -> Boolean): PriceRangeWrapper? {
        // Positions 0 and 1 get no earlier neighbour, so the first range row after the header is
        // bounded only from below.
        if (currentIndex < 2) {
            return null
        }
        for (i in currentIndex - 1 downTo 0) {
            if (condition(this.list!![i])) {
                return this.list!![i]
            }
        }
        return null
    }

    /**
     * Builds a new list of the complete non-header rows, in table order. The list holds the rows'
     * own PriceRangeValue objects and assigns it to attributeItem.selectValue.
     */
    private fun resetSelectValues() {
        val results = mutableListOf<PriceRangeValue>()
        this.list?.forEach {
            if (!it.isHeader && it.value.startQuantity.isNotEmpty() && it.value.price.isNotEmpty()) {
                results.add(it.value)
            }
        }
        attributeItem.selectValue = results
    }
}
