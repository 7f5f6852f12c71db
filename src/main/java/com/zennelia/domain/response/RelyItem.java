/*
 * Mutable holder pairing a column name with a list of integer values. Either may be null, and the
 * constructor stores both as given without copying.
 */
package com.zennelia.domain.response;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class RelyItem {
   @Nullable
   private String relyColumn;
   @Nullable
   private List<Integer> valueIfRequired;

   public RelyItem(@Nullable String relyColumn, @Nullable List<Integer> valueIfRequired) {
      this.relyColumn = relyColumn;
      this.valueIfRequired = valueIfRequired;
   }

   @Nullable
   public final String getRelyColumn() {
      return this.relyColumn;
   }

   /**
    * Returns the stored list itself, so changes made through it, or to the list passed in, show in
    * this item.
    */
   @Nullable
   public final List<Integer> getValueIfRequired() {
      return this.valueIfRequired;
   }

   public final void setRelyColumn(@Nullable String relyColumn) {
      this.relyColumn = relyColumn;
   }

   public final void setValueIfRequired(@Nullable List<Integer> valueIfRequired) {
      this.valueIfRequired = valueIfRequired;
   }
}
