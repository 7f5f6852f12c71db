/*
 * Radio-group attribute handler that passes RadioConfig(true, true) with its context and attribute
 * to BaseRadioGroupHandler.
 */
package com.zennelia.moudle.product.create

import android.content.Context

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.moudle.widget.RadioConfig

class MixWholesaleHandler(context: Context, productAttribute: ProductAttribute) :
    BaseRadioGroupHandler(context, productAttribute, RadioConfig(true, true))
