/*
 * Marker interface for requests, declaring two origin-type strings and a source-retained StringDef
 * limiting annotated strings to them.
 */
package com.solriro.zennelia.pay.domain.request;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface SuperRequest {

    String batch_pay = "batch_pay";//表示批量支付
    String doc_pay = "doc_pay";//表示单据支付

    /**
     * 订单类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({batch_pay, doc_pay})
    public @interface OriginType {

    }

}
