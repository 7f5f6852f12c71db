package com.zennelia.moudle.product.create

import android.content.Context

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.moudle.widget.EditConfig

/**
 *
 *  零售价格
 * */
class RetailPriceHandler(context: Context, productAttribute: ProductAttribute) : BaseEditMessageHandler(context, productAttribute, EditConfig(etHint = "请输入零售价", maxLength = 25, isInteger = false, isDecimal = true))
