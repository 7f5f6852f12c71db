package com.zennelia.moudle.product.create

import android.content.Context
import com.zennelia.domain.model.ProductAttribute

/**
 * All behaviour lives in BaseSelectorDialogHandler; this only supplies the 101 argument.
 */
class SizeHandler(context: Context, productAttribute: ProductAttribute) :
    BaseSelectorDialogHandler(context, productAttribute, 101) {
}
