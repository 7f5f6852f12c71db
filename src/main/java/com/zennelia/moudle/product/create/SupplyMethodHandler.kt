/*
 * Radio-group handler that only passes a fixed RadioConfig(false, true) to BaseRadioGroupHandler.
 */
package com.zennelia.moudle.product.create

import android.content.Context
import com.zennelia.domain.model.ProductAttribute
import com.zennelia.moudle.widget.RadioConfig

class SupplyMethodHandler(context: Context, productAttribute: ProductAttribute) :
    BaseRadioGroupHandler(context, productAttribute, RadioConfig(false, true)) {
}
