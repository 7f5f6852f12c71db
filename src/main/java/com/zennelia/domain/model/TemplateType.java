/*
 * Names product detail template kinds, each pairing a numeric code with a string value. Both are
 * fixed per constant, and UnKnow has code 0.
 */
package com.zennelia.domain.model;

import org.jetbrains.annotations.NotNull;

public enum TemplateType {
   UnKnow(0, ""),
   Basic(1, "basic"),
   Standard(2, "standard"),
   Beautifully(3, "3D");

   private final int code;
   @NotNull
   private final String value;

   private TemplateType(int code, String value) {
      this.code = code;
      this.value = value;
   }

   public final int getCode() {
      return this.code;
   }

   @NotNull
   public final String getValue() {
      return this.value;
   }
}
