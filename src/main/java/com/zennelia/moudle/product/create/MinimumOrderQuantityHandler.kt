/*
 * Edit-text attribute handler whose EditConfig sets a hint, minHeight 40, totalNumber 25 and a
 * numeric keyboard, passed to BaseEditMessageHandler.
 */
package com.zennelia.moudle.product.create

import android.content.Context

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.moudle.widget.EditConfig

class MinimumOrderQuantityHandler(context: Context, productAttribute: ProductAttribute) :
    BaseEditMessageHandler(
        context,
        productAttribute,
        EditConfig(hint = "请输入最小起订量", minHeight = 40, totalNumber = 25, isNumberKeyboard = true)
    )
