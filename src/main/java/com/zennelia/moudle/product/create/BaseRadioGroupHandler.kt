/*
 * Builds a single-choice radio row from the values of the attribute's first element, checking the
 * one whose valueID matches the stored selection. On each change it writes the chosen id into
 * productAttribute.data.selectValue. It then asks the hosting CreateProductActivity to refresh
 * dependent attributes through updateWhenRelyConditionChanged.
 */
package com.zennelia.moudle.product.create

import android.content.Context
import android.view.View
import com.zennelia.domain.model.ProductAttribute
import com.zennelia.moudle.widget.CheckItem
import com.zennelia.moudle.widget.CheckView
import com.zennelia.moudle.widget.OnCheckedListener
import com.zennelia.moudle.widget.RadioConfig
import com.zennelia.moudle.widget.RadioItem

open class BaseRadioGroupHandler(
        context: Context,
        productAttribute: ProductAttribute,
        private val radioConfig: RadioConfig
) : BaseProductAttributeHandler(context, productAttribute) {

    override fun generateView(): View {
        val data = productAttribute.data

        val radioItems = mutableListOf<RadioItem>()
        val element = data.element[0]
        // -1 means no value is preselected. Otherwise the id is the second member of the first
        // pair in selectValue.
        var selectValId: Long = -1L
        var selectValue = element?.selectValue
        if (selectValue != null) {
            var listValue = selectValue as List<Pair<Long, Long>>
            selectValId = listValue[0].second
        }
        element?.attrValues?.forEach { attrValue ->
            var check = attrValue?.valueID == selectValId
            radioItems.add(RadioItem(attrValue?.valueID, attrValue?.value, check))
        }
        return CheckView(context).apply {
            val checkItem = CheckItem(data.name, data.required, radioConfig, radioItems)
            setSingleSelect(checkItem, object : OnCheckedListener {
                override fun onCheckedChange(radioBtn: RadioItem) {
                    // The next line requires the context to be a CreateProductActivity and
                    // radioBtn.id to be non-null. If either fails, the listener throws.
                    data.selectValue = radioBtn.id
                    (this@BaseRadioGroupHandler.context as CreateProductActivity).updateWhenRelyConditionChanged(this@BaseRadioGroupHandler, radioBtn.id?.toInt()!!)
                }
            })
        }
    }

    override fun updateView() {}
}
