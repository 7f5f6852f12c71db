package com.zennelia.moudle.product.create

import android.content.Context

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.moudle.widget.RadioConfig

/**
 * Radio group built with both RadioConfig flags set to false.
 */
class OnlineHandler(context: Context, productAttribute: ProductAttribute) :
    BaseRadioGroupHandler(context, productAttribute, RadioConfig(false, false))
