/*
 * Builds a text-input row for a product attribute. The first element's selectValue becomes the
 * initial text, or an empty string when it is null. Each text change is written straight into
 * productAttribute.data.selectValue. updateView does nothing, so later changes to the data never
 * reach the view.
 */
package com.zennelia.moudle.product.create

import android.content.Context
import android.view.View
import com.zennelia.domain.model.ProductAttribute
import com.zennelia.moudle.widget.EditConfig
import com.zennelia.moudle.widget.EditView
import com.zennelia.moudle.widget.InfoItem
import com.zennelia.moudle.widget.OnTextChangedListener

open class BaseEditMessageHandler(context: Context,
                             productAttribute: ProductAttribute,
                             private var editConfig: EditConfig
) : BaseProductAttributeHandler(context, productAttribute) {

    override fun generateView(): View {
        val data = productAttribute.data
        val element = data.element[0]
        editConfig.msg = element?.selectValue?.toString() ?: ""
        val infoItem = InfoItem(data.name, data.required, editConfig)
        val editView = EditView(context)
        editView.setInfoItem(infoItem,object :OnTextChangedListener{
            override fun onTextChanged(msg: String) {
                data.selectValue = msg;
            }
        })
        return editView
    }

    override fun updateView() {}
}
