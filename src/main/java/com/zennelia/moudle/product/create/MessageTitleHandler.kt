/*
 * Edit-text attribute handler whose EditConfig sets only the hint "请输入标题", built by
 * BaseEditMessageHandler.
 */
package com.zennelia.moudle.product.create

import android.content.Context

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.moudle.widget.EditConfig

class MessageTitleHandler(context: Context, productAttribute: ProductAttribute) :
    BaseEditMessageHandler(
        context,
        productAttribute,
        EditConfig(hint = "请输入标题")
    )
