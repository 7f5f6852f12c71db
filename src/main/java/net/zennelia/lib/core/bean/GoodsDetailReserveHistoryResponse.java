/*
 * Holds a page of ReservationInfo entries with a count and a total of type
 * ReservationGoodsResponse.Total. getIs_last returns the raw flag while isLast is true only for 1,
 * and a setter replaces each field.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

public class GoodsDetailReserveHistoryResponse extends Response {
 private int is_last;

 private List<ReservationInfo> list;

 private int list_num;

 private ReservationGoodsResponse.Total total;

 public int getIs_last() {
  return is_last;
 }

 public List<ReservationInfo> getList() {
  return list;
 }

 public int getList_num() {
  return list_num;
 }

 public ReservationGoodsResponse.Total getTotal() {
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

 public void setTotal(ReservationGoodsResponse.Total total) {
  this.total = total;
 }

}
