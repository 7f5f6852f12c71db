/*
 * Holds numeric codes for attribute data types and pager positions, and maps a nullable numeric
 * input-type code onto a ProductInputType constant.
 */
package com.zennelia.domain.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProductAttributeKt {
   public static final int DataTypeArray = 3;
   public static final int DataTypeDecimal = 2;
   public static final int DataTypeString = 0;
   public static final int DataTypeValue = 1;
   public static final int PagerFirst = 1;
   public static final int PagerSecond = 2;
   public static final int PagerThird = 3;

   /**
    * Codes -1, 0, 1, 2, 3 and 5 each map to one constant; null, 4 or any other value falls through
    * to UnKnownType, so the result is never null.
    */
   @NotNull
   public static final ProductInputType getByType(@Nullable Integer type) {
      ProductInputType inputType;
      // The null test must come first because comparing an Integer with an int literal unboxes it,
      // and unboxing null throws.
      if (type != null && type == -1) {
         inputType = ProductInputType.InputNumber;
      } else if (type != null && type == 0) {
         inputType = ProductInputType.InputText;
      } else if (type != null && type == 1) {
         inputType = ProductInputType.Spinner;
      } else if (type != null && type == 2) {
         inputType = ProductInputType.CheckBox;
      } else if (type != null && type == 3) {
         inputType = ProductInputType.SingleChoice;
      } else if (type != null && type == 5) {
         inputType = ProductInputType.DateChoice;
      } else {
         inputType = ProductInputType.UnKnownType;
      }

      return inputType;
   }
}
