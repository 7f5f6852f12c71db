/*
 * A Goods subclass that answers getNumber with total_quantity and getOneNumber with
 * total_one_quantity, both as raw strings.
 */
package net.zennelia.lib.core.bean;

/**
 * 获取销售历史记录
 */
public class HistoryGoods extends Goods {
 public String total_one_quantity;
 public String total_quantity;

 @Override
 public String getNumber() {
  return total_quantity;
 }

 @Override
 public String getOneNumber() {
  return total_one_quantity;
 }
}
