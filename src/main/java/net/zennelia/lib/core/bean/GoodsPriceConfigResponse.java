/*
 * Holds the price configuration in data, which getResult returns. Result keeps most settings as
 * int flags, a few as strings, and a list of BigDecimal prices in sale.
 */
package net.zennelia.lib.core.bean;

import java.math.BigDecimal;
import java.util.List;

public class GoodsPriceConfigResponse extends Response {

 public Result data;

 public Result getResult() {
  return data;
 }

 public static class Result {
  public int abcd_price;
  public int abcd_sale;
  public String history_price_follow;
  public String history_price_in_follow;
  public String history_sale_follow;
  public String history_sale_in_follow;
  public int prefer_history_price;
  public int prefer_history_price_in;
  public int prefer_history_sale;
  public int prefer_history_sale_in;
  public List<BigDecimal> sale;

  public int switch_history_price;
  /**
   * The explicit 0 matches the default value of an int, so these two fields are 0 when their keys
   * are absent.
   */
  public int pre_sell_doc_affect = 0;
  public int pre_buy_doc_affect = 0;
  public int switch_history_price_in;
  public int switch_history_sale;
  public int switch_history_sale_in;
  public int switch_remove_history_price;
  public int switch_remove_history_price_in;
  public int use_history;
  public int same_sale;
 }
}
