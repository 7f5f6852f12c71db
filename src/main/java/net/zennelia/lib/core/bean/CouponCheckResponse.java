/*
 * Response carrying the coupon as an untyped JsonObject, so callers read its keys themselves.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.JsonObject;

public class CouponCheckResponse extends Response {

    public JsonObject coupon;

    public JsonObject getCoupon() {
        return coupon;
    }
}
