package com.zennelia.moudle.product.create

import android.content.Context
import com.zennelia.domain.model.ProductAttribute

/**
 * All behaviour lives in BaseSelectorDialogHandler; this only supplies the SizeType argument.
 */
class SizeHandler(context: Context, productAttribute: ProductAttribute) :
    BaseSelectorDialogHandler(context, productAttribute, ProductColorSizeHelper.SizeType) {
}
