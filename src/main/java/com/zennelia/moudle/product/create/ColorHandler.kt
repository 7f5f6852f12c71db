package com.zennelia.moudle.product.create

import android.content.Context

import com.zennelia.domain.model.ProductAttribute

/**
 * Colour selector that passes ColorType as the attribute type to BaseSelectorDialogHandler.
 */
class ColorHandler(context: Context, productAttribute: ProductAttribute) :
    BaseSelectorDialogHandler(context, productAttribute, ProductColorSizeHelper.ColorType)
