package com.zennelia.moudle.product.create

import android.content.Context

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.moudle.widget.EditConfig

/**
 *
 *  零售价格
 * */
class RetailPriceHandler(context: Context, productAttribute: ProductAttribute) : BaseEditMessageHandler(context, productAttribute, EditConfig(hint = "请输入零售价", minHeight = 40, totalNumber = 25, isNumberKeyboard = true))
