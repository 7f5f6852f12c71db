/*
 * Response whose payment_ids value stays a raw JsonElement, so callers decide its shape.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.JsonElement;

public class CustomerCashResponse extends Response {

    public JsonElement payment_ids;

    public JsonElement getPaymentIds() {
        return payment_ids;
    }
}
