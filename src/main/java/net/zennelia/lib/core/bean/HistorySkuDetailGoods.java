/*
 * Holds one dated row of sales detail in which every value, including price, quantity and
 * total_price, is a string. Gson fills the private fields by their own names, and only getters are
 * provided.
 */
package net.zennelia.lib.core.bean;

/**
 * 获取销售历史记录
 */
public class HistorySkuDetailGoods {
 private String date;
 private String one_quantity;

 private String price;

 private String quantity;

 private String total_price;

 private String unit_number;

 public String getDate() {
  return date;
 }

 public String getOne_quantity() {
  return one_quantity;
 }

 public String getPrice() {
  return price;
 }

 public String getQuantity() {
  return quantity;
 }

 public String getTotal_price() {
  return total_price;
 }

 public String getUnit_number() {
  return unit_number;
 }

}
