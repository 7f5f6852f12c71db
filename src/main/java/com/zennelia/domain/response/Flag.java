/*
 * Names field-level and batch operation kinds for price, sale number, retail price and cargo
 * number.
 */
package com.zennelia.domain.response;

public enum Flag {
   Empty,
   Price,
   SaleNum,
   RetailPrice,
   CargoNumber,
   PriceBatchOperation,
   SaleNumBatchOperation,
   RetailPriceBatchOperation,
   CargoNumberBatchOperation;
}
