package com.zennelia.moudle.product.create

import android.content.Context

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.moudle.widget.RadioConfig

//报价形式

class QuotationTypeHandler(context: Context, productAttribute: ProductAttribute) : BaseRadioGroupHandler(context, productAttribute, RadioConfig(isDefaultPic = true, forbidChoose = true))
