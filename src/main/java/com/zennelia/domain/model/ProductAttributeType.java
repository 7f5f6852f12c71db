/*
 * Names the kinds of product attribute fields, from product type and title through pricing,
 * ordering and shipping.
 */
package com.zennelia.domain.model;

public enum ProductAttributeType {
   ProductType,
   MessageTitle,
   ProductAttributes,
   Color,
   Size,
   Online,
   Unit,
   QuotationType,
   PriceRange,
   SpecificationPrice,
   RetailPrice,
   Number,
   SupplyMethod,
   OrderPreRange,
   OrderQuantityRange,
   MinimumOrderQuantity,
   MixWholesale,
   ShippingType,
   ShippingAddress,
   ShippingFee;
}
