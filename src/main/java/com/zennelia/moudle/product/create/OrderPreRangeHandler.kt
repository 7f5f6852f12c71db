/*
 * Builds a RangeEditView for a start–end pair and writes user edits back into data.selectValue.
 * Both ends are seeded from the first element's selectValue.
 */
package com.zennelia.moudle.product.create

import android.content.Context
import android.view.View

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.domain.response.ElementItem
import com.zennelia.moudle.widget.OnRangeTextChangedListener
import com.zennelia.moudle.widget.RangeEditView
import com.zennelia.moudle.widget.RangeInfoItem

class OrderPreRangeHandler(context: Context, productAttribute: ProductAttribute) :
    BaseProductAttributeHandler(context, productAttribute) {


    override fun generateView(): View {
        val data = productAttribute.data
        // Reads element[0], so element must not be empty; a null first element or a null
        // selectValue gives an empty start.
        val element = data.element[0] as ElementItem?
        val startTime = if (element?.selectValue == null) {
            ""
        } else {
            element.selectValue as String
        }
        // The end starts equal to the start, e.g. "10" gives ["10", "10"].
        val endTime = "$startTime"
        // data.selectValue holds both ends as a list [start, end], as PriceRange keeps its list there.
        val range = mutableListOf(startTime, endTime)
        val rangeEditView = RangeEditView(context)
        rangeEditView.setInfoItem(
            RangeInfoItem(data.name, data.required, startTime, endTime),
            object : OnRangeTextChangedListener {
                // Each edit updates its own end, so editing one end keeps the other.
                override fun onTextStartChanged(msg: String) {
                    range[0] = msg
                    // data.selectValue is written only on an edit, so an untouched view leaves it
                    // unchanged.
                    data.selectValue = range
                }

                override fun onTextEndChanged(msg: String) {
                    range[1] = msg
                    data.selectValue = range
                }
            })
        return rangeEditView
    }


}
