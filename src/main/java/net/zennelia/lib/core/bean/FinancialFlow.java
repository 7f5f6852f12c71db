/*
 * Holds one flow record that Gson reads from JSON: seller_name and from_doc map onto camel-case
 * fields, and the other fields map by their own names. Amounts are BigDecimal, pay_doc holds
 * FinancialFlowPayOrder entries, and from_doc becomes a nested FromDoc. The flags isBatchPay,
 * isOrderPay and isShowCheckoutRecharge are worked out on each call from stored fields, while
 * isChecked changes only through setChecked.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class FinancialFlow implements ISearch {

 /**
  * This is separate from ctime: getCreateTime reads create_time and getCtime reads ctime, and each
  * comes from its own JSON key.
  */
 private long create_time;

 @SerializedName("seller_name")
 private String sellerName;

 /**
  * isBatchPay compares pay_channel against this constant, and ORDER_PAY plays the same role for
  * isOrderPay.
  */
 public static final String BATCH_PAY = "batch_pay";

 public static final String ORDER_PAY = "order_pay";

 private long id;

 private String number;

 /**
  * BigDecimal keeps amounts exact, while a double could round a value such as 0.1.
  */
 private BigDecimal price;
 private String expired_msg;

 private BigDecimal used_price;

 private String remark;

 private long client_id;

 private String client_name;

 private int paymentable;

 /**
  * getPay_doc returns this same list reference, so changes a caller makes to it change this
  * record.
  */
 private List<FinancialFlowPayOrder> pay_doc;

 private long shop_id;

 private String shop_name;

 private long staff_id;

 private String staff_name;

 private long ctime;

 private int type;

 private long payment_id;

 private String payment_name;

 private long utime;

 private long dtime;

 private String pay_channel;

 private int show;

 @SerializedName("from_doc")
 private FromDoc fromDoc;

 private boolean isChecked;
 private String document_id;

 private String tag;

 public long getClient_id() {
  return client_id;
 }

 public String getClient_name() {
  return client_name;
 }

 public long getCreateTime() {
  return create_time;
 }

 public long getCtime() {
  return ctime;
 }

 public String getDocument_id() {
  return document_id;
 }

 public long getDtime() {
  return dtime;
 }

 /**
  * A null message becomes an empty string, so callers can show or compare it without a null check.
  */
 public String getExpired_msg() {
  return expired_msg == null ? "" : expired_msg;
 }

 public FromDoc getFromDoc() {
  return fromDoc;
 }

 public long getId() {
  return id;
 }

 public String getNumber() {
  return number;
 }

 public String getPay_channel() {
  return pay_channel;
 }

 public List<FinancialFlowPayOrder> getPay_doc() {
  return pay_doc;
 }

 public long getPayment_id() {
  return payment_id;
 }

 public String getPayment_name() {
  return payment_name;
 }

 public BigDecimal getPrice() {
  return price;
 }

 public String getRemark() {
  return remark;
 }

 public String getSellerName() {
  return sellerName;
 }

 public long getShop_id() {
  return shop_id;
 }

 public String getShop_name() {
  return shop_name;
 }

 public int getShow() {
  return show;
 }

 public long getStaff_id() {
  return staff_id;
 }

 public String getStaff_name() {
  return staff_name;
 }

 public String getTag() {
  return tag;
 }

 public int getType() {
  return type;
 }

 public BigDecimal getUsed_price() {
  return used_price;
 }

 public long getUtime() {
  return utime;
 }

 /**
  * equals is called on the constant, so a null channel gives false instead of throwing. For
  * example, "batch_pay" gives true and "order_pay" gives false.
  */
 public boolean isBatchPay() {
  return BATCH_PAY.equals(getPay_channel());
 }

 public boolean isChecked() {
  return isChecked;
 }

 public boolean isOrderPay() {
  return ORDER_PAY.equals(getPay_channel());
 }

 /**
  * True only when paymentable is exactly 1; the values 0 or 2, or a missing key (which leaves 0),
  * all give false.
  */
 public boolean isShowCheckoutRecharge() {
  return paymentable == 1;
 }

 public void setChecked(boolean isChecked) {
  this.isChecked = isChecked;
 }

 public void setClient_id(int client_id) {
  this.client_id = client_id;
 }

 public void setClient_name(String client_name) {
  this.client_name = client_name;
 }

 public void setDocument_id(String document_id) {
  this.document_id = document_id;
 }

 public void setDtime(long dtime) {
  this.dtime = dtime;
 }

 public void setFromDoc(FromDoc fromDoc) {
  this.fromDoc = fromDoc;
 }

 public void setId(long id) {
  this.id = id;
 }

 public void setPay_channel(String pay_channel) {
  this.pay_channel = pay_channel;
 }

 public void setPay_doc(List<FinancialFlowPayOrder> pay_doc) {
  this.pay_doc = pay_doc;
 }

 public void setPayment_id(long payment_id) {
  this.payment_id = payment_id;
 }

 public void setPayment_name(String payment_name) {
  this.payment_name = payment_name;
 }

 public void setPrice(BigDecimal price) {
  this.price = price;
 }

 public void setRemark(String remark) {
  this.remark = remark;
 }

 public void setSellerName(String sellerName) {
  this.sellerName = sellerName;
 }

 public void setShop_id(long shop_id) {
  this.shop_id = shop_id;
 }

 public void setShop_name(String shop_name) {
  this.shop_name = shop_name;
 }

 public void setShow(int show) {
  this.show = show;
 }

 public void setStaff_id(long staff_id) {
  this.staff_id = staff_id;
 }

 public void setStaff_name(String staff_name) {
  this.staff_name = staff_name;
 }

 public void setTag(String tag) {
  this.tag = tag;
 }

 public void setType(int type) {
  this.type = type;
 }

 public void setUsed_price(BigDecimal used_price) {
  this.used_price = used_price;
 }

 public void setUtime(long utime) {
  this.utime = utime;
 }

 /**
  * This is an inner class, not a static one, so code outside FinancialFlow needs an enclosing
  * instance to create it, as in flow.new FromDoc(). Its id is a string, unlike the long id of the
  * flow.
  */
 public class FromDoc {

  public String id;
  public String number;

  public String getId() {
   return id;
  }

  public String getNumber() {
   return number;
  }

  public void setId(String id) {
   this.id = id;
  }

  public void setNumber(String number) {
   this.number = number;
  }
 }

}
