/*
 * Holds a page of ReservationInfo entries, a count and a total, with its own TotalBean whose
 * values are all strings. getIs_last returns the raw flag, isLast is true only when it is 1, and a
 * setter replaces each field.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsDetailReserveManagerResponse extends Response {
 private int is_last;

 private List<ReservationInfo> list;

 private int list_num;

 private TotalBean total;

 public int getIs_last() {
  return is_last;
 }

 public List<ReservationInfo> getList() {
  return list;
 }

 public int getList_num() {
  return list_num;
 }

 public TotalBean getTotal() {
  return total;
 }

 public boolean isLast() {
  return is_last == 1;
 }

 public void setIs_last(int is_last) {
  this.is_last = is_last;
 }

 public void setList(List<ReservationInfo> list) {
  this.list = list;
 }

 public void setList_num(int list_num) {
  this.list_num = list_num;
 }

 public void setTotal(TotalBean total) {
  this.total = total;
 }

 /**
  * reserve_quantity_total can be filled from either of two JSON keys, so this bean can read
  * responses that use either name; oneNumTotal comes from one_num_total, and the shipped and
  * unshipped totals map by field name.
  */
 public static class TotalBean {
  @SerializedName("one_num_total")
  private String oneNumTotal;

  /**
   * Gson accepts either key when reading; if both are present, the one that comes later in the
   * JSON wins. When writing, Gson uses reserve_quantity_total.
   */
  @SerializedName(alternate = {"purchase_quantity_total"}, value = "reserve_quantity_total")
  private String reserve_quantity_total;

  private String shipped_quantity_total;

  private String unshipped_quantity_total;

  public String getOneNumTotal() {
   return oneNumTotal;
  }

  public String getReserve_quantity_total() {
   return reserve_quantity_total;
  }

  public String getShipped_quantity_total() {
   return shipped_quantity_total;
  }

  public String getUnshipped_quantity_total() {
   return unshipped_quantity_total;
  }

  public void setOneNumTotal(String oneNumTotal) {
   this.oneNumTotal = oneNumTotal;
  }

  public void setReserve_quantity_total(String reserve_quantity_total) {
   this.reserve_quantity_total = reserve_quantity_total;
  }

  public void setShipped_quantity_total(String shipped_quantity_total) {
   this.shipped_quantity_total = shipped_quantity_total;
  }

  public void setUnshipped_quantity_total(String unshipped_quantity_total) {
   this.unshipped_quantity_total = unshipped_quantity_total;
  }
 }
}
