/*
 * Integer codes for the pay methods; with no @Retention it has the default CLASS retention.
 */
package com.solriro.zennelia.pay.moudle;

public @interface PayType {
 int  Scan=1;
 int AliPay=2;
 int Wechat=3;
}
