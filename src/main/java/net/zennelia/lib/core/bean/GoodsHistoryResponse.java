/*
 * Holds a page of HistoryGoods rows with totals kept in a raw JsonObject, and each total getter
 * reads one key and returns it as a string.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * 获取销售历史记录
 */

public class GoodsHistoryResponse extends Response {
 public JsonObject total;
 public List<HistoryGoods> list;
 public int is_last;
 public int list_num;

 public List<HistoryGoods> getList() {
  return list;
 }

 public int getListNum() {
  return list_num;
 }

 /**
  * Gives "0" when total is null or the key is missing, and a numeric value such as 3 comes back as
  * "3". getTotalPrice and getTotalQuantity follow the same rule.
  */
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

 public boolean isLast() {
  return is_last == 1;
 }
}
