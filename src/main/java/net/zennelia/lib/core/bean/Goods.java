/*
 * Abstract base for goods rows with public fields and getters, where subclasses supply getNumber
 * and getOneNumber; HistoryGoods, for example, maps them to total_quantity and total_one_quantity.
 * status is the only field with a setter.
 */
package net.zennelia.lib.core.bean;

public abstract class Goods {

 public int status;
 public String color;
 public String goods_id;
 public String img;
 public String item_ref;
 public String name;
 public String price;
 public String sku_id;

 public String getColor() {
  return color;
 }

 public String getGoodsId() {
  return goods_id;
 }

 public String getImg() {
  return img;
 }

 public String getItemRef() {
  return item_ref;
 }

 public String getName() {
  return name;
 }

 public String getPrice() {
  return price;
 }

 public abstract String getNumber();

 public abstract String getOneNumber();

 public String getSkuId() {
  return sku_id;
 }

 public int getStatus() {
  return status;
 }

 public void setStatus(int status) {
  this.status = status;
 }
}
