/*
 * Holds the sale_list rows as HistorySkuDetailGoods with totals kept in a raw JsonObject, where
 * each total getter reads one key as a string.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * 获取销售历史记录
 */

public class GoodsHistorySkuDetailResponse extends Response {
 public JsonObject total;
 public List<HistorySkuDetailGoods> sale_list;
 public int is_last;

 /**
  * Returns sale_list, which Gson fills from the sale_list key, not from a list key.
  */
 public List<HistorySkuDetailGoods> getList() {
  return sale_list;
 }

 /**
  * Gives "0" when total is null or total_num is missing, and the other total getters follow the
  * same rule.
  */
 public String getTotalNum() {
  if (total != null && total.get("total_num") != null) {
   return total.get("total_num").getAsString();
  }
  return "0";
 }

 public String getTotalOneQuantity() {
  if (total != null && total.get("total_one_quantity") != null) {
   return total.get("total_one_quantity").getAsString();
  }
  return "0";
 }

 public String getTotalPrice() {
  if (total != null && total.get("total_price") != null) {
   return total.get("total_price").getAsString();
  }
  return "0";
 }

 public String getTotalQuantity() {
  if (total != null && total.get("total_quantity") != null) {
   return total.get("total_quantity").getAsString();
  }
  return "0";
 }
}
