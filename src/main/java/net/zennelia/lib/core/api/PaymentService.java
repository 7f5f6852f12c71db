/*
 * Declares form-encoded POST calls on the payment path for Retrofit; each sends its map as body
 * fields and decodes the reply into the base Response. Every subscription sends the request anew,
 * so retrying a pay, refund or delete repeats it.
 */
package net.zennelia.lib.core.api;

import io.reactivex.Observable;

import java.util.Map;

import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PaymentService {

    @POST("payment/batch_pay")
    @FormUrlEncoded
    @NotNull
    Observable<Response> batchPay(@FieldMap @NotNull Map<String, String> filter);

    @POST("payment/refund")
    @FormUrlEncoded
    @NotNull
    Observable<Response> refund(@FieldMap @NotNull Map<String,String> filter);

    @POST("payment/batch_del_payment_record")
    @FormUrlEncoded
    @NotNull
    Observable<Response> batchFlowDelete(@FieldMap @NotNull Map<String,String> filter);
}
