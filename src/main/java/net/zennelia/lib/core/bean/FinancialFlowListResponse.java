/*
 * Holds one page of flow records plus totals, and Gson fills payment_list from either the "list"
 * key or the "payment_list" key. isLast is true only when is_last is 1.
 */
package net.zennelia.lib.core.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class FinancialFlowListResponse extends Response {

 @SerializedName(alternate = {"payment_list"}, value = "list")
 public List<FinancialFlow> payment_list;
 public int is_last;
 public int list_num;
 public BigDecimal total_price;
 public String order_pay;
 public String batch_pay;

 @SerializedName("undelete_payment_num")
 private int unDeletePaymentNum;

 /**
  * A null or empty batch_pay gives 0, and any other value is parsed, so "12.50" gives 12.5. A
  * non-numeric string makes Double.parseDouble throw NumberFormatException.
  */
 public double getMergePay() {
  if (TextUtils.isEmpty(batch_pay)) {
   return 0;
  }
  return Double.parseDouble(batch_pay);
 }

 /**
  * Follows the same rule as getMergePay, applied to order_pay.
  */
 public double getOrderPay() {
  if (TextUtils.isEmpty(order_pay)) {
   return 0;
  }
  return Double.parseDouble(order_pay);
 }

 public List<FinancialFlow> getPaymentList() {
  return payment_list;
 }

 public BigDecimal getTotalPrice() {
  return total_price;
 }

 public int getTotalQuantity() {
  return list_num;
 }

 public int getUnDeletePaymentNum() {
  return unDeletePaymentNum;
 }

 public boolean isLast() {
  return is_last == 1;
 }

}
