/*
 * Builds a selector view for a product attribute by handing attributeType, the context, the
 * attribute and a label function to ProductColorSizeHelper.addColorSizeView; updateView does
 * nothing.
 */
package com.zennelia.moudle.product.create

import android.content.Context
import android.view.View

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.moudle.product.create.convert.ProductColorSize

/**
 * 简单选择器弹窗
 */
open class BaseSelectorDialogHandler(
    context: Context,
    productAttribute: ProductAttribute,
    private val attributeType: Int
) :
    BaseProductAttributeHandler(context, productAttribute) {
    override fun updateView() {
    }


    override fun generateView(): View {
        return ProductColorSizeHelper.addColorSizeView(attributeType, context, productAttribute) {
            // The label lambda yields a ProductColorSize's name and an empty string for any other
            // item.
            if (it is ProductColorSize) {
                it.name
            } else {
                ""
            }
        }
    }
}
