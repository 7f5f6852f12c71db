/*
 * Radio-group handler built from the given attribute, with a RadioConfig whose isDefaultPic is
 * true and forbidChoose is false.
 */
package com.zennelia.moudle.product.create

import android.content.Context

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.moudle.widget.RadioConfig

class ProductTypeHandler(context: Context, productAttribute: ProductAttribute) :
    BaseRadioGroupHandler(context, productAttribute,RadioConfig(isDefaultPic = true, forbidChoose = false))
