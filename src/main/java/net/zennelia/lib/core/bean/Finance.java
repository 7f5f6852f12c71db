/*
 * Holds totals in public fields with read-only getters: the doc and goods totals are ints, and the
 * expenditure, income and order totals are doubles.
 */
package net.zennelia.lib.core.bean;

public class Finance {

 public int doc_total;
 public double expenditure_total;
 public int goods_total;
 public double income_total;
 public double order_total;

 public int getDocTotal() {
  return doc_total;
 }

 public double getExpenditureTotal() {
  return expenditure_total;
 }

 public int getGoodsTotal() {
  return goods_total;
 }

 public double getIncomeTotal() {
  return income_total;
 }

 public double getOrderTotal() {
  return order_total;
 }

}
