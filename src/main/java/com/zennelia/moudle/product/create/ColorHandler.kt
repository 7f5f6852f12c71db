package com.zennelia.moudle.product.create

import android.content.Context

import com.zennelia.domain.model.ProductAttribute

/**
 * Colour selector that passes 100 as the attribute type to BaseSelectorDialogHandler.
 */
class ColorHandler(context: Context, productAttribute: ProductAttribute) :
    BaseSelectorDialogHandler(context, productAttribute, 100)
