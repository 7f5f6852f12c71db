/*
 * Declares one form-encoded POST for Retrofit that sends the caller's map as body fields and
 * decodes the reply into RechargeRuleResponse.
 */
package net.zennelia.lib.core.api;

import io.reactivex.Observable;

import java.util.Map;

import net.zennelia.lib.core.bean.RechargeRuleResponse;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RechargeService {

    @POST("recharge/get_rule_by_amount")
    @FormUrlEncoded
    Observable<RechargeRuleResponse> getRuleByAmount(@FieldMap Map<String, String> params);
}
