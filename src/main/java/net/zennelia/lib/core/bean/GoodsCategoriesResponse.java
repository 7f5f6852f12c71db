/*
 * Reads the stock warning value out of the raw sys_list object.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class GoodsCategoriesResponse extends Response {

 @SerializedName("sys_list")
 private JsonObject sysList;

 /**
  * Gives "0" when sys_list or its stock_warn key is missing; a number such as 5 comes back as "5".
  */
 public String stockWarnQuantity() {
  if (sysList != null && sysList.get("stock_warn") != null) {
   return sysList.get("stock_warn").getAsString();
  }
  return "0";
 }
}
