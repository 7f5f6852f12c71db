/*
 * Integer counterparts of the Flag constants, numbered from 1 in Flag's declaration order. For
 * example, Price has ordinal 1 and code 2, so each code is the ordinal plus one, and reordering
 * Flag breaks that match.
 */
package com.zennelia.domain.response;

import org.jetbrains.annotations.NotNull;

public final class FlagInt {
   public static final int CargoNumber = 5;
   public static final int CargoNumberBatchOperation = 9;
   public static final int Empty = 1;
   public static final int Price = 2;
   public static final int PriceBatchOperation = 6;
   public static final int RetailPrice = 4;
   public static final int RetailPriceBatchOperation = 8;
   public static final int SaleNum = 3;
   public static final int SaleNumBatchOperation = 7;
   /**
    * The private constructor allows no other instance.
    */
   @NotNull
   public static final FlagInt INSTANCE = new FlagInt();

   private FlagInt() {
   }
}
