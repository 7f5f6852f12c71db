/*
 * Lists the input widget kinds that ProductAttributeKt.getByType picks from numeric type codes.
 */
package com.zennelia.domain.model;

public enum ProductInputType {
   InputNumber(-1),
   InputText(0),
   Spinner(1),
   CheckBox(2),
   SingleChoice(3),
   DateChoice(5),
   UnKnownType(-12345);

   private ProductInputType(int value) {
   }
}
