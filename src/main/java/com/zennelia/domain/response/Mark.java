/*
 * Has the same names as Flag, plus Title, Color and Size after Empty.
 */
package com.zennelia.domain.response;

public enum Mark {
   Empty,
   Title,
   Color,
   Size,
   Price,
   SaleNum,
   RetailPrice,
   CargoNumber,
   PriceBatchOperation,
   SaleNumBatchOperation,
   RetailPriceBatchOperation,
   CargoNumberBatchOperation;
}
