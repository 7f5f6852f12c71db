/*
 * Declares two form-encoded POSTs on the report path for Retrofit. Both post the caller's map as
 * body fields and decode into the same TurnoverResponse bean, differing only in path.
 */
package net.zennelia.lib.core.api;

import io.reactivex.Observable;

import java.util.Map;

import net.zennelia.lib.core.bean.TurnoverResponse;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 员工业绩接口
 */
public interface ReportService {

    @POST("report/get_staff_turnover")
    @FormUrlEncoded
    Observable<TurnoverResponse> turnover(@FieldMap Map<String, String> filter);

    @POST("report/get_staff_turnover_now")
    @FormUrlEncoded
    Observable<TurnoverResponse> turnoverNow(@FieldMap Map<String, String> filter);
}
