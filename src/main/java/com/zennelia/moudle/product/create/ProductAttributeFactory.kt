/*
 * Picks the view handler for a product attribute by its attributeType. Each of the twenty branches
 * builds a different handler class from the same context and attribute. Callers only see the
 * result as an IProductAttributeHandler. The when is used as a return value and has no else
 * branch. A new attribute type therefore stops compiling until it is mapped here, and no type can
 * reach this code without a handler.
 */
package com.zennelia.moudle.product.create

import android.content.Context

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.domain.model.ProductAttributeType

import kotlin.jvm.JvmStatic

object ProductAttributeFactory {
  @JvmStatic
  fun generateByProductAttribute(
    context: Context,
    productAttribute: ProductAttribute
  ): IProductAttributeHandler {
    return when (productAttribute.attributeType) {
      ProductAttributeType.ProductType -> ProductTypeHandler(context, productAttribute)
      ProductAttributeType.MessageTitle -> MessageTitleHandler(context, productAttribute)
      ProductAttributeType.ProductAttributes ->
        ProductAttributesHandler(context, productAttribute)
      ProductAttributeType.Color -> ColorHandler(context, productAttribute)
      ProductAttributeType.Size -> SizeHandler(context, productAttribute)
      ProductAttributeType.Online -> OnlineHandler(context, productAttribute)
      ProductAttributeType.Unit -> UnitHandler(context, productAttribute)
      ProductAttributeType.QuotationType -> QuotationTypeHandler(context, productAttribute)
      // PriceRangeHandler casts the context to CreateProductActivity, so price-range attributes
      // need that activity as their context.
      ProductAttributeType.PriceRange -> PriceRangeHandler(context, productAttribute)
      ProductAttributeType.SpecificationPrice ->
        SpecificationPriceHandler(context, productAttribute)
      ProductAttributeType.RetailPrice -> RetailPriceHandler(context, productAttribute)
      ProductAttributeType.Number -> NumberHandler(context, productAttribute)
      ProductAttributeType.SupplyMethod -> SupplyMethodHandler(context, productAttribute)
      ProductAttributeType.OrderPreRange -> OrderPreRangeHandler(context, productAttribute)
      ProductAttributeType.OrderQuantityRange ->
        OrderQuantityRangeHandler(context, productAttribute)
      ProductAttributeType.MinimumOrderQuantity ->
        MinimumOrderQuantityHandler(context, productAttribute)
      ProductAttributeType.MixWholesale -> MixWholesaleHandler(context, productAttribute)
      ProductAttributeType.ShippingType -> ShippingTypeHandler(context, productAttribute)
      ProductAttributeType.ShippingAddress ->
        ShippingAddressHandler(context, productAttribute)
      ProductAttributeType.ShippingFee -> ShippingFeeHandler(context, productAttribute)
    }
  }
}
