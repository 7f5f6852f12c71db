package com.zennelia.moudle.product.create

import android.content.Context

import com.zennelia.domain.model.ProductAttribute

/**
 *
 * 发货地址
 * */

class ShippingAddressHandler(context: Context, productAttribute: ProductAttribute) : BaseAttributeSelectHandler(context, productAttribute, 1)
